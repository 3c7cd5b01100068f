/*
 * Overrides the two buffer lookups of VideoDecoderImplSync so that each index is resolved by the
 * matching per-index getter on the inherited mDecoder.
 */
package cn.belretra.gamecore.video;

import java.nio.ByteBuffer;

/**
 * Buffer access through MediaCodec's per-index getters (API 21 on).
 */
public class VideoDecoderImplSyncNewApi extends VideoDecoderImplSync {
    @Override
    protected ByteBuffer getInputBuffer(int index) {
        return mDecoder.getInputBuffer(index);
    }

    @Override
    protected ByteBuffer getOutputBuffer(int index) {
        return mDecoder.getOutputBuffer(index);
    }
}
