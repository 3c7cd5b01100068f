/*
 * Wraps a MediaExtractor and a MediaCodec for one audio track. createByPath selects the first
 * audio track and configures the codec, and startDecoder starts it. The caller then alternates
 * putBufferToCodec and getBufferFromCodec, each waiting at most TIMEOUT_US. The playing,
 * buffer-full and input-end flags are kept for that caller's loop, and seekTo and onFinish also
 * change them. A seek is stored first and applied by seekTo, which flushes the codec; release
 * frees both objects.
 */
package cn.belretra.gamecore.video;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Decodes the first audio track of a file or URL to 16-bit PCM with MediaCodec in synchronous
 * mode, one step per call; each PCM frame goes to the listener and its codec buffer back at once.
 */
public class AudioDecoder {
    private static final String TAG = "AudioDecoder";
    /**
     * 10 000 µs, so each dequeue waits at most 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    private final Activity mActivity;
    private Response mListener;
    private MediaExtractor mExtractor;
    private MediaCodec mDecoder;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int mSampleRate;
    private int mChannels;
    private boolean mIsPlaying;
    private boolean mIsEos;
    private boolean mIsBuffFull;
    private boolean mIsInputEnd;
    /** Pending seek in µs, -1 for none. */
    private long mSeekToTime = -1;

    public interface Response {
        void onDecode(byte[] pcm, long presentationTimeUs);
    }

    public AudioDecoder(Activity activity) {
        mActivity = activity;
    }

    public void setListener(Response listener) {
        mListener = listener;
    }

    public boolean createByUrl(String url) {
        return createByPath(url);
    }

    /**
     * createByUrl also ends up here, since setDataSource takes a path or a URL string.
     */
    public boolean createByPath(String path) {
        try {
            mExtractor = new MediaExtractor();
            mExtractor.setDataSource(path);
            for (int i = 0; i < mExtractor.getTrackCount(); i++) {
                MediaFormat format = mExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    mExtractor.selectTrack(i);
                    mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    mChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    mDecoder = MediaCodec.createDecoderByType(mime);
                    // No surface is given, so output comes back as byte buffers for
                    // getBufferFromCodec.
                    mDecoder.configure(format, null, null, 0);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "createByPath " + path, e);
        }
        // Also reached when no track is audio; then no codec exists, and startDecoder needs a true
        // result first.
        return false;
    }

    public void startDecoder() {
        mDecoder.start();
    }

    public void stopDecoder() {
        if (mDecoder == null) {
            return;
        }
        try {
            // stop throws IllegalStateException when the codec isn't running, for example when
            // stopped twice; that is only logged.
            mDecoder.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stopDecoder", e);
        }
    }

    public void release() {
        if (mDecoder != null) {
            mDecoder.release();
            // The fields are cleared, so a second release does nothing.
            mDecoder = null;
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    /** Back to the start, as after a seek to 0. */
    public void restart() {
        mSeekToTime = 0;
        // Because mSeekToTime is now 0, seekTo applies it at once instead of waiting for a later
        // call.
        seekTo();
    }

    public void setReadySeekToTime(long timeUs) {
        mSeekToTime = timeUs;
    }

    /** Applies the pending seek, if any. */
    public void seekTo() {
        // Nothing happens without a pending seek or after release.
        if (mSeekToTime < 0 || mDecoder == null) {
            return;
        }
        mExtractor.seekTo(mSeekToTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // flush drops samples queued from the old position. The flags are reset so that feeding
        // resumes and the end of stream can be reached again.
        mDecoder.flush();
        mSeekToTime = -1;
        mIsEos = false;
        mIsInputEnd = false;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setIsPlaying(boolean playing) {
        mIsPlaying = playing;
    }

    public boolean isEos() {
        return mIsEos;
    }

    public boolean isBuffFull() {
        return mIsBuffFull;
    }

    public void setIsBuffFull(boolean full) {
        mIsBuffFull = full;
    }

    public boolean isInputEnd() {
        return mIsInputEnd;
    }

    public void setInputEnd(boolean inputEnd) {
        mIsInputEnd = inputEnd;
    }

    /** Queues the next sample; true once the end of stream has been queued. */
    public boolean putBufferToCodec() {
        // When no input buffer frees up within the timeout, the method returns false and the
        // caller just tries again.
        int index = mDecoder.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return false;
        }
        int size = mExtractor.readSampleData(mDecoder.getInputBuffer(index), 0);
        // readSampleData gives a negative size once the track has no more samples.
        if (size < 0) {
            mDecoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return true;
        }
        // advance comes only after queueing, so the sample just read isn't skipped.
        mDecoder.queueInputBuffer(index, 0, size, mExtractor.getSampleTime(), 0);
        mExtractor.advance();
        return false;
    }

    /** Takes one output buffer; PCM in it goes to the listener. Returns the index or INFO code. */
    public int getBufferFromCodec() {
        // Negative codes such as INFO_TRY_AGAIN_LATER or INFO_OUTPUT_FORMAT_CHANGED are returned
        // as they are and need no release.
        int index = mDecoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        if (index >= 0) {
            // Empty buffers, such as one that only carries end of stream, are released without a
            // listener call.
            if (bufferInfo.size > 0) {
                ByteBuffer buffer = mDecoder.getOutputBuffer(index);
                byte[] pcm = new byte[bufferInfo.size];
                buffer.position(bufferInfo.offset);
                buffer.get(pcm);
                mListener.onDecode(pcm, bufferInfo.presentationTimeUs);
            }
            // The PCM was copied into its own array first, so the codec can reuse the buffer while
            // the listener keeps the bytes.
            mDecoder.releaseOutputBuffer(index, false);
        }
        return index;
    }

    public void onFinish() {
        mIsEos = true;
    }

    public int getAudioSampleRate() {
        return mSampleRate;
    }

    public int getAudioChannels() {
        return mChannels;
    }

    /** AudioTrack's minimum buffer for this stream as 16-bit PCM. */
    public int getMinBufferSize() {
        // Any channel count but 1 uses the stereo mask. For example, 44100 Hz with 2 channels asks
        // AudioTrack for the minimum at two 16-bit channels.
        int channelMask = mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        return AudioTrack.getMinBufferSize(mSampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
    }
}
