/*
 * Maps languages between three forms and keeps the user's choice in the default SharedPreferences:
 * an int id stored under OVERSEAS_LANGUAGE, a free-form code string stored beside it, and short
 * strings for the game side. setMobileLang writes both keys together. getMobileLang and
 * reportGameMoblieLang read them back, giving -1 or "" when absent. getReportMobileLang and
 * getReportSysMobileLang fall back to the device's first locale. translateLanguageToInt turns a
 * Locale into an id, and getLanuageByGame turns an id into the game string.
 */
package cn.belretra.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * <p>Title: LanguageUtils</p>
 * 操作国际化的utils工具类
 */
public class LanguageUtils {

    private static final String TAG = "LanguageUtils";
    // 记录用户选择的语言id
    public static final String OVERSEAS_LANGUAGE = "blockart-overseas-language";
    // 记录国际化字符串 编码
    public static final String OVERSEAS_LANGUAGE_CODE = "blockart-overseas-language-code";

    /**
     * 获取用户选择的语言国际化id
     *
     * @param context 传递context
     * @return -1：没有保存用户选择的语言
     */
    public static int getMobileLang(Context context) {
        // -1 doubles as "nothing saved"; getLanuageByGame turns it into an empty string.
        int lang = -1;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences.contains(OVERSEAS_LANGUAGE)) {
            // 存在前面缓存的值
            Log.i(TAG, "getMobileLang: have saved language");
            lang = defaultSharedPreferences.getInt(OVERSEAS_LANGUAGE, -1);
        }
        Log.d(TAG, "getMobileLang: result = " + lang);
        return lang;
    }

    /**
     * 设置用户指定的语言
     *
     * @param lang 语言
     */
    public static void setMobileLang(Context context, int lang, String langCode) {
        Log.d(TAG, "setMobileLang() called with: lang = [" + lang + "]");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both keys go into one editor so they are committed together; apply updates the in-memory
        // preferences at once and writes to disk in the background, so a read right after this
        // call already sees the new values.
        defaultSharedPreferences
                .edit()
                .putInt(OVERSEAS_LANGUAGE, lang)
                .putString(OVERSEAS_LANGUAGE_CODE, langCode)
                .apply();
    }

    /**
     * 根据传入的locale 返回一个语言对应的id值
     *
     * @param locale 当前传入的locale
     * @return 返回对应的语言id
     */
    public static int translateLanguageToInt(Locale locale) {
        // Only the language part of the Locale is switched on, so the region is ignored: Locale
        // fr_CA gives "fr" and therefore 6, and an unlisted language such as "nl" falls to default
        // and yields 1, the same as English. Ids 0 and -1 are never produced here.
        int lang = 1;
        String language = locale.getLanguage();
        Log.d("appplay.ap", "kekeke language:" + language);
        switch (language) {
            case "en":
            default:
                lang = 1;
                break;
            case "zh":
                lang = 2;
                break;
            case "th":
                lang = 3;
                break;
            case "es":
                lang = 4;
                break;
            case "pt":
                lang = 5;
                break;
            case "fr":
                lang = 6;
                break;
            case "ja":
                lang = 7;
                break;
            case "ar":
            case "ar_EG":
                lang = 8;
                break;
            case "ko":
                lang = 9;
                break;
            case "vi":
            case "vi_VN":
                lang = 10;
                break;
            case "ru":
            case "ru_RU":
                lang = 11;
                break;
            case "tr":
            case "tr_TR":
                lang = 12;
                break;
            case "it":
            case "it_CH":
                lang = 13;
                break;
            case "de":
            case "de_AT":
                lang = 14;
                break;
            // Java reports Indonesian as "in" on many runtimes, so both "id" and "in" must map to
            // 15.
            case "id":
            case "hi_IN":
            case "in":
                lang = 15;
                break;
            case "ms":
            case "msa":
            case "may":
                lang = 16;
                break;
        }
        return lang;
    }

    /**
     * 获取语言国际化id
     * 跟 getMobileLang 区别：
     * * 没有用户选择的语言时，返回手机系统语言对应的id
     *
     * @param context 上下文
     * @return 返回的语言码
     */
    public static int getReportMobileLang(Context context) {
        int lang = -1;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the device locale only when the id key is absent: from API 24 the first
        // entry of the locale list, before that the single deprecated locale field; e.g. a device
        // set to Thai with nothing saved yields 3.
        if (defaultSharedPreferences.contains(OVERSEAS_LANGUAGE)) {
            // 存在前面缓存的值
            Log.i(TAG, "getMobileLang: have saved language");
            lang = defaultSharedPreferences.getInt(OVERSEAS_LANGUAGE, -1);
        } else {
            // 语言没有被指定的话，获取手机默认配置语言
            lang = translateLanguageToInt(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale);
        }
        Log.d(TAG, "getMobileLang: result = " + lang);
        return lang;
    }

    /**
     * 获取用户选择的语言国际化编码
     *
     * @param context 上下文
     * @return 保存的语言国际化编码，没有则为空字符串
     */
    public static String reportGameMoblieLang(Context context) {
        // Returns "" when the code key is absent; otherwise it is whatever string setMobileLang
        // was given, with no check against the id.
        String langCode = "";
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences.contains(OVERSEAS_LANGUAGE_CODE)) {
            // 存在前面缓存的值
            Log.i(TAG, "getMobileLang: have saved language");
            langCode = defaultSharedPreferences.getString(OVERSEAS_LANGUAGE_CODE, "");
        }
        Log.d(TAG, "getMobileLang: result = " + langCode);
        return langCode;
    }

    /**
     * 将国际化id  转化为 游戏脚本使用的字符串
     *
     * @param lang 国际化id
     * @return 游戏国际化 规范字符串Id
     */
    public static String getLanuageByGame(int lang) {
        String tempLang = "";
        // Ids 1 through 16 follow the numbering translateLanguageToInt produces, e.g. Locale "ja"
        // gives 7 and then "jpn"; 0 can only come from a stored value.
        switch (lang) {
            case -1:
                tempLang = "";
                break;
            case 0:
                tempLang = "cn";
                break;
            case 1:
                tempLang = "en";
                break;
            case 2:
                tempLang = "tw";
                break;
            case 3:
                tempLang = "tha";
                break;
            case 4:
                tempLang = "esn";
                break;
            case 5:
                tempLang = "ptb";
                break;
            case 6:
                tempLang = "fra";
                break;
            case 7:
                tempLang = "jpn";
                break;
            case 8:
                tempLang = "ara";
                break;
            case 9:
                tempLang = "kor";
                break;
            case 10:
                tempLang = "vie";
                break;
            case 11:
                tempLang = "rus";
                break;
            case 12:
                tempLang = "tur";
                break;
            case 13:
                tempLang = "ita";
                break;
            case 14:
                tempLang = "ger";
                break;
            case 15:
                tempLang = "ind";
                break;
            case 16:
                tempLang = "msa";
                break;
            default:
                // Unknown ids pass through as their decimal text, so 42 becomes "42" rather than
                // an empty string.
                tempLang = String.valueOf(lang);
                break;
        }
        return tempLang;
    }

    /**
     * 获取语言国际化编码   -- 手机系统国际化编码
     * 如果没有获取到，就返回英语
     *
     * @param context 上下文
     * @return 手机系统language国际化编码
     */
    public static String getReportSysMobileLang(Context context) {
        String langCode;
        // Same locale source as getReportMobileLang, but the saved user choice is ignored here.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        // A null locale and an empty language both fall to "en".
        if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
            langCode = locale.getLanguage();
            // 带国家的语言，特指 zh 的
            if (langCode.equalsIgnoreCase("zh")) {
                // For Chinese the full BCP 47 tag replaces the bare code so script or region
                // survive, e.g. zh with region TW gives "zh-TW"; other languages return only the
                // code, e.g. "fr".
                langCode = locale.toLanguageTag();
            }
        } else {
            langCode = "en";
        }
        return langCode;
    }
}
