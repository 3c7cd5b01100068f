/*
 * Produces a 32-character device ID and keeps it in four stores: the talsalin_dtoken preference,
 * a file under the internal files directory, a file under the external app-specific directory, and
 * a public copy in Download. On Android Q and later the public copy is reached through the media
 * store; before Q it is a plain path. readDeviceID checks the stores in that order and drops a
 * value that fails clearDirty. It then either writes the surviving value back or builds a new one
 * with getDeviceId and saves it everywhere. fetchDeviceID only reads. The remaining methods are
 * digest, Build-field and file helpers.
 */
package cn.belretra.business.ids;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.belretra.common.util.ExtStorageUtils;
import cn.belretra.common.util.PermissionHelper;
import cn.belretra.gamecore.utils.SimplePreference;
import cn.belretra.utils.devices.MobilePhoneInfoUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 获取设备ID
 */

public class IdDevice {
    private static final String TAG = "IdDevice";
    /**
     * Path relative to the external storage root, used by the pre-Q read and write of the public
     * copy; on Q and later only DEVICES_FILE_NAME is used, to look the file up among Download
     * media-store entries.
     */
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_DOWNLOAD_DIR = "Download/mini/cache/devices";
    /**
     * Only clearOuterData uses this DCIM path, on versions before Q; no method here writes to it.
     */
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "DCIM/mini/cache/devices";
    /**
     * Resolved under getExternalFilesDir(""), the external app-specific directory.
     */
    private static final String EXTERNAL_PRIVATE_DEVICE_ID_CACHE_DIR = "mini/cache/devices";
    /**
     * Resolved under getFilesDir(); the relative text matches the external private path, but the
     * root differs.
     */
    private static final String INTERNAL_DEVICE_ID_CACHE_DIR = "mini/cache/devices";
    /**
     * The leading dot hides the file from default directory listings; the same name is the key for
     * media-store queries on Q and later.
     */
    private static final String DEVICES_FILE_NAME = ".sys_device";

    /**
     * Exact identifiers that clearDirty rejects even though they have the required length of 32; a
     * match wipes every stored copy it reaches.
     */
    private static final List<String> DIRTY_DATA =new ArrayList(Arrays.asList(
            "9F89C84A559F573636A47FF8DAED0D33"
    ));

    /**
     * Assigned outside this class; when it is non-empty at the moment getDeviceId runs, it is the
     * only input hashed and all hardware fields are skipped. Once an ID is stored, readDeviceID
     * returns the stored value, so a later assignment does not change it.
     */
    public static String async_oaid;

    private static String uniqueId = "";


    //将读取的脏数据清除
    private static boolean clearDirty(String str, Context context) {
        // A value is dirty when the ExtStorageUtils checks flag it, when its length is not exactly
        // 32 (both an MD5 hex string and a dash-free UUID have 32), or when DIRTY_DATA holds it.
        // For example, 32 characters followed by a newline read back from a file have length 33
        // and are rejected, because smartReadFile does not trim.
        boolean dirty = ExtStorageUtils.isMessyCode(str) || ExtStorageUtils.stringFilter(str) || str.length() != 32 || DIRTY_DATA.contains(str);
        if(dirty){
            // The removals share one try block, so an exception in an earlier step skips the later
            // ones; dirty is still returned, and the caller discards the ID either way.
            try {
                SimplePreference.remove("talsalin_dtoken", context);
                clearCacheFile(new File(context.getFilesDir(),
                        INTERNAL_DEVICE_ID_CACHE_DIR + File.separator + DEVICES_FILE_NAME));
                clearCacheFile(new File(context.getExternalFilesDir(""),
                        EXTERNAL_PRIVATE_DEVICE_ID_CACHE_DIR + File.separator + DEVICES_FILE_NAME));
                clearOuterData(context);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        return dirty;
    }

    /**
     * 清除外部数据
     */
    private static void clearOuterData(Context context) {
        try {
            // On Q and later, every DCIM media-store entry with this file name is deleted by URI;
            // a null or empty list means nothing matched. Before Q the fixed DCIM path is deleted
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                List<String> downloadUri = ExtStorageUtils.queryUriInDCIM(context, DEVICES_FILE_NAME);
                if (downloadUri != null) {
                    Log.d(TAG, "clearOuterData-->uriList:" + downloadUri.toString());
                    if (!downloadUri.isEmpty()) {
                        Log.d(TAG, "clearOuterData-->uriList不为空，删除文件");
                        for (int i = 0; i < downloadUri.size(); i++) {
                            context.getContentResolver().delete(Uri.parse(downloadUri.get(i)),
                                    null, null);
                        }
                    }
                }
            } else {
                File file = new File(Environment.getExternalStorageDirectory(),
                        EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR + File.separator + DEVICES_FILE_NAME);
                file.delete();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * 清除缓存文件
     */
    private static void clearCacheFile(File file) {
        // Null and missing files are ignored; delete() reports failure through a return value that
        // is discarded, so the catch only sees unchecked exceptions.
        if (null != file && file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * An absent key yields the empty string, which readDeviceID and fetchDeviceID treat as not
     * found.
     */
    private static String readDeviceIdFromSp(Context context) {
        String result = SimplePreference.getString("talsalin_dtoken", "", context);
        Log.d(TAG, "readDeviceIdFromSp:" + result);
        return result;
    }

    /**
     * 从内部读取UUID
     */
    private static String readDeviceIdFromInnerFiles(Context context) {
        // Stays empty on any exception, and smartReadFile also returns "" for a missing file, so
        // every failure means not found.
        String result = "";
        try {
            result = smartReadFile(new File(context.getFilesDir(),
                    INTERNAL_DEVICE_ID_CACHE_DIR + File.separator + DEVICES_FILE_NAME));
            Log.d(TAG, "readDeviceIdFromInnerFiles:" + result);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return result;
    }

    /**
     * 从外部读取UUID
     */
    private static String readDeviceIdFromOuterSandboxFile(Context context) {
        // Same read as the internal copy but rooted at the external app-specific directory; any
        // exception leaves the result empty.
        String result = "";
        try {
            result = smartReadFile(new File(context.getExternalFilesDir(""),
                    EXTERNAL_PRIVATE_DEVICE_ID_CACHE_DIR + File.separator + DEVICES_FILE_NAME));
            Log.d(TAG, "readDeviceIdFromOuterSandboxFile:" + result);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return result;
    }

    /**
     * 从外部读取UUID
     */
    private static String readDeviceIdFromOuterFiles(Context context) {
        // On Q and later the file is found by name among Download entries and read through the
        // content resolver; earlier versions read the fixed path under the external storage root.
        String result = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri downloadUri = ExtStorageUtils.queryUriInDownload(context, DEVICES_FILE_NAME);
                result = ExtStorageUtils.readByUri(context, downloadUri);
                Log.d(TAG, "readDeviceIdFromOuterFiles|readByUri =  " + result);
            } else {
                File file = new File(Environment.getExternalStorageDirectory(),
                        EXTERNAL_PUBLIC_DEVICE_ID_DOWNLOAD_DIR + File.separator + DEVICES_FILE_NAME);
                result = smartReadFile(file);
                Log.d(TAG, "readDeviceIdFromOuterFiles|readByFile =  " + result);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return result;
    }

    /**
     * 获取设备id
     * <p>
     * 从本地文件读取；如果文件不存在或者读取失败，再从设备号读取；如果还是失败，再生成一个，然后保存到文件里。
     *
     * @return 唯一的设备id
     */
    public static String readDeviceID(Context context) {
        // The first non-empty value wins, and the stores after it are not read. For example, with
        // the preference cleared but a valid internal file, that file's value is returned and then
        // written back into the preference and the public copy.
        Log.d(TAG, "readDeviceID");
        String result = "";
        try {
            //SharedPreferences
            result = readDeviceIdFromSp(context);
            //sandbox file
            if (TextUtils.isEmpty(result)) {
                result = readDeviceIdFromInnerFiles(context);
            }
            //public file
            if (TextUtils.isEmpty(result)) {
                result = readDeviceIdFromOuterSandboxFile(context);
            }
            if (TextUtils.isEmpty(result)) {
                result = readDeviceIdFromOuterFiles(context);
            }
            //检测uuid是否有效
            if(!TextUtils.isEmpty(result) && clearDirty(result,context)){
                result = "";
            }
            // A new value goes to all four stores through saveDeviceID. An existing value is
            // rewritten to the preference, the internal file and the public Download copy, so a
            // copy found in a lower store refills the higher ones; the external app-specific file
            // is not rewritten on this path. The DCIM copies are then removed.
            if (TextUtils.isEmpty(result)) {
                //重新生成
                result = getDeviceId(context);
                //保存
                saveDeviceID(result, context);
            } else {
                //保存
                saveDeviceId2Sp(result, context);
                saveDeviceId2InnerFiles(result, context);
                saveDeviceId2OuterFiles(result, context);
                clearOuterData(context);
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return result;
    }

    /**
     * Read-only counterpart of readDeviceID: it never validates, generates or saves. Until
     * getPrivacyAgree returns true (false is the default passed), only the preference is
     * consulted, so the result can be the empty string.
     */
    public static String fetchDeviceID(Context context) {
        Log.d(TAG, "fetchDeviceID");
        String result = "";
        try {
            //SharedPreferences
            result = readDeviceIdFromSp(context);
            if(SimplePreference.getPrivacyAgree(context,false)) {
                //sandbox file
                if (TextUtils.isEmpty(result)) {
                    result = readDeviceIdFromInnerFiles(context);
                }
                //public file
                if (TextUtils.isEmpty(result)) {
                    result = readDeviceIdFromOuterSandboxFile(context);
                }
                if (TextUtils.isEmpty(result)) {
                    result = readDeviceIdFromOuterFiles(context);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return result;
    }

    /**
     * With no OAID, the source string is the IMEI or its fallback, then the serial, Build.DEVICE,
     * Build.MODEL, brand, board, window width and height. Most appends have their own try, so a
     * failing getter drops only its own part and the rest are still hashed.
     */
    private static String getDeviceId(Context context) {
        Log.d(TAG, "getDeviceId");
        StringBuffer sbBuffer = new StringBuffer();
        //如果开启了oaid获取，则以其为设备唯一性
        String strId;
        if (!TextUtils.isEmpty(IdDevice.async_oaid)) {
            Log.d(TAG, "getDeviceId msa_oaid: " + IdDevice.async_oaid);
            sbBuffer.append(IdDevice.async_oaid);
        } else {
            String imeistr = "";
            try {
                imeistr = getIMIEStatus(context);
                Log.d(TAG, "getIMIEStatus: " + imeistr);
            } catch (Exception e) {
            }
            try {
                // Ten zeros anywhere in the IMEI mark it as unusable, so an all-zero IMEI also
                // falls back to the Android ID, which is itself empty until the privacy flag is
                // set.
                if (TextUtils.isEmpty(imeistr) || imeistr.contains("0000000000")) {
                    //用AndroidId获取设备唯一标识
                    imeistr = getAndroidID(context);
                    Log.d(TAG, "getAndroidID: " + imeistr);
                }
            } catch (Exception e) {
            }
            try {
                // These exact Android ID values are treated like an empty one. The random UUID
                // plus the timestamp differs on every call, so in this case the ID stays the same
                // only through its stored copies.
                if (TextUtils.isEmpty(imeistr)
                        || TextUtils.equals("9774d56d682e549c", imeistr)
                        || TextUtils.equals("0000000000000000", imeistr)) {
                    //用随机UUID加当前时间作为设备标识
                    imeistr = UUID.randomUUID().toString() + System.currentTimeMillis();
                    Log.d(TAG, "getPsuedoUniqueID: " + imeistr);
                }
            } catch (Exception e) {
            }

            //拼接信息
            try { 
                // One try covers these four appends, so an exception from a later getter skips the
                // rest of this block but keeps what was already appended.
                sbBuffer.append(imeistr);
                String serialnoStr = getSerialNumber(context);
                Log.d(TAG, "getSerialNumber: " + serialnoStr);
                sbBuffer.append(serialnoStr);
                String deviceName = getDeviceName();
                Log.d(TAG, "getDeviceName: " + deviceName);
                sbBuffer.append(deviceName);
                sbBuffer.append(getSystemModel());
            } catch (Exception e) {
            }
            try {
                String deviceBrand = getDeviceBrand();
                Log.d(TAG, "getDeviceBrand: " + deviceBrand);
                sbBuffer.append(deviceBrand);
            } catch (Exception e) {
            }  
            try {
                String boand = getDeviceBoand();
                Log.d(TAG, "getDeviceBoand: " + boand);
                sbBuffer.append(boand);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }           
            try {
                String windowWidth = "" + MobilePhoneInfoUtil.getWindowWidth(context);
                Log.d(TAG, "getWindowWidth: " + windowWidth);
                sbBuffer.append(windowWidth);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            try {
                String widowHeight = "" + MobilePhoneInfoUtil.getWindowHeigh(context);
                Log.d(TAG, "getWindowHeigh: " + widowHeight);
                sbBuffer.append(widowHeight);
                Log.d(TAG, "最终拼接的deviceId : " + sbBuffer.toString());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }            
            // Keeps an empty source string from being hashed, since it would produce the same
            // constant on every device.
            if (sbBuffer.length() <= 0) {
                sbBuffer.append(UUID.randomUUID().toString().replace("-", "")); 
            }
        }

        //获取32位的deviceid
        strId = getMD5(sbBuffer.toString(), "UTF-8");
        Log.d(TAG, "getDeviceId final MD5: " + strId + " " + strId.length());
        if (strId.length() != 32) {
            UUID uuid = UUID.randomUUID();
            Log.d(TAG, "uuid : " + uuid);
            strId = uuid.toString().replace("-", "");
            Log.d(TAG, "sUuid : " + strId);
        }
        return strId;
    }

    /**
     * 获取手机IMEI
     * 需要权限：READ_PHONE_STATE
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     */
    public static String getIMIEStatus(Context context) {
        // The IMEI is read only when the privacy_agreement preference is true and lacksPermissions
        // returns false for READ_PHONE_STATE; otherwise "" is returned. Exceptions from
        // getDeviceId are not caught here; getDeviceId's caller catches them.
        String deviceId = "";
        boolean isGetPhone= PermissionHelper.lacksPermissions(context,Manifest.permission.READ_PHONE_STATE);
        boolean privacyAgreement = SimplePreference.getBoolean("privacy_agreement", false,context);
        if (privacyAgreement && !isGetPhone) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    /**
     * 获取安卓 ID
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidID(Context context) {
        // Returns "" until the privacy_agreement preference is true, which sends getDeviceId on to
        // its random fallback.
        String androidId = "";
        boolean privacyAgreement = SimplePreference.getBoolean("privacy_agreement", false, context);
        if (privacyAgreement) {
            androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 获取设备序列号
     */
    @SuppressLint("HardwareIds")
    public static String getSerialNumber(Context context) {
        // "unknown" is kept when the permission is missing on P and later, or when any branch
        // throws. P and later call Build.getSerial(); levels above N and below P read
        // Build.SERIAL; older levels call SystemProperties.get through reflection with the
        // ro.serialno key, passing the Class object as the receiver, which a static method
        // ignores.
        String serial = "unknown";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean isGetPhone = PermissionHelper.lacksPermissions(context, Manifest.permission.READ_PHONE_STATE);
                if (!isGetPhone) {
                    serial = Build.getSerial();
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serial = Build.SERIAL;
            } else {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serial = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception e) {
        }
        return serial;
    }

    /**
     * 保存设备ID
     */
    public static void saveDeviceID(String id, Context context) {
        // Writes all four stores in order; each file writer catches its own exceptions, so only a
        // failure in saveDeviceId2Sp can skip the rest.
        Log.d(TAG, "saveDeviceID --> str : " + id);
        try {
            saveDeviceId2Sp(id, context);
            saveDeviceId2InnerFiles(id, context);
            saveDeviceId2OuterSandboxFile(id, context);
            saveDeviceId2OuterFiles(id, context);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Writes the same key that readDeviceIdFromSp reads and clearDirty removes.
     */
    private static void saveDeviceId2Sp(String id, Context context) {
        SimplePreference.putString("talsalin_dtoken", id, context);
    }

    /**
     * smartWriteFile creates the missing mini/cache/devices directories before writing.
     */
    private static void saveDeviceId2InnerFiles(String id, Context context) {
        try {
            smartWriteFile(id, new File(context.getFilesDir(),
                    INTERNAL_DEVICE_ID_CACHE_DIR + File.separator + DEVICES_FILE_NAME));
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private static void saveDeviceId2OuterSandboxFile(String id, Context context) {
        try {
            smartWriteFile(id, new File(context.getExternalFilesDir(""),
                    EXTERNAL_PRIVATE_DEVICE_ID_CACHE_DIR + File.separator + DEVICES_FILE_NAME));
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * On Q and later, an existing Download entry is edited in place, and a missing one is created
     * first, so repeated saves keep a single entry; a null from the create call skips the write.
     * Before Q the file is written at the public Download path.
     */
    private static void saveDeviceId2OuterFiles(String id, Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri downloadUri = ExtStorageUtils.queryUriInDownload(context, DEVICES_FILE_NAME);
                Log.d(TAG, "saveDeviceId2OuterFiles uri:" + downloadUri);
                if (downloadUri == null) {
                    Uri outUri = ExtStorageUtils.createDeviceInDownload(context, DEVICES_FILE_NAME);
                    if (outUri != null) {
                        ExtStorageUtils.writeByUri(context, outUri, id);
                    }
                } else {
                    ExtStorageUtils.editUriFileContent(context, downloadUri, id);
                }
            } else {
                File file = Environment.getExternalStoragePublicDirectory(EXTERNAL_PUBLIC_DEVICE_ID_DOWNLOAD_DIR + File.separator + DEVICES_FILE_NAME);
                smartWriteFile(id, file);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * 获取md5的十六进制字符串
     */
    public static String getMD5(String pwd, boolean isMD5Bit32) {
        // The input is encoded as UTF-8, and the digest is rendered as 32 lowercase hex digits,
        // zero-padded, through an unsigned BigInteger; any exception returns "".
        String ret = "";
        String algorithm = "MD5";//加密算法名称
        try {
            //得到一个信息摘要器
            MessageDigest digester = MessageDigest.getInstance(algorithm);
            digester.update(pwd.getBytes("UTF-8"));
            //md5的二进制长度为16位，经过十六进制转换后变成了32位
            byte[] result = digester.digest();
            BigInteger bigInt = new BigInteger(1, result);
            //32
            ret = String.format("%032x", bigInt);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取md5的hash值
     *
     * @param md5Str  encode的字符串
     * @param charset 字符编码集 UTF-8/GBK
     * @return 大写十六进制的md5值，失败时返回"-1"
     */
    public static final String getMD5(String md5Str, String charset) {
        // Each digest byte becomes two uppercase hex characters, high nibble first. The byte is
        // sign-extended before the shift, so the & 0xf is needed: for 0xA5 (-91), (0xFFFFFFA5 >>>
        // 4) & 0xf is 0xA and 0xA5 & 0xf is 5, giving "A5". Sixteen bytes always give 32
        // characters.
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = md5Str.getBytes(charset);
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            char str[] = new char[md.length * 2];
            int k = 0;
            for (int i = 0; i < md.length; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return "-1";
        }
    }

    /**
     * Negative bytes are moved into 0..255, and values below 16 get a leading zero, so each byte
     * gives exactly two digits: -1 becomes 255, then "ff", and 5 becomes "05". The case is applied
     * to the whole string at the end.
     */
    public static String bytesToHex(byte[] bytes, boolean isUpper) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (isUpper) {
            return md5str.toString().toUpperCase();
        }
        return md5str.toString().toLowerCase();
    }

    /**
     * Returns true when lacksPermissions reports READ_PHONE_STATE as missing.
     */
    private static boolean isLackWrite(Context context) {
        return PermissionHelper.lacksPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static String getPsuedoUniqueID(Context context) {
        // "35" followed by seven digits, each a Build field's length modulo 10; a 12-character
        // BOARD contributes 2. The hashes of this string and of the serial become the two halves
        // of a UUID, so the same fields give the same string on every call.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = null;
        try {
            // On success the method returns here; only when this throws before serial is assigned
            // does the getSerialNumber fallback run.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
        }
        if (null == serial) {
            try {
                serial = getSerialNumber(context);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        }
        UUID deviceUuid = new UUID(devIDShort.hashCode(), serial.hashCode());
        return deviceUuid.toString();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    ;

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    ;

    /**
     * 设备型号
     */
    public static String getSystemDevice() {
        return Build.DEVICE;
    }

    ;

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    ;

    /**
     * 手机主板
     */
    public static String getDeviceBoand() {
        return Build.BOARD;
    }

    ;

    /**
     * 设备名
     */
    public static String getDeviceName() {
        // Returns the same Build.DEVICE value as getSystemDevice; getDeviceId appends it just
        // before Build.MODEL.
        return Build.DEVICE;
    }

    ;

    /**
     * 手机制造商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    ;

    /**
     * MD5加密，生成32位md5码
     */
    public static String MD5(String inputStr) {
        // Unlike getMD5, the input is encoded with the platform default charset, so the result can
        // differ from getMD5(str, "UTF-8") where that charset is not UTF-8. Output is zero-padded
        // lowercase hex, 32 characters, or "" if MD5 is unavailable.
        String ret = "";
        String algorithm = "MD5";//加密算法名称
        try {
            //得到一个信息摘要器
            MessageDigest digester = MessageDigest.getInstance(algorithm);

            /**
             * 获取将要被摘要的数据字符串的byte[]形式,然后交给MD5摘要器,得到的结果存在result字节数组中
             */
            digester.update(inputStr.getBytes());
            byte[] result = digester.digest();
            /**
             * 下面一段代码是将比特转换成人类能够看得懂的字符串
             */
            //创建一个字符串缓冲区
            StringBuffer hexString = new StringBuffer("");
            int hex;
            //采用十六进制，保存字符串
            for (int i = 0; i < result.length; i++) {
                hex = result[i];
                if (hex < 0) {
                    hex += 256;
                }
                if (hex < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(hex));
            }
            ret = hexString.toString();//到这里得到的字符串长度是32位
        } catch (NoSuchAlgorithmException ex) {
            Log.e("MD5Utils", ex.getMessage());
        }
        return ret;
    }

    /**
     * Prints and swallows IOException, so closing in a finally block never replaces the caller's
     * result or exception.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes each argument in order; a failure in one does not stop the others.
     */
    public static void close(Closeable... closeable) {
        for (Closeable closeable1 : closeable) {
            close(closeable1);
        }
    }

    /**
     * 从指定文件当中读取内容
     *
     * @param file 相应的文件
     * @return 读取到的内容
     */
    public static String smartReadFile(File file) {
        // Reads the whole file in 1 KB chunks and decodes it with the platform default charset,
        // without trimming. A null argument, a missing file or an IOException all give "", which
        // callers treat as not found; the stream is closed in finally on every path.
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            byte[] buffer = new byte[1024];
            try {
                fileInputStream = new FileInputStream(file);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                while (true) {
                    int len = fileInputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, len);
                }
                return outputStream.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(fileInputStream);
            }
        }
        return "";
    }

    /**
     * 将指定的内容写入到指定目录的文件当中
     *
     * @param data 写入的内容
     * @param file 文件路径
     */
    public static void smartWriteFile(String data, File file) {
        // FileWriter truncates, so the file holds exactly data with no trailing newline, and a
        // re-read ID keeps its 32 characters. If mkdirs fails and the parent still does not exist,
        // nothing is written and no error is reported.
        Log.d(TAG, "smartWriteFile: " + data + "; " + file);
        BufferedWriter bufferedWriter = null;
        if (file != null) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    //判断目录是否存在
                    if (parentFile.exists()) {
                        bufferedWriter = new BufferedWriter(new FileWriter(file));
                        bufferedWriter.write(data);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close(bufferedWriter);
            }
        }
    }
}
