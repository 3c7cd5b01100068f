/*
 * Told how a YMAudioTrackPlayer playback ended: 4 when the file ran out, 5 on release.
 */
package com.alvivan.magicvoicemgr;

public interface YMPlayAudioTrackCallback {
    void onPlayComplete(int state);
}
