package com.talsalin.business.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talsalin.http.RequestCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ABTestHelperTest {

    @Test
    public void signedFetchReachesCallbackAndCache() throws Exception {
        String url = StandInServer.start() + "abtest";
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", "D1");
        params.put("apiid", 404);
        String[] answer = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        ABTestHelper.initABTestFormDevice(url, StandInServer.AB_SIGN_KEY, System.currentTimeMillis() / 1000, params,
                "payload", new RequestCallBack() {
                    @Override
                    public void onResponse(String responseData, String httpMessage, int httpCode) {
                        answer[0] = responseData;
                        done.countDown();
                    }
                });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        JSONObject body = new JSONObject(answer[0]);
        assertEquals(0, body.getInt("code"));
        assertEquals("D1", body.getJSONObject("data").getJSONObject("params").getString("device_id"));
        assertEquals(answer[0], ABTestHelper.getABTestAllResult());
    }
}
