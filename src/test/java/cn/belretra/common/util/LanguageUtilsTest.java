/*
 * Checks that the mobile language reads -1 before it is set, that a stored value of 7 reads back,
 * and that game language 7 maps to the code "jpn".
 */
package cn.belretra.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    @Test
    public void languageSetReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(-1, LanguageUtils.getMobileLang(context));
        LanguageUtils.setMobileLang(context, 7, "ja");
        assertEquals(7, LanguageUtils.getMobileLang(context));
        assertEquals("jpn", LanguageUtils.getLanuageByGame(LanguageUtils.getMobileLang(context)));
    }
}
