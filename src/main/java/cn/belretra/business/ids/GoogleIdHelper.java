/*
 * Produces a stable 32-character lowercase hex device ID and loads the Google advertising ID in
 * the background. getAdvertisingId tries, in order, the in-memory cache, the saved device ID, the
 * saved "talsalin_dtoken", an MD5 of the filtered advertising ID, and an MD5 of two random UUIDs.
 * initAdId fills the advertising-ID fields on an IO thread, then sets adidHasRed and notifies
 * listeners. If getAdvertisingId runs before that lookup finishes, the filtered ID is still empty,
 * so a random token is created and saved.
 */
package cn.belretra.business.ids;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.belretra.gamecore.utils.SimplePreference;
import cn.belretra.utils.AppUtils;
import cn.belretra.utils.ExtStorageUtils;
import cn.belretra.utils.thread.ThreadHelper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 谷歌的广告id
 */
public class GoogleIdHelper {
	private static final String TALSALIN_DEVICE_ID = "talsalin_device_id";
	public static final String REPORT_GOOGLE_ID = "report_google_id";
    /**
     * Set to true when the advertising-ID lookup ends, whether it succeeded or threw, so listeners
     * added later are called at once.
     */
    public static volatile boolean adidHasRed;
	
	//谷歌的广告id
    private static volatile String google_adid = "";
    //谷歌的广告id 过过滤
    private static volatile String google_adid_filter = "";
	//设备Id
	public static String mDeviceId = "";
    /**
     * A copy-on-write list lets the IO thread iterate while other threads add or remove listeners.
     */
    private static volatile CopyOnWriteArrayList<AdIdLoadListener> adIdLoadListeners = new CopyOnWriteArrayList<>();

	public static String getAdvertisingId(Context context) {
		if (!TextUtils.isEmpty(mDeviceId)) {
			return mDeviceId;
		}
		String device_id = readDeviceID(context);
		// The 32-character check matches getMD5 output, which is 16 bytes at two hex digits each.
		if (device_id != null && !TextUtils.isEmpty(device_id) && device_id.length() == 32 && !allZeroMd5(device_id)) {
			return mDeviceId = device_id.toLowerCase();
		} else {
			final String aliasRedDeviceId = SimplePreference.getInstance(context).getString("talsalin_dtoken", "");
			if (aliasRedDeviceId != null && !TextUtils.isEmpty(aliasRedDeviceId) && !ExtStorageUtils.isMessyCode(aliasRedDeviceId) && aliasRedDeviceId.length() == 32 && !allZeroMd5(aliasRedDeviceId)) {
				return mDeviceId = aliasRedDeviceId.toLowerCase();
			} else {

				if (!TextUtils.isEmpty(getGoogleAdidFilter())) {
					// player device_id
					saveDeviceID(mDeviceId = getMD5(getGoogleAdidFilter(),false).toLowerCase(), context);
				} else {
					try {
						UUID dtoken = UUID.randomUUID();
						UUID dtoken2 = UUID.randomUUID();
						// Hashing two random UUIDs still gives 32 hex characters, so the result
						// passes the same length check on later reads.
						String finalRedId = getMD5(dtoken.toString() + dtoken2.toString(), false).toLowerCase();
						SimplePreference.putString("talsalin_dtoken", finalRedId, context);
						mDeviceId = finalRedId;
					} catch (Exception e) {

					}

				}
			}
		}
		// getMD5 never returns null, so this only guards the path where creating the random token
		// throws before mDeviceId is assigned.
		if (mDeviceId == null) {
			mDeviceId = "";
		}
		return mDeviceId;
	}



	public static String readDeviceID(Context context) {
		if (!(context instanceof Application)) {
			context = AppUtils.getApplication();
		}
		return SimplePreference.getInstance(context).getString(TALSALIN_DEVICE_ID, null);
	}

	public static void saveDeviceID(String id, Context context) {
		if (!(context instanceof Application)) {
			context = AppUtils.getApplication();
		}
		SimplePreference.getInstance(context).edit().putString(TALSALIN_DEVICE_ID, id).apply();
	}


    /**
     * 初始化adid
     */
    public static void initAdId(Context context){
		// The advertising-ID call blocks, so it runs off the caller's thread.
		ThreadHelper.runIO(() -> {
			try {
				String uuid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
				// The raw ID is kept even when it fails the check, but only a passing ID reaches
				// google_adid_filter and the saved report value.
				google_adid = uuid;
				if(!TextUtils.isEmpty(uuid) && googAdidIsNomal(uuid)){
					google_adid_filter = uuid;
					// The preference is written only when the ID differs from the saved one, which
					// avoids redundant writes.
					if(!TextUtils.equals(uuid,SimplePreference.getString(REPORT_GOOGLE_ID,"",context))){
						SimplePreference.putString(REPORT_GOOGLE_ID,uuid,context);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				adidHasRed = true;
				// Whoever removes a listener calls it, so it is called once here or in
				// setAdIdLoadListener, never in both.
				for (AdIdLoadListener listener : adIdLoadListeners) {
					if (listener != null && adIdLoadListeners.remove(listener)) {
						listener.onDeviceLoadFinish();
					}
				}
			}
		});
	}

	/**
	 * 传进来的是否正常
	 * @param googAdid  传入的id
	 */
	public static boolean googAdidIsNomal(String googAdid){
		if(TextUtils.isEmpty(googAdid)){
			return false;
		}
		// Dashes and zeros are removed, and the ID counts as normal if anything is left, e.g.
		// "00a0-0" becomes "a" and passes, while "0000-00" becomes empty and fails.
		if(googAdid.contains("-")){
			googAdid = googAdid.replace("-","");
		}
		if(googAdid.contains("0")){
			googAdid = googAdid.replace("0","");
		}
		if(googAdid.length() != 0){
			return true;
		}
		return false;
	}

	/**
	 * 经过的谷歌广告id
	 */
	public static String getGoogleAdidFilter(){
		return google_adid_filter;
	}

	public interface AdIdLoadListener {
		void onDeviceLoadFinish();
	}

	public static boolean allZeroMd5(String value) {
		String allZeroGuidMd5 = getMD5("00000000-0000-0000-0000-000000000000", false);
		if (TextUtils.equals(value, allZeroGuidMd5)) {
			return true;
		}
		allZeroGuidMd5 = getMD5("00000000-0000-0000-0000-000000000000".replace("-", ""), false);
		if (TextUtils.equals(value, allZeroGuidMd5)) {
			return true;
		}
		return false;
	}
	
	/**
	 * MD5加密, 返回小写的32位十六进制串, 出错时返回空串
	 */
	public static String getMD5(String str, boolean isUpperCase) {
		StringBuffer buf = new StringBuffer("");
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes("UTF-8"));
			byte[] b = md5.digest();

			int i;

			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so adding 256 maps -1 to 255, which gives "ff". Values
				// below 16 get a leading "0", so 10 gives "0a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
		} catch (Exception e) {
			return "";
		}
		return buf.toString();
	}

    /**
     * 添加广告id监听
     */
    public static void setAdIdLoadListener(AdIdLoadListener listener) {
        adIdLoadListeners.add(listener);
        // If the lookup has already finished, the listener is called right away and removed,
        // because no later notification will come.
        if (adidHasRed && adIdLoadListeners.remove(listener)) {
            listener.onDeviceLoadFinish();
        }
    }
}
