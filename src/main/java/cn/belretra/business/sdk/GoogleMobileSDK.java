/*
 * Extends MobileSDK so that the overseas build also starts the Singular SDK after the base SDK
 * setup. initSdk first runs the parent initialization and then initSingularSDK. A static flag
 * shared by all instances keeps that setup to one attempt per process.
 */
package cn.belretra.business.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.belretra.utils.AppUtils;

import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

public class GoogleMobileSDK extends MobileSDK {

    private static boolean isSingularSDKInitialized = false;

    @Override
    public void initSdk(Activity activity) {
        super.initSdk(activity);

        String singularAPIKey = "1234567890";
        // 初始化Singular SDK
        initSingularSDK(singularAPIKey);
    }

    public static void initSingularSDK(String singularAPIKey) {
        // Later calls return here at once, because the flag is set after the first attempt.
        if (isSingularSDKInitialized) {
            // 如果已经初始化过，则不再重复初始化
            return;
        }

        // 使用API Key和Secret初始化Singular SDK
        SingularConfig config = new SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET");

        try {
            // 使用应用上下文进行初始化
            Application applicationContext = AppUtils.getApplication();
            // Singular.init is given the application object from AppUtils. A null application
            // skips init and logs an error instead.
            if (applicationContext != null) {
                Singular.init(applicationContext, config);
                Log.d("Singular", "SDK initialized successfully");
            } else {
                Log.e("Singular", "SDK initialization failed: applicationContext is null");
            }
        } catch (Exception e) {
            // 初始化失败
            Log.e("Singular", "SDK initialization failed: " + e.getMessage());
        }

        // The flag is set whatever the outcome above, so a failed or skipped attempt is not
        // repeated.
        isSingularSDKInitialized = true;
    }
}
