/*
 * Routes engine calls keyed by an integer id to a MediaDecoderInOneThread kept in one map.
 * getInstance makes the single manager and refreshes its Activity whenever a non-null one is
 * given. callMethod and getByteArr look the decoder up by id, and both are synchronized on the
 * instance, so the map sees one caller at a time.
 */
package cn.belretra.gamecore.video;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * One MediaDecoderInOneThread per id the engine passes. "createVideoDecoder" (param: path or URL)
 * makes it, "stopAndRelease" releases and forgets it; other commands go to its operateVideo.
 */
public class VideoDecoderManager {
    private static VideoDecoderManager sInstance;
    private final Map<Integer, MediaDecoderInOneThread> mDecoders = new HashMap<>();
    private Activity mActivity;

    public static synchronized VideoDecoderManager getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new VideoDecoderManager();
        }
        // A null activity leaves the earlier one in place, so later callers may pass null.
        if (activity != null) {
            sInstance.mActivity = activity;
        }
        return sInstance;
    }

    public synchronized String callMethod(int pointer, String key, String json) {
        if ("createVideoDecoder".equals(key)) {
            MediaDecoderInOneThread decoder = new MediaDecoderInOneThread(mActivity);
            // The decoder is stored before creation is tried, so even when createVideoDecoder
            // answers "0" it stays registered and later commands with this id reach it.
            mDecoders.put(pointer, decoder);
            return decoder.createVideoDecoder(json) ? "1" : "0";
        }
        MediaDecoderInOneThread decoder = mDecoders.get(pointer);
        if (decoder == null) {
            // An unknown id answers "0" for every command, stopAndRelease included.
            return "0";
        }
        if ("stopAndRelease".equals(key)) {
            // The decoder is removed before it is released, so afterwards getByteArr for this id
            // returns null and other commands answer "0".
            mDecoders.remove(pointer);
            decoder.stopAndRelease();
            return "";
        }
        return decoder.operateVideo(key, json);
    }

    public synchronized byte[] getByteArr(int pointer, String strParams) {
        MediaDecoderInOneThread decoder = mDecoders.get(pointer);
        return decoder == null ? null : decoder.getByteArr(strParams);
    }
}
