package com.zentelio.open.client.api;

import com.zentelio.open.login.module.CallInfo;

/**
 * The game side's sink for every answer and event of the SDK.
 */
public interface MiniApiCallback {
    void onResponse(CallInfo callInfo);
}
