/*
 * Runs a local preview of voice effects, in which microphone audio is recorded, passed through the
 * native voice changer and played back. init stores the context, registers this object as the
 * record-permission listener with YMAudioMgr and creates the shared changer, so it must run before
 * any preview starts. startPreviewMagicVoiceEffect only asks for permission; the recorder, player
 * and changer are started later in onRecordPermission once permission is granted. The started flag
 * and m_previewEffectId together decide when start and stop actions (codes 4 and 5) are reported
 * through YMMagicVoiceMgrApi, so an effect chosen before the preview is reported when it begins
 * and when it ends.
 */
package com.alvivan.magicvoicemgr;

import android.content.Context;
import android.util.Log;

import com.alvivan.voiceengine.AlviVanMagicVoiceChanger;

public class YMMagicVoicePreviewMgr implements YMAudioMgr.RecordPermissionInterface {

	/**
	 * Created lazily on the first getInstance call and returned on every later call.
	 */
	private static YMMagicVoicePreviewMgr mInstance;
	/**
	 * Set only after permission is granted and reset by stopPreviewMagicVoiceEffect; it keeps the
	 * audio chain from being started twice and skips reports while nothing is running.
	 */
	private boolean started = false;
	/**
	 * Stored by init and later used by onRecordPermission to create the recorder.
	 */
	public static Context m_env;
	private static final String TAG = "ALVIVAN";
	public static AlviVanMagicVoiceChanger mMagicVoiceChanger;
	//记录当前试听的变声ID
	private int m_previewEffectId;
	
	public static YMMagicVoicePreviewMgr getInstance() {
		if (mInstance == null) {
			mInstance = new YMMagicVoicePreviewMgr();
		}
		return mInstance;
	}

	public void init(Context env) {
		m_env = env;
		m_previewEffectId = 0;
		YMAudioMgr.init(env, this);
		AlviVanMagicVoiceChanger.init(env);
		mMagicVoiceChanger = new AlviVanMagicVoiceChanger();
	}

	/**
	 * An effectId of 0 clears the effect and always returns 0. Any other id is passed to
	 * YMMagicVoiceMgrApi.setMagicVoiceInfo, and a nonzero result from that call is returned
	 * unchanged.
	 */
	public int setPreviewMagicVoiceInfo(int effectId) {
		if (effectId == 0) {
			m_previewEffectId = 0;
			//清除当前的变声
			AlviVanMagicVoiceChanger.clearMagicVoiceInfo();
			if (started) {
				YMMagicVoiceMgrApi.reportAction(5, 0, 0, "");
			}
			return 0;
		}

		// A failed set returns here before m_previewEffectId changes, so the previously recorded
		// id is kept.
		int iRet = YMMagicVoiceMgrApi.setMagicVoiceInfo(effectId);
		if (iRet != 0) {
			return iRet;
		}
		m_previewEffectId = effectId;
		if (started) {
			//由动态变声切换到另一个动态变声
			YMMagicVoiceMgrApi.reportAction(4, effectId, iRet, "");
		}
		return 0;
	}

	/**
	 * Returns 0 at once: the result of the permission request arrives later through
	 * onRecordPermission, which also sends callback event 101.
	 */
	public int startPreviewMagicVoiceEffect(Context env) {
		YMAudioMgr.init(env, this);

		YMAudioRecorder.setAudioDataCallback(null);

		YMAudioMgr.startRequestPermissionForApi23();
		
		return 0;
	}

	//试听变声 调整Pitch/Formant
	public static int setPreviewMagicVoiceAdjust(double pitch,double formant) {
		int result = AlviVanMagicVoiceChanger.setMagicVoiceAdjust(pitch,formant);
		return covertEngineErrorCode(result);
	}
 
	/**
	 * Returns 0 without doing anything when no preview is running. Otherwise it tears down in a
	 * fixed order: player, recorder, changer, bridge, and finally the audio mode that
	 * onRecordPermission changed.
	 */
	public int stopPreviewMagicVoiceEffect() {
 
		if (!started) {
			return 0;
		}
		YMAudioRecorder.setAudioDataCallback(null);

		//试听前可能已经设置过变声 stop的时候要回报试听动态变声停止
		if (m_previewEffectId != 0 ) {
			YMMagicVoiceMgrApi.reportAction(5, 0, 0, "");
		}

		// Cleared before the teardown so that a later permission grant can start a fresh preview.
		started = false;

		YMAudioStreamPlayer.stopPlayer();
		YMAudioRecorder.stopRecorder();
		mMagicVoiceChanger.stop();
		YMMagicVoiceBridge.getInstance().clear();
		YMAudioMgr.restoreOldMode();
		return 0;
	}

	
	/**
	 * Codes that are not listed here fall through to -11000, including SOUND_TOO_SHORT (-12),
	 * SOUND_NO_VOICED_FRAMES (-13) and UNKNOWN (-100).
	 */
	public static int covertEngineErrorCode(int engineErrorCode) {
		switch (engineErrorCode) {
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_SUCCESS:
			return 0;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_ILLEGAL_SDK:
			return -10007;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_TOKEN_ERROR:
			return -10002;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_INVALID_PARAM:
			return -10005;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_WRONG_STATE:
			return -10009;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_API_NOT_SUPPORTED:
			return -10013;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_EQ_BAND_NOT_FIND:
			return -10012;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_EXPIRED:
			return -10100;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_WRONG_FILE_PATH:
			return -10301;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_OUT_OF_MEMORY:
			return -10008;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_NETWORK_ERROR:
			return -10011;
		case AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_SERVER_INTER_ERROR:
			return -10010;
		default:
			return -11000;
		}
	}

	//start 回调
	@Override
	public void onRecordPermission(boolean gotPermission) {
		// Event 101 goes out with -10403 on denial and with 0 on grant. The grant event is sent
		// even when a preview is already running.
		if (!gotPermission) {
			Log.e(TAG, "onRecordPermission not got record permission, dont start record");
			YMMVNativeEngine.sendCbEvent(101, -10403, "", 0, "");
			return;
		}
		YMMVNativeEngine.sendCbEvent(101, 0, "", 0, "");
		// A repeated grant returns here, so the recorder, player and changer are not initialised a
		// second time.
		if(started) {
			return;
		}

		started = true;

		//可能之前设置过变声 这边要提示试听变声开始
		if (m_previewEffectId != 0) {
			YMMagicVoiceMgrApi.reportAction(4, m_previewEffectId, 0, "");
		}

		// The audio mode is set before the recorder and player exist. stopPreviewMagicVoiceEffect
		// undoes it with restoreOldMode.
		YMAudioMgr.setVoiceModeAlviVanCoutum();
		YMAudioMgr.initAudioSettings(true);
		YMAudioRecorder.initRecorder(m_env);
		YMAudioRecorder.startRecorder();
		YMAudioStreamPlayer.initPlayer();
		YMAudioStreamPlayer.startPlayer();

		// The settings are applied before start(): mono audio at 16000 Hz with a 160 ms process
		// unit, which is 16000 × 0.16 = 2560 samples per unit.
		mMagicVoiceChanger.setChannels(1);
		mMagicVoiceChanger.setSampleRate(16000);
		mMagicVoiceChanger.setProcessUnitMS(160);
		mMagicVoiceChanger.setOverlapFactor(0.5);
		mMagicVoiceChanger.setOverlapSmoothMs(20);
		mMagicVoiceChanger.start();
	}

	//分析音频文件
	public int previewProcessVoiceFile(String pszWorkPath, String pszExt, int state, int flag) {
		// Both file-analysis calls are static engine calls whose results are converted by
		// covertEngineErrorCode. They do not depend on started.
		int result = AlviVanMagicVoiceChanger.processVoiceFile(pszWorkPath, pszExt, state, flag);
		return covertEngineErrorCode(result);
	}

	//分析音频文件 实时返回结果
	public int previewProcessVoiceFileForRealTime(String pszWorkPath, String pszExt, int state, int flag) {
		int result = AlviVanMagicVoiceChanger.processVoiceFileForRealTime(pszWorkPath, pszExt, state, flag);
		return covertEngineErrorCode(result);
	}
}
