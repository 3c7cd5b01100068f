/*
 * Told by AppPlayer when the soft keyboard appears or goes away.
 */
package com.zentelio.player.impl;

public interface SoftInputCallback {
    void onShow();

    void onDismiss();
}
