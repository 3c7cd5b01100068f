/*
 * Tests ABTestHelper.initABTestFormDevice against the server at StandInServer.start() plus abtest.
 * Requests are signed with StandInServer.AB_SIGN_KEY and the current time in seconds. Before each
 * test the helper's static request count is set to 0 and its result to wait, so attempts or
 * answers from earlier tests cannot leak in. The first test waits on a latch for onResponse and
 * then checks the cached result. fetch instead queues either the response body or the failure text
 * while idling the main looper, and covers an empty query value and a refused signature.
 */
package com.talsalin.business.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talsalin.http.RequestCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ABTestHelperTest {

    /** The helper's attempts and cache last as long as the process: each test is a first fetch. */
    @Before
    public void firstFetch() {
        ReflectionHelpers.setStaticField(ABTestHelper.class, "mABTestRequestCount", 0);
        ReflectionHelpers.setStaticField(ABTestHelper.class, "mABTestResult", "wait");
    }

    @Test
    public void signedFetchReachesCallbackAndCache() throws Exception {
        String url = StandInServer.start() + "abtest";
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", "D1");
        // Numeric and string values share the params map; the answer echoes the params back under
        // data.params.
        params.put("apiid", 404);
        String[] answer = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        // Only onResponse is overridden here, so a failure leaves the latch closed and the 10 s
        // wait fails the test.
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
        // The cached result must be the exact body the callback received.
        assertEquals(answer[0], ABTestHelper.getABTestAllResult());
    }

    @Test
    public void aQueryValueLeftEmptyIsSignedToo() throws Exception {
        // The query parameter channel has an empty value; code 0 shows the signature still matched
        // the server's.
        assertEquals(0, new JSONObject(fetch(StandInServer.start() + "abtest?channel=", StandInServer.AB_SIGN_KEY)).getInt("code"));
    }

    @Test
    public void aRefusedFetchIsTriedThreeTimesThenFails() throws Exception {
        // A key other than AB_SIGN_KEY is refused; after three attempts the helper reports the
        // text fail. through onFailure.
        assertEquals("fail.", fetch(StandInServer.start() + "abtest", "another key"));
    }

    /** The answer's body or the failure's text, running the main thread meanwhile (10 s at most). */
    private static String fetch(String url, String key) throws Exception {
        BlockingQueue<String> answer = new LinkedBlockingQueue<>();
        // onFailure is overridden here as well, so a refused fetch also puts an answer on the
        // queue.
        ABTestHelper.initABTestFormDevice(url, key, System.currentTimeMillis() / 1000, new HashMap<>(), "", new RequestCallBack() {
            @Override
            public void onResponse(String responseData, String httpMessage, int httpCode) {
                answer.add(responseData);
            }

            @Override
            public void onFailure(String error) {
                answer.add(error);
            }
        });
        // 200 rounds of idle plus a 50 ms poll give the 10 s limit; idling lets callbacks posted
        // to the main looper run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = answer.poll(50, TimeUnit.MILLISECONDS);
            if (text != null) {
                return text;
            }
        }
        throw new AssertionError("no answer from " + url);
    }
}
