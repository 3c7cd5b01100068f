/*
 * Java front end to the native voice engine. The static initializer loads the library and records
 * in sAPISupported whether that worked. Every public method checks that flag first and, if the
 * library is missing, returns ERROR_API_NOT_SUPPORTED (-5), returns false, or does nothing, so no
 * call reaches an unloaded native method. Static methods act on engine-wide state (user info,
 * effect info, sound mixing, file processing and file playback). Each instance holds a native
 * handle from nativeLockJni, which the instance methods pass to their native counterparts and
 * finalize releases.
 */
package com.alvivan.voiceengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;

public class AlviVanMagicVoiceChanger {

	//  Volatile Boolean sAPISupported.
	private static volatile boolean sAPISupported = false;

	private static String TAG = AlviVanMagicVoiceChanger.class.getSimpleName();

	// Load the native library
	static {
		// Catching Throwable also covers link errors, so a failed load leaves the class usable,
		// with every call answering "not supported".
		try {
			System.loadLibrary("AlviVanMagicVoiceEngine");
			sAPISupported = true;
			Log.i(TAG, "AlviVanMagicVoiceEngine LoadLibrary Success !!");
		} catch (Throwable e) {
			sAPISupported = false;
			Log.e(TAG, "AlviVanMagicVoiceEngine LoadLibrary Failed !!");
		}
	}

	/**
	 * Engine result codes. YMMagicVoicePreviewMgr.covertEngineErrorCode translates these into the
	 * manager's own negative codes.
	 */
	public static final int ALVIVAN_MAGICVOICE_SUCCESS = 0;

	 
	public static final int ALVIVAN_MAGICVOICE_ERROR_ILLEGAL_SDK = -1;

	//token有误或不存在
	public static final int ALVIVAN_MAGICVOICE_ERROR_TOKEN_ERROR = -2;
	 
	public static final int ALVIVAN_MAGICVOICE_ERROR_INVALID_PARAM = -3;

	//调用的接口状态与当前状态不符
	public static final int ALVIVAN_MAGICVOICE_ERROR_WRONG_STATE = -4;

	 //此次授权不支持该功能
	public static final int ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED = -5;

	public static final int ALVIVAN_MAGICVOICE_ERROR_EQ_BAND_NOT_FIND = -6;

	//过期了
	public static final int ALVIVAN_MAGICVOICE_ERROR_EXPIRED = -7;

	//音频文件路径无效 检查文件路径是否存在
	public static final int ALVIVAN_MAGICVOICE_ERROR_WRONG_FILE_PATH = -8;

	//设备内存不足
	public static final int ALVIVAN_MAGICVOICE_ERROR_OUT_OF_MEMORY = -9;

	//网络相关错误 检查网络状况
	public static final int ALVIVAN_MAGICVOICE_ERROR_NETWORK_ERROR = -10;

	//变声服务器内部错误
	public static final int ALVIVAN_MAGICVOICE_ERROR_SERVER_INTER_ERROR = -11;

	//音频时长过短
	public static final int ALVIVAN_MAGICVOICE_ERROR_SOUND_TOO_SHORT = -12;

	 //音频文件不包含浊音信号（可能是一个噪音）
	public static final int ALVIVAN_MAGICVOICE_ERROR_SOUND_NO_VOICED_FRAMES = -13;
	 
	/**
	 * Unlike the codes above these are not final, so they are not compile-time constants and
	 * cannot serve as switch case labels. The state values 1, 2 and 4 are distinct powers of two.
	 */
	public static int ALVIVAN_MAGICVOICE_ERROR_UNKNOWN = -100;
	 
	public static int ALVIVAN_MAGICVOICE_STATE_INITED = 1;
	 
	public static int ALVIVAN_MAGICVOICE_STATE_STARTED = 2;
	 
	public static int ALVIVAN_MAGICVOICE_STATE_STOPPED = 4;

	/**
	 * Handle returned by nativeLockJni, or 0 when the library is missing. It is fixed for the life
	 * of the object and passed to every instance native call.
	 */
	private final long nativeId;

	/**
	 * Both are filled in by init. After init the device string is never null and falls back to the
	 * empty string.
	 */
	private static String mUUIDString = null;
	private static String mDeviceIMEIString = null;

	////////////////////////////////////////////////////////////////////
	//* * * * * Static API - Start * * ** * * * * * * * * * * * * * *
	////////////////////////////////////////////////////////////////////

	/**
	 * get magic voice supported or not
	 */
	public static boolean getMagicVoiceSupported(){
		return sAPISupported;
	}


	/*
	setTestServer
	 */
	public static void setTestServer(boolean useTestServer) {
		if(!sAPISupported) {
			return;
		}
		setTestServerJni(useTestServer);
	}

	 

	/*
	setMacMix
	 */
	public static void setMacMix(boolean isMacMix) {
		if(!sAPISupported) {
			return;
		}
		setMacMixJni(isMacMix);
	}

	/**
	 * XORs each UTF-16 char with 18. For example, 'A' (65) becomes 65 ^ 18 = 83, which is 'S'.
	 * Applying it twice returns the input, since XOR is its own inverse.
	 */
	private static String atest(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
			sb.append((char) (s.charAt(i) ^ 18));
		return sb.toString();
	}

	/*
	getSdkVersion
	 */
	public static int getSdkVersion() {
		// When unsupported it returns the error code -5 in place of a version number.
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return getSdkVersionJni();
	}

	/**
	 * The five strings are forwarded to native in the same order.
	 */
	public static int setUserInfo(String appKey, String token, String channel, String appName, String extra) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setUserInfoJni(appKey, token, channel, appName, extra);
	}

	// Static Init
	public static void init(Context ctx) {

		// With the library missing the whole setup is skipped: no cache path, no identifier and no
		// initJni.
		if(!sAPISupported) {
			return;
		}
		boolean hasREAD_PHONE_STATEPermission = false;
		
		// Failures while getting the cache directory or the package info are swallowed. The
		// permission flag then stays false and init carries on.
		try {
			File dir = ctx.getCacheDir();
            if ( dir != null)
            {
            	setDocumentPathJni(dir.toString());
            }
            

			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
			// This only checks whether the manifest requests the permission, not whether it has
			// been granted at runtime.
			if (pi.requestedPermissions != null) {
				for (int i = 0; i < pi.requestedPermissions.length; i++) {
					if (pi.requestedPermissions[i]
							.equals("android.permission.READ_PHONE_STATE")) {
						hasREAD_PHONE_STATEPermission = true;
						break;
					}
				}
			}
		} catch (Throwable tr) {
		}
        
		if ( hasREAD_PHONE_STATEPermission )
		{	
			// Looks up a no-argument method on the TelephonyManager by the name atest produces and
			// invokes it reflectively. Any exception is swallowed and leaves the device string
			// unset.
			try {
				TelephonyManager tm = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					Class<?> cls = tm.getClass();
					Method mt = cls.getDeclaredMethod(atest(""));
					if (mt != null) {
						mDeviceIMEIString = (String) mt.invoke(tm);
					}
				}
			} catch (Throwable tr) {
				
			}
		}
		
		// Normalised to the empty string so that the identifier step below can test its length.
		if( null == mDeviceIMEIString)
		{
			mDeviceIMEIString = "";
		}
		
		try {

			// The identifier is kept in the private preferences file "AlvivanCommon" under "uuid",
			// and once stored it is reused on every later init. When none is stored, a non-empty
			// device string is used, and otherwise a random UUID is generated.
			SharedPreferences preferences = ctx.getSharedPreferences(
                    "AlvivanCommon", ctx.MODE_PRIVATE);
            String uuid = preferences.getString("uuid", "");

            if (uuid.length() == 0) {
                if (mDeviceIMEIString == null || mDeviceIMEIString.length() == 0) {
                    uuid = UUID.randomUUID().toString();
                } else {
                    uuid = mDeviceIMEIString;
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("uuid", uuid);
                // commit writes synchronously, so the stored identifier is on disk before it is
                // handed to native.
                editor.commit();
            }
            mUUIDString = uuid;
            // Sent to native on every init, whether the identifier is new or was read back.
            setUUIDJni(mUUIDString);
            
        } catch (Throwable e) {
            // If the preferences step fails, mUUIDString can stay null and nothing is sent to
            // setUUIDJni, but initJni still runs.
            e.printStackTrace();
        }
		
		// Runs last, after the cache path and the identifier have been passed to native, even if
		// those steps failed.
		initJni();
	}

	/*
	destroy
	 */
	public static void destroy() {
		if(!sAPISupported) {
			return;
		}
		destroyJni();
	}

	/*
	setMagicVoiceInfo
	 */
	public static int setMagicVoiceInfo(String info) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setMagicVoiceInfoJni(info);
	}

	/*
	clearMagicVoiceInfo
	 */
	public static int clearMagicVoiceInfo() {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return clearMagicVoiceInfoJni();
	}

	/*
	setMagicVoiceAdjust
	 */
	public static int setMagicVoiceAdjust(double pitch,double formant) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setMagicVoiceAdjustJni(pitch,formant);
	}

	/*
	setSoundEffectMixInfo
	 */
	public static int setSoundEffectMixInfo(String info) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setSoundEffectMixInfoJni(info);
	}
 	
	/*
	stopSoundEffectMix
	 */
	public static int stopSoundEffectMix() {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return stopSoundEffectMixJni();
	}
  

	/*
	parseSoundEffectMixInfoWithBuffer
	 */
	public static int parseSoundEffectMixInfoWithBuffer(byte[] mixInfoBuf,
		int bufLen, double volume, int channel, int sampleRate) {

		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return parseSoundEffectMixInfoWithBufferJni(mixInfoBuf, bufLen,
			volume, channel, sampleRate);
	}

	/*
	stopSoundEffectMixInfoWithBuffer
	 */
	public static int stopSoundEffectMixInfoWithBuffer() {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return stopSoundEffectMixInfoWithBufferJni();
	}
 
	/**
	 * Reports false rather than an error code when the library is missing.
	 */
	public static boolean getMagicVoiceEffectEnabled() {
		
		if(!sAPISupported) {
			return false;
		}

		return getMagicVoiceEffectEnabledJni();
	}
 
	public static int setPcmDumpDir(String dir, boolean dumpAudioParams) 
	{		
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}

		return setPcmDumpDirJni(dir, dumpAudioParams);
	}

	/**
	 * Both file-processing wrappers forward their four arguments unchanged. The preview manager
	 * converts their results with covertEngineErrorCode.
	 */
	public static int processVoiceFile(String pszWorkPath, String pszExt,
			 int state, int flag)
	{		
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		
		return processVoiceFileJni(pszWorkPath, pszExt, 
				state, flag);
	}

	public static int processVoiceFileForRealTime(String pszWorkPath, String pszExt,
			 int state, int flag)
	{		
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		
		return processVoiceFileForRealTimeJni(pszWorkPath, pszExt, 
				state, flag);
	}


	/**
	 * Forwards the path, the start and size values, gender and work path unchanged to native.
	 */
	public static int processPCMFile(String filePath, int start,
			int size, int gender, String pszWorkPath)
	{		
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		
		return processPCMFileJni(filePath, start, 
				size, gender, pszWorkPath);
	}

	 

	/**
	 * initAudioPlayer, getAudioBuf, getAudioSamplerate and closeAudioFile are static wrappers
	 * around native file playback. Each returns -5 or does nothing when the library is missing.
	 */
	public static int initAudioPlayer(String filePath,  int repeat) 
	{	
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return initAudioPlayerJni(filePath, repeat);
	}
 

	public static int getAudioBuf(byte[] buf)
	{
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return getAudioBufJni(buf);
	}
 

	public static int getAudioSamplerate()
	{
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return getAudioSamplerateJni();
	}
 
	public static void closeAudioFile()
	{
		if(!sAPISupported) {
			return;
		}
		closeAudioFileJni();
	}
	////////////////////////////////////////////////////////////////////
	//* * * * * Static API -  End  * * ** * * * * * * * * * * * * * *
	////////////////////////////////////////////////////////////////////


	////////////////////////////////////////////////////////////////////
	//* * * * * Instance API - Start * * ** * * * * * * * * * * * * * *
	////////////////////////////////////////////////////////////////////
	// Instance  getState
	public int getState() {
		// Every instance method repeats the library check. An instance built without the library,
		// holding handle 0, therefore never passes that 0 to native.
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return getStateJni(nativeId);
	}

	// Instance  start
	public int start() {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return startJni(nativeId);
	}

	// Instance  stop
	public int stop() {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return stopJni(nativeId);
	}

	// Instance  setChannels
	public int setChannels(int channels)
	{
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setChannelsJni(nativeId, channels);
	}

	// Instance  setSampleRate
	public int setSampleRate(int sampleRate) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setSampleRateJni(nativeId, sampleRate);
	}

	// Instance  setProcessUnitMS
	public int setProcessUnitMS(int unitMS) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setProcessUnitMSJni(nativeId, unitMS);
	}

	// Instance  setOverlapFactor
	public int setOverlapFactor(double overlapFactor) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setOverlapFactorJni(nativeId, overlapFactor);
	}

	// Instance  setOverlapSmoothMs
	public int setOverlapSmoothMs(int overlapSmoothMs) {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return setOverlapSmoothMsJni(nativeId, overlapSmoothMs);
	}

	// Instance  putSamples
	public int putSamples(byte[] samples, int numSamples, int bitsPerSample) {
		if (!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return putSamplesJni(nativeId, samples, numSamples, bitsPerSample);
	}

	// Instance  numSamples
	public int numSamples() {
		if (!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return numSamplesJni(nativeId);
	}

	// Instance  getSamples
	public int getSamples(byte[] outSamples, int maxSamples) {
		if (!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return getSamplesJni(nativeId, outSamples, maxSamples);
	}
 
	public int flushBuffer() {
		if(!sAPISupported) {
			return ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED;
		}
		return flushBufferJni(nativeId);
	}
	////////////////////////////////////////////////////////////////////
	//* * * * * Instance API -  End  * * ** * * * * * * * * * * * * * *
	////////////////////////////////////////////////////////////////////
 

	public static AlviVanMagicVoiceAudioType getAudioType(byte[] audio,int numSamples,int sampleRate , int differentiateGender)
	{
		// Without the library it returns a plain object that echoes differentiateGender as
		// m_gender and sets m_pitchLevel to 0, instead of calling native.
		if (!sAPISupported) {
			AlviVanMagicVoiceAudioType r = new AlviVanMagicVoiceAudioType();
			r.m_gender = differentiateGender;
			r.m_pitchLevel = 0;
			return r;
		}



		return getAudioTypeJni(audio, numSamples, sampleRate, differentiateGender);
	}

	
	/**
	 * Each instance takes its own native handle, which is set to 0 when the library is missing.
	 */
	public AlviVanMagicVoiceChanger() {
		if (!sAPISupported) {
			nativeId = 0;
			return;
		}

		nativeId = nativeLockJni();
	}
	
 

	/**
	 * The handle is released only when the garbage collector finalizes the object, and only if the
	 * library loaded.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (sAPISupported) {
			releaseJni(nativeId);
		}
	}

	///////////////////////////////////////////////////////////////////
	// Static private native api
	///////////////////////////////////////////////////////////////////

	private static native int getSdkVersionJni();

	private static native void setTestServerJni(boolean useTestServer);

	private static native void setMacMixJni(boolean isMacMix);

	private static native int setUserInfoJni(String  appKey, String token, String channelID,
			String appRegion, String extra);
	
    private static native void setDocumentPathJni(String docPath);
	    
	private static native void setUUIDJni(String uuid);

	private static native void initJni();

	private static native void destroyJni();

	private static native int setMagicVoiceInfoJni(String effectJson);

	private static native int clearMagicVoiceInfoJni();

	private static native int setMagicVoiceAdjustJni(double pitch, double formant);

	private static native int setSoundEffectMixInfoJni(String mixInfo);
 
	private static native int  stopSoundEffectMixJni();
   
	private static native int parseSoundEffectMixInfoWithBufferJni(
			byte[] mixInfoBuffer, int bufLen, double volumeRatio,
			int channel, int sampleRate);

	private static native int stopSoundEffectMixInfoWithBufferJni();
 
	private static native boolean getMagicVoiceEffectEnabledJni();
 
	private static native int setPcmDumpDirJni(String dir, boolean dumpAudioParams);

	private static native int processVoiceFileJni(String filePath, String configIn, 
			 int type, int AudioFlag);

	private static native int processVoiceFileForRealTimeJni(String filePath, String configIn, 
			 int type, int AudioFlag);

	private static native int processPCMFileJni(String filePath, int start,
			int size, int gender, String pszWorkPath);

	private static native int initAudioPlayerJni(String filePath, int repeat);
 

	private static native int getAudioBufJni(byte[] buf);

	private static native int getAudioSamplerateJni();

	private static native void closeAudioFileJni();

	/**
	 * This native method is public, so a caller using it directly does not go through the library
	 * check in getAudioType.
	 */
	public static native AlviVanMagicVoiceAudioType getAudioTypeJni(byte[] audio,
			int numSamples, int sampleRate, int differentiateGender );

	///////////////////////////////////////////////////////////////////
	// Instance private native api
	///////////////////////////////////////////////////////////////////
	private native int getStateJni(long nativeId);

	private native int startJni(long nativeId);

	private native int stopJni(long nativeId);

	private native int setChannelsJni(long nativeId, int channels);

	private native int setSampleRateJni(long nativeId, int sampleRate);

	private native int setProcessUnitMSJni(long nativeId, int unitMS);

	private native int setOverlapFactorJni(long nativeId, double overlapFactor);

	private native int setOverlapSmoothMsJni(long nativeId, int overlapSmoothMs);

	private native int putSamplesJni(long nativeId, byte[] samples,
			int numSamples, int bitsPerSample);

	private native int numSamplesJni(long nativeId);

	private native int getSamplesJni(long nativeId, byte[] outSamples,
			int maxSamples);

	private native long nativeLockJni();

	private native void releaseJni(long nativeId);
	 
	private native int flushBufferJni(long nativeId);

	private static native double audioCompareFileJni(String wavFile1, String wavFile2,
		  int audio_type, int audio_distance);

	/**
	 * Returns -5.0, the double form of ERROR_API_NOT_SUPPORTED, when the library is missing. It
	 * uses getMagicVoiceSupported rather than reading the flag directly.
	 */
	public static double audioCompareFile(String wavFile1, String wavFile2, int type, int flag)
	{
		if (!AlviVanMagicVoiceChanger.getMagicVoiceSupported()) {
			return -5.0;
		}
		return audioCompareFileJni(wavFile1, wavFile2, type, flag);
	}

}
