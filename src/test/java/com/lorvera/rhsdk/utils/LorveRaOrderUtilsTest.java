/*
 * Calls LorveRaOrderUtils.getOrder synchronously against the server and checks the order it
 * returns. An auth result with userId u1 is set first for the order request. The cp order id cp1
 * must be kept and the merged order id must have 16 characters. The content's amount is expected
 * in hundredths of the price, so a price of 6 gives 600.
 */
package com.lorvera.rhsdk.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lorvera.rhsdk.MNWPayParams;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.bean.LorveRaOrderBean;
import com.lorvera.rhsdk.verify.UToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LorveRaOrderUtilsTest {

    @Test
    public void getOrderCreatesSignedOrderAtServer() throws Exception {
        System.setProperty(MNWSDK.SERVER_SETTING, StandInServer.start());
        Gson gson = new Gson();
        MNWSDK.getInstance().setAuthResult(gson.fromJson("{\"userId\":\"u1\"}", UToken.class));
        MNWPayParams params = gson.fromJson("{\"productId\":\"gem\",\"productName\":\"Gems\",\"price\":6,"
                + "\"orderID\":\"cp1\",\"roleId\":\"r1\"}", MNWPayParams.class);

        LorveRaOrderBean bean = LorveRaOrderUtils.getOrder(params);

        assertEquals("cp1", bean.getCpOrderId());
        assertEquals(16, bean.getMergeOrderId().length());
        assertEquals("600", new JSONObject(bean.getContent()).getString("amount"));
    }
}
