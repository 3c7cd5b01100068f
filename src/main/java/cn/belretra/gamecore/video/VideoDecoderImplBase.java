/*
 * Provides the shared state and extractor handling for video decoders, leaving codec creation,
 * start, stop, buffer release and seek follow-up to subclasses. A MediaExtractor is opened from a
 * Uri, a packaged asset, or a path/URL, and on success the first video track's frame rate is
 * recorded. seekTo moves the extractor, records where it landed, clears the end-of-stream flag and
 * then calls the subclass hook seekToCallback. Width, height, duration and flags are plain fields
 * that subclasses fill in and that clearData resets.
 */
package cn.belretra.gamecore.video;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public abstract class VideoDecoderImplBase {
    private static final boolean VERBOSE = false;
    private static final String TAG = "VideoDecoderImplBase";
    protected boolean isI420;
    protected int generateIndex;
    protected int outputFrameCount;
    protected int width;
    protected int height;
    protected long duration;
    protected boolean mIsLoop;
    protected boolean mIsEos;
    protected int color_format;
    protected MediaExtractor mExtractor;
    protected long mVideoSeekToTime;  //视频跳转到的时间
    protected DecoderFrame.IDecodeResponse iResponse;
    protected int mVideoFPS; // 记录视频的fps

    public abstract boolean createMediaCodec(String path, Activity activity, DecoderFrame.IDecodeResponse iResponse);
    public abstract boolean createMediaCodec(Uri uri, Activity activity, DecoderFrame.IDecodeResponse iResponse);
    public abstract void startDecoder();
    public abstract void stopDecoder();
    public abstract void seekToCallback();
    /**
     * No-op by default, so buffer-full signalling only takes effect in subclasses that override
     * it.
     */
    public void setBuffIsFull(boolean isFull){}
    public abstract void onShowBufferEnd();
    public abstract void releaseOutputBuff(int index);
    public abstract  void release();
    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    public long getDuration(){
        return duration;
    }

    public boolean isLoop(){
        return mIsLoop;
    }

    public void setLoop(boolean isLoop){
        mIsLoop = isLoop;
    }

    public void setIsEos(boolean isEos){
        mIsEos = isEos;
    }

    public boolean isEos(){
        return mIsEos;
    }

    /**
     * Starts every instance from the reset state that clearData defines.
     */
    public VideoDecoderImplBase() {
        clearData();
    }

    public void clearData() {
        isI420 = false;
        generateIndex = 0;
        outputFrameCount = 0;
        width = 0;
        height = 0;
        duration = 0;
        color_format = 0;
        mIsLoop = false;
        mIsEos = false;
    }

    public int getVideoFPS() {
        return mVideoFPS;
    }


    /**
     * On IOException the extractor is released, the field is set to null and false is returned,
     * so callers must check the result before using mExtractor.
     */
    public boolean createExtractor(Activity activity, Uri uri) {
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(activity, uri, null);
            extractVideoFPS();
            return true;
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            mExtractor.release();
            mExtractor = null;
            return false;
        }
    }


    public boolean createExtractor(Activity activity, String video) {
        mExtractor = new MediaExtractor();
        // Opening through the asset manager yields a descriptor plus offset and length, which
        // lets the extractor read an asset stored inside the application package.
        try (AssetFileDescriptor fileDescriptor = activity.getAssets().openFd(video)) {
            mExtractor.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            extractVideoFPS();
            return true;
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            mExtractor.release();
            mExtractor = null;
            return false;
        }
    }

    /**
     * MediaExtractor.setDataSource(String) accepts both file paths and network URLs, so URLs go
     * through the same path-based opener.
     */
    public boolean createExtractorUrl(Activity activity, String video) {
        Log.i(TAG, "url=" + video);
        return createExtractorPath(activity, video);
    }

    /**
     * Leaves mVideoFPS unchanged when the first video track has no frame-rate key; later video
     * tracks are never checked.
     */
    private void extractVideoFPS(){
        for (int i = 0; i < mExtractor.getTrackCount(); i ++) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            if (!format.containsKey(MediaFormat.KEY_MIME)){
                continue;
            }
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            if (mimeType != null && mimeType.startsWith("video/")) {
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)){
                    mVideoFPS = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
                break; // 只取第一个视频轨道的帧率
            }
        }
    }

    public boolean createExtractorPath(Activity activity, String videoPath) {
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(videoPath);
            extractVideoFPS();
            return true;
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            mExtractor.release();
            mExtractor = null;
            return false;
        }
    }


    /**
     * Takes milliseconds and converts them to the microseconds the extractor expects.
     * SEEK_TO_PREVIOUS_SYNC lands on the sync frame at or before the target, so with sync frames
     * every 2 s a request of 2500 returns 2000000. The returned value is the extractor's sample
     * time in microseconds, or 0 when no extractor is open.
     */
    public long seekTo(long millisecond){
        long seekTime = 0;
        if (mExtractor != null){
            mExtractor.seekTo(millisecond*1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            seekTime = mVideoSeekToTime = mExtractor.getSampleTime();
            // Clearing end of stream lets decoding resume after a seek made once playback had
            // already finished.
            if (isEos()) {
                setIsEos(false);
            }
            seekToCallback();
        }
        return seekTime;
    }

    /**
     * Returns the index of the first track whose MIME type starts with "video/", or -1 when there
     * is none.
     */
    protected static int selectTrack(MediaExtractor extractor) {
        // 选择目标track,这里只解码第一个视频轨道
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

}
