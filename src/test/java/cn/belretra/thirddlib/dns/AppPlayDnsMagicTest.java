/*
 * Checks that the first lookup queued on AppPlayDnsMagic.INSTANCE is answered: a ResolveDNS task
 * for localhost reports through its callback, which stores the address and releases a latch that
 * the test thread waits on.
 */
package cn.belretra.thirddlib.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPlayDnsMagicTest {

    @Test
    public void firstRequestIsResolvedToo() throws Exception {
        // A one-element array lets the callback, running on another thread, store the address for
        // the test to read.
        String[] ip = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        AppPlayDnsMagic.INSTANCE.addTask(RuntimeEnvironment.getApplication(), new ResolveDNS("localhost", new MiniDnsCallback() {
            @Override
            public void onSuccess(String domain, String address) {
                ip[0] = address;
                done.countDown();
            }

            @Override
            public void onFail(String domain, String msg) {
                // Failure also counts the latch down, so the wait ends at once and the address
                // check fails instead of the wait timing out.
                done.countDown();
            }
        }));

        // Ten seconds bounds the wait; success must then deliver 127.0.0.1.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("127.0.0.1", ip[0]);
    }
}
