/*
 * Sends one push report through PushTaskClient to the server at StandInServer.start() and checks
 * that it succeeds and echoes the uin uin1 as its data. The server property, a context and an auth
 * result with userId u1 are set first for the report to use. The callback stores either outcome in
 * answer and opens the latch, and the test waits up to 30 s for it.
 */
package com.lorvera.rhsdk.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.smarttask.base.ISmartCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTaskClientTest {

    @Test
    public void signedReportReachesServer() throws Exception {
        System.setProperty(MNWSDK.SERVER_SETTING, StandInServer.start());
        MNWSDK.getInstance().setContext(Robolectric.buildActivity(Activity.class).setup().get());
        MNWSDK.getInstance().setAuthResult(new Gson().fromJson("{\"userId\":\"u1\"}", UToken.class));
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        PushTaskClient.getInstance(false).doReport("uin1", "Nick", new ISmartCallback<PushResponse>() {
            @Override
            public void onSucceed(PushResponse data) {
                answer[0] = data;
                done.countDown();
            }

            @Override
            public void onFailed(Throwable tr) {
                answer[0] = tr;
                done.countDown();
            }
        });

        assertTrue(done.await(30, TimeUnit.SECONDS));
        // If onFailed ran, this cast throws ClassCastException naming the failure's class, so a
        // failed report still fails the test.
        PushResponse response = (PushResponse) answer[0];
        assertTrue(response.getMeta().isSuccess());
        assertEquals("uin1", response.getData());
    }
}
