/*
 * Provides the synchronous MediaCodec side of VideoDecoderImplBase. Each create variant opens the
 * extractor through a base method; createCodec then picks the track and configures a decoder for
 * flexible YUV 420. The caller starts the decoder and keeps calling putBufferToCodec and
 * getBufferFromCodec. Frames go to iResponse with their buffer index, and the caller hands that
 * index back to releaseOutputBuff. onFinish either rewinds for looping or ends the stream, and
 * subclasses provide the input and output buffer lookups.
 */
package cn.belretra.gamecore.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Video decoding with MediaCodec in synchronous mode, one step per call from the caller's thread:
 * putBufferToCodec feeds one sample, getBufferFromCodec takes one frame (as I420 when the codec
 * gives NV12) to iResponse; the codec buffer is kept until releaseOutputBuff.
 */
public abstract class VideoDecoderImplSync extends VideoDecoderImplBase {
    private static final String TAG = "VideoDecoderImplSync";
    /**
     * Each dequeue waits at most 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    protected MediaCodec mDecoder;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public boolean mIsInputEnd;
    private boolean mIsPlaying;
    private boolean mIsBuffFull;

    protected abstract ByteBuffer getInputBuffer(int index);

    protected abstract ByteBuffer getOutputBuffer(int index);

    public boolean createMediaCodecByHttp(String url, Activity activity, DecoderFrame.IDecodeResponse iResponse) {
        // The && skips createCodec when the extractor couldn't be opened.
        return createExtractorUrl(activity, url) && createCodec(iResponse);
    }

    public boolean createMediaCodecByPath(String path, Activity activity, DecoderFrame.IDecodeResponse iResponse) {
        return createExtractorPath(activity, path) && createCodec(iResponse);
    }

    /** path names an asset of the package. */
    @Override
    public boolean createMediaCodec(String path, Activity activity, DecoderFrame.IDecodeResponse iResponse) {
        return createExtractor(activity, path) && createCodec(iResponse);
    }

    @Override
    public boolean createMediaCodec(Uri uri, Activity activity, DecoderFrame.IDecodeResponse iResponse) {
        return createExtractor(activity, uri) && createCodec(iResponse);
    }

    private boolean createCodec(DecoderFrame.IDecodeResponse response) {
        iResponse = response;
        // A negative track means nothing usable was found, and no codec is created.
        int track = selectTrack(mExtractor);
        if (track < 0) {
            return false;
        }
        mExtractor.selectTrack(track);
        MediaFormat format = mExtractor.getTrackFormat(track);
        // width and height are kept for the NV12-to-I420 conversion, which sizes the luma plane
        // from them.
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // duration keeps its previous value when the track format carries none.
        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            duration = format.getLong(MediaFormat.KEY_DURATION);
        }
        // Asks the decoder for flexible YUV 420 output; the layout it actually uses is read back
        // on INFO_OUTPUT_FORMAT_CHANGED.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        try {
            mDecoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            mDecoder.configure(format, null, null, 0);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "createCodec", e);
            return false;
        }
    }

    @Override
    public void startDecoder() {
        mDecoder.start();
    }

    @Override
    public void stopDecoder() {
        if (mDecoder == null) {
            return;
        }
        try {
            mDecoder.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stopDecoder", e);
        }
    }

    @Override
    public void release() {
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setIsPlaying(boolean playing) {
        mIsPlaying = playing;
    }

    public boolean isBuffFull() {
        return mIsBuffFull;
    }

    @Override
    public void setBuffIsFull(boolean isFull) {
        mIsBuffFull = isFull;
    }

    public void setInputEnd(boolean inputEnd) {
        mIsInputEnd = inputEnd;
    }

    /**
     * Queues the next sample; true once the end of stream has been queued.
     */
    public boolean putBufferToCodec() {
        int index = mDecoder.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return false;
        }
        int size = mExtractor.readSampleData(getInputBuffer(index), 0);
        if (size < 0) {
            mDecoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return true;
        }
        mDecoder.queueInputBuffer(index, 0, size, mExtractor.getSampleTime(), 0);
        mExtractor.advance();
        return false;
    }

    /**
     * Takes one output buffer; a frame in it goes to iResponse. Returns the codec's index or INFO
     * code.
     */
    public int getBufferFromCodec() {
        int index = mDecoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        // The output format reported here decides whether later frames are converted. Other INFO
        // codes fall through and are simply returned.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = mDecoder.getOutputFormat();
            if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                color_format = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            }
        } else if (index >= 0) {
            if (bufferInfo.size > 0) {
                ByteBuffer buffer = getOutputBuffer(index);
                byte[] data = new byte[bufferInfo.size];
                buffer.position(bufferInfo.offset);
                buffer.get(data);
                // Only semi-planar output is converted, so isI420 records that the frame handed on
                // was reshuffled.
                isI420 = color_format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                if (isI420) {
                    data = nv12ToI420(data);
                }
                outputFrameCount++;
                // The buffer isn't released here. The consumer passes index back to
                // releaseOutputBuff when done; until then the codec has one output buffer fewer.
                iResponse.onResponse(index, data, data.length, bufferInfo.presentationTimeUs);
            } else {
                // Empty buffers, such as an end-of-stream marker, are released at once because no
                // consumer receives their index.
                mDecoder.releaseOutputBuffer(index, false);
            }
        }
        return index;
    }

    /**
     * Luma is copied as it is, and the interleaved chroma is split into a U plane and then a V
     * plane. With width 4 and height 2, ySize is 8, and bytes 8..11 U0 V0 U1 V1 become U0 U1 V0
     * V1.
     */
    private byte[] nv12ToI420(byte[] nv12) {
        int ySize = width * height;
        byte[] out = nv12.clone();
        // The second bound stops early on data shorter than the frame size implies, leaving the
        // rest of the clone unchanged.
        for (int i = 0; i < ySize / 4 && ySize + 2 * i + 1 < nv12.length; i++) {
            out[ySize + i] = nv12[ySize + 2 * i];
            out[ySize + ySize / 4 + i] = nv12[ySize + 2 * i + 1];
        }
        return out;
    }

    /** The output reached the end of stream: rewind when looping, else mark the end. */
    public void onFinish() {
        // When looping is on, iResponse never gets onFinish and the stream starts over.
        if (mIsLoop) {
            restart();
        } else {
            mIsEos = true;
            iResponse.onFinish();
        }
    }

    public void restart() {
        // The extractor moves first; then seekToCallback flushes the codec and clears mIsInputEnd,
        // so feeding restarts from the beginning.
        mExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        seekToCallback();
        mIsEos = false;
    }

    /** The extractor moved: drop what the codec holds and feed again. */
    @Override
    public void seekToCallback() {
        // flush drops queued input and pending output, so indexes handed out before this no longer
        // belong to the caller.
        mDecoder.flush();
        mIsInputEnd = false;
    }

    @Override
    public void onShowBufferEnd() {
    }

    @Override
    public void releaseOutputBuff(int index) {
        // After release there is no codec left, and the index is simply dropped.
        if (mDecoder == null) {
            return;
        }
        try {
            mDecoder.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            // the codec was flushed or released since the frame came out
            Log.w(TAG, "releaseOutputBuff " + index, e);
        }
    }
}
