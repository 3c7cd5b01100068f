/*
 * Checks that IDGenerator.init stores a 32-character lowercase hex id under the preference
 * KEY_OVERSEA_DEVICES_ID in the background, that getId returns it, and that a second init keeps
 * it; the preference is polled up to 200 × 50 ms = 10 s.
 */
package com.lorvera.rhsdk.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zentelio.minicore.util.cache.SimplePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IDGeneratorTest {

    @Test
    public void idIsStableAfterInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IDGenerator.getInstance().init(app);
        String stored = "";
        for (int i = 0; i < 200 && stored.isEmpty(); i++) {
            Thread.sleep(50);
            stored = SimplePreference.getString("KEY_OVERSEA_DEVICES_ID", "", app);
        }
        assertTrue(stored.matches("[0-9a-f]{32}"));
        assertEquals(stored, IDGenerator.getInstance().getId());

        // A second init must reuse the stored id instead of making a new one.
        IDGenerator.getInstance().init(app);
        assertEquals(stored, IDGenerator.getInstance().getId());
    }
}
