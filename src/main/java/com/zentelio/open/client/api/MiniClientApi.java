/*
 * Static entry point for the client. init stores the single result callback and starts the
 * service. performRequest hands a CallInfo to the login controller, and onResult delivers finished
 * results to the stored callback. The wrapCallInfo helpers build the request envelope from an
 * action name and a parameter.
 */
package com.zentelio.open.client.api;

import android.app.Activity;
import android.util.Log;

import com.zentelio.open.login.core.MNWSDKService;
import com.zentelio.open.login.core.MiniLoginController;
import com.zentelio.open.login.module.CallInfo;
import com.zentelio.open.login.util.CommonUtil;

public class MiniClientApi {
    public static final String TAG="MiniClientApi";
    /**
     * This callback is shared by all callers and replaced on each init; it is null until init
     * runs.
     */
    private static MiniApiCallback apiCallback;


    /**
     * SDK 初始化
     * @param initInfo 初始化相关数据
     * @param callback SDK 回调所有结果
     */
    public static void init(Activity activity, CallInfo initInfo, MiniApiCallback callback){
        Log.i(TAG, "init:"+activity+ CommonUtil.printThreadInfo());
        apiCallback=callback;
        MNWSDKService.getInstance().init(activity,initInfo);

    }

    /**
     * 统一API接口请求,所有统一在这里调用api动作
     * @param callInfo   API请求参数
     */
    public static void performRequest(CallInfo callInfo){
        Log.i(TAG, "performRequest|callInfo:"+callInfo.toString()+CommonUtil.printThreadInfo());
        MiniLoginController.getInstance().handleRequest(callInfo);
    }

    /**
     * SDK 结果统一回调
     * @param callInfo  回调结果
     */
    public static void onResult(CallInfo callInfo) {
        Log.i(TAG, "onResult|CallInfo:"+callInfo.toString()+ CommonUtil.printThreadInfo());
        // A result that arrives before init has stored a callback is logged and then dropped.
        if(null!=apiCallback){
            apiCallback.onResponse(callInfo);
        }
    }


    /**
     * The one-argument form sends an empty parameter string, and both shortcuts take the request
     * ID from the current time in milliseconds.
     */
    public static CallInfo wrapCallInfo(String fun){
        return wrapCallInfo(fun,"");
    }
    public static CallInfo wrapCallInfo(String fun,String param){
        return wrapCallInfo(fun,System.currentTimeMillis(),param);
    }
    /**
     * 组装 CallInfo 对象
     * @param fun  方法名（请参考 RequestAction）
     * @param reqId 请求ID
     * @param param 参数
     */
    public static CallInfo wrapCallInfo(String fun, long reqId, String param){
        CallInfo callInfo=new CallInfo();
        CallInfo.Request request=new CallInfo.Request();
        request.setReqId(reqId);
        request.setFun(fun);
        request.setParam(param);
        callInfo.setRequest(request);
        return callInfo;
    }

}
