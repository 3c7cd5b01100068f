/*
 * Receives an OAID lookup result: the id, possibly empty, and a status message.
 */
package com.mnw.oaid;

public interface IOAIDCallback {
    void onOaidResult(OaidParam oaidParam, String msg);
}
