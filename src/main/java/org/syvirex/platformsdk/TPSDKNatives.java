/*
 * Declares Java entry points implemented in native code for login, payment, sharing and account
 * results. Two wrappers forward to them while absorbing any Throwable raised.
 */
package org.syvirex.platformsdk;

import android.text.TextUtils;

public class TPSDKNatives 
{
	public static void GetFaceBookInfoCatch(String fbId, String accessToken)
	{
		// Every Throwable, errors included, is caught and discarded, so the caller never learns
		// whether the forward failed.
		try 
		{
			GetFaceBookInfo(fbId, accessToken);
		}
		catch (Throwable e)
		{
			
		}
	}
	public static void OnPayResultCatch(int code, String orderId, String param)
	{
		try
		{
			// TextUtils.isEmpty is true for null or zero length, so such payment results never
			// reach native code.
			if (!TextUtils.isEmpty(orderId))
			{
				OnPayResult(code, orderId, param);
			}
		}
		catch (Throwable e)
		{
			
		}
	}
	
	//登陆结果
	public static native void OnLoginResult(int code, String msg, String userId, String extension);

	public static native void SdkRealNameCallback(int code);
	
	// 返回订单号
	public static native void OnPayResult(int code, String orderId, String extension);

	public static native String GetPayExtendParams(int i);
	
	//绑定openid
	public static native void BindOpenId(String openid);
	
	public static native void QQShareResult(int code);
	
	public static native void QQUserInfoResult(String token);
	
	//获取FB 登陆信息id
	public static native void GetFaceBookInfo(String id, String accessToken);

	//设置账号
	public static native void SetTpLoginAccount(String account, String sign);
}
