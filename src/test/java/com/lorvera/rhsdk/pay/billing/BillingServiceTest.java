/*
 * Tests BillingService against BillingClient, whose static setPaid switch decides whether a
 * purchase ends paid. Each test starts from a connected service: the server property and a
 * listener queuing only the result code are set, init connects, and the main looper is idled. The
 * codes expected are 11 for an unpaid purchase and 10 for a confirmed one. The @After step resets
 * setPaid so a paid state cannot leak into the next test.
 */
package com.lorvera.rhsdk.pay.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.lorvera.rhsdk.MNWSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {
    private final BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
    private Activity activity;

    @Before
    public void connect() {
        System.setProperty(MNWSDK.SERVER_SETTING, StandInServer.start());
        // The listener is written as a lambda here and keeps only the code, dropping the message.
        MNWSDK.getInstance().setSDKListener((code, msg) -> results.add(code));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingService.getInstance().init(activity);
        // Runs the work init queued on the main looper so each test starts connected.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpaid() {
        BillingClient.setPaid(false);
    }

    @Test
    public void purchaseEndsUnpaid() {
        BillingService.getInstance().doBuy(activity, "gem", 1, "u1", "a1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(11), results.poll());
    }

    @Test
    public void paidPurchaseOwnedAtConnectionIsConfirmed() throws Exception {
        BillingService.getInstance().doBuy(activity, "gem", 1, "u1", "a1");
        shadowOf(Looper.getMainLooper()).idle();
        BillingClient.setPaid(true);
        // Play restarts; BillingService reconnects after its first backoff step and finds the purchase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Integer code;
        // Other codes may arrive first, so polling goes on until a 10 arrives or a 30 s poll times
        // out; a null then fails the assertion below.
        do {
            code = results.poll(30, TimeUnit.SECONDS);
        } while (code != null && code != 10);
        assertEquals(Integer.valueOf(10), code);
    }

    @Test
    public void queryAnswersIdsAsked() {
        List<String> ids = new ArrayList<>();
        // The call must return true, and its callback, run on the next idle, must list the product
        // ids in the order they were asked.
        assertTrue(BillingService.getInstance().queryProductDetails(activity, new String[]{"gem", "vip"}, 2,
                (result, details) -> details.forEach(d -> ids.add(d.getProductId()))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("gem", "vip"), ids);
    }
}
