/*
 * Decodes one video and its audio track on the caller's thread, exposing the result through a
 * string-keyed command interface (operateVideo) plus byte-array reads (getByteArr). Decoder
 * callbacks push decoded frames into two unbounded queues under per-stream mutexes, and the caller
 * consumes them by peeking the head and calling releaseId/audioReleaseId. Each runFrame call feeds
 * and drains both codecs by one step, and each stream stops being pumped while its queue holds 10
 * or more frames. The expected order is createVideoDecoder and audioCreate, then startDecodeAsync,
 * then repeated count/peek/release calls, with stopAndRelease at the end.
 */
package cn.belretra.gamecore.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public class MediaDecoderInOneThread {
    private static final boolean VERBOSE = false;
    private static final String TAG = "DecoderIn1Thread";
    /**
     * Decoded video frames in decode order; the head is the frame the caller currently reads, and
     * its id must be handed back to the video decoder via releaseId.
     */
    private LinkedBlockingQueue<DecoderFrame.VideoInfo> mQueue;
    private LinkedBlockingQueue<DecoderFrame.AudioInfo> mAudioQueue;
    private Activity mActivity;
    private VideoDecoderImplSync mVideoDecoder;
    private AudioDecoder mAudioDecoder;
    private boolean mIsLoop;
    /**
     * Guards a queue change together with the buffer-full recheck that follows it, so the
     * decoder's full flag matches the queue size at that moment.
     */
    private final Object mutexVideo = new Object();
    private final Object mutexAudio = new Object();
    /**
     * When true, checkDecodeEnd tears both decoders down once both reach end of stream and looping
     * is off.
     */
    private boolean mIsAutoRelease = true;
    private boolean videoIdle = false; //视频已关闭或者缓存已满
    private boolean audioIdle = false; //音频已关闭或者缓存已满

    public MediaDecoderInOneThread(Activity activity) {
        mActivity = activity;
        mQueue = new LinkedBlockingQueue<>();
        mAudioQueue = new LinkedBlockingQueue<>();
    }

    public void setLoop(boolean loop){
        mIsLoop = loop;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    public void setAutoRelease(boolean autoRelease) {
        mIsAutoRelease = autoRelease;
    }

    public boolean isAutoRelease(){
        return mIsAutoRelease;
    }

    public boolean createVideoDecoder(String video) {
        if (video == null || video.isEmpty()) {
            return false;
        }
        mVideoDecoder = new VideoDecoderImplSyncNewApi();
        if (isNetPath(video)) {
            return mVideoDecoder.createMediaCodecByHttp(video, mActivity, mResponse);
        } else {
            return mVideoDecoder.createMediaCodecByPath(video, mActivity, mResponse);
        }
    }

    private boolean isNetPath(String inputPath) {
        String lowerCase = inputPath.toLowerCase();
        return lowerCase.startsWith("http") || lowerCase.startsWith("ftp");
    }

    /**
     * Seeks video first and then passes the position the extractor actually landed on to the audio
     * decoder, so audio follows the keyframe-aligned video time rather than the requested one.
     * Both queues are then drained so no pre-seek frames stay visible. With looping and
     * getDuration()/1000 equal to 30, a request of 75 becomes 15. Returns 0 when there is no video
     * decoder.
     */
    public long seekToTime(long seekTime) {
        long videoSeekTime = 0;
        if (mVideoDecoder != null){
            // 循环播放时按视频时长（秒）取模
            if (isLoop()){
                seekTime = seekTime % (mVideoDecoder.getDuration()/1000);
            }
            videoSeekTime = mVideoDecoder.seekTo(seekTime);
        }
        if (mAudioDecoder != null){
            mAudioDecoder.setReadySeekToTime(videoSeekTime);
        }
        // The size is read once before the loop because each release shrinks the queue; the loop
        // drains exactly the frames present at this point.
        int audioFrames = mAudioQueue.size();
        for (int i=0; i<audioFrames; i++){
            audioReleaseId();
        }
        int frames = mQueue.size();
        for (int i=0; i<frames; i++){
            releaseId();
        }
        return videoSeekTime;
    }

    /**
     * A string that does not parse as a long is logged and yields 0 without seeking.
     */
    public long seekToTime(String strSeekTime) {
        try {
            return seekToTime(Long.parseLong(strSeekTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Ten queued frames is the cap; the decoder reads this flag through isBuffFull, and runFrame
     * then skips the stream until a release drops the count below 10.
     */
    public void videoDecodeFullCheck() {
        if (mVideoDecoder != null){
            mVideoDecoder.setBuffIsFull(mQueue.size() >= 10);
        }
    }

    public void audioDecodeFullCheck() {
        if (mAudioDecoder != null){
            mAudioDecoder.setIsBuffFull(mAudioQueue.size() >= 10);
        }
    }


    /**
     * Returns at once unless both decoders exist and at least one is playing. Each call does one
     * input push and one output pull per non-idle stream. The input side is closed when
     * putBufferToCodec returns true, and onFinish is called when an output buffer carries the
     * end-of-stream flag. Exceptions are logged so a failing call cannot escape to the caller of
     * operateVideo.
     */
    public void runFrame() {
        if (mVideoDecoder == null || mAudioDecoder == null){ return; }
        if (!mVideoDecoder.isPlaying() && !mAudioDecoder.isPlaying()){ return;}
        mAudioDecoder.seekTo();
        // Recomputed on every call from the decoders' own flags, so a stream resumes on the next
        // call after the consumer releases frames.
        videoIdle = mVideoDecoder.isEos() || mVideoDecoder.isBuffFull();
        audioIdle = mAudioDecoder.isEos() || mAudioDecoder.isBuffFull();
        if (videoIdle && audioIdle){return;}
        try {
            if (!videoIdle && mVideoDecoder.isPlaying()){
                if (!mVideoDecoder.mIsInputEnd) {
                    if(mVideoDecoder.putBufferToCodec()){
                        mVideoDecoder.setInputEnd(true);
                    }
                }
                if (mVideoDecoder.getBufferFromCodec() >= 0){
                    if ( (mVideoDecoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ) {
                        Log.v(TAG, "video buffer stream end");
                        mVideoDecoder.onFinish();
                    }
                }
            }
            if (!audioIdle && mAudioDecoder.isPlaying()){
                if (!mAudioDecoder.isInputEnd() && mAudioDecoder.putBufferToCodec()){
                    mAudioDecoder.setInputEnd(true);
                }
                if (mAudioDecoder.getBufferFromCodec() >= 0){
                    if ( (mAudioDecoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ) {
                        Log.v(TAG, "audio buffer stream end");
                        mAudioDecoder.onFinish();
                    }
                }
            }
            checkDecodeEnd();
        } catch (Exception e){
            Log.w(TAG, "decode video and audio in runFrame", e);
        }
    }


    /**
     * Assumes both decoders are non-null, which holds when it is called from runFrame after that
     * method's null check.
     */
    public void checkDecodeEnd() {
        if (mVideoDecoder.isEos() && mAudioDecoder.isEos() && !isLoop() && isAutoRelease()){
            stopAndRelease();
        }
    }

    /**
     * Both decoders are stopped before either is released.
     */
    public void stopAndRelease() {
        if (mVideoDecoder != null){
            mVideoDecoder.setIsPlaying(false);
            mVideoDecoder.stopDecoder();
        }
        if (mAudioDecoder != null){
            mAudioDecoder.setIsPlaying(false);
            mAudioDecoder.stopDecoder();
        }
        if (mVideoDecoder != null){
            mVideoDecoder.release();
        }
        if (mAudioDecoder != null){
            mAudioDecoder.release();
        }

    }

    public int getWidth() {
        return mVideoDecoder.getWidth();
    }

    public int getHeight() {
        return mVideoDecoder.getHeight();
    }


    public void videoStart() {
        if (mVideoDecoder != null){
            mVideoDecoder.startDecoder();
            mVideoDecoder.setIsPlaying(true);
        }
    }

    public void startDecodeAsync() {
        videoStart();
        audioStart();
    }

    /**
     * Returns -1 instead of 0 when the queue is empty and the decoder has hit end of stream, so
     * the caller can tell "no more frames ever" apart from "none yet".
     */
    public int queueCount() {
        int len = mQueue.size();
        if (len==0 && mVideoDecoder.isEos()){
            return -1;
        }
        return len;
    }


    public int time() {
        DecoderFrame.VideoInfo top = mQueue.peek();
        if (top != null){
            // long长转int的溢出风险
            return (int) (top.time/1000.0);
        }
        return 0;
    }

    /**
     * Runs on the decoder's side whenever a frame is ready; the queue is unbounded, so the size-10
     * cap depends only on the decoder honouring the full flag.
     */
    DecoderFrame.IDecodeResponse mResponse = new DecoderFrame.IDecodeResponse() {
        @Override
        public void onResponse(int id, byte[] date, int length, long time) {
            synchronized (mutexVideo) {
                mQueue.add(new DecoderFrame.VideoInfo(date, id, time));
                videoDecodeFullCheck();
            }
        }

        @Override
        public void onFinish() {
            Log.i(TAG, "onFinish");
        }
    };

    /**
     * Pops the head frame and returns its output buffer index to the decoder. Returns true only
     * when this pop left the queue empty and the decoder is at end of stream. It returns false
     * without popping when the queue is empty or no decoder exists.
     */
    public boolean releaseId() {
        if (mQueue.size() == 0) {
            return false;
        }
        if (mVideoDecoder == null) {
            return false;
        }
        synchronized (mutexVideo) {
            DecoderFrame.VideoInfo item = mQueue.poll();
            mVideoDecoder.releaseOutputBuff(item.id);
            videoDecodeFullCheck();
            return mVideoDecoder.isEos() && mQueue.isEmpty();
        }
    }


    public int audioTime() {
        DecoderFrame.AudioInfo top = mAudioQueue.peek();
        if (top != null){
            // long长转int的溢出风险
            return (int) (top.time/1000.0);
        }
        return 0;
    }


    /**
     * Audio frames carry no codec buffer id, so only the queue entry is dropped before the full
     * flag is rechecked.
     */
    public boolean audioReleaseId() {
        if (mAudioQueue.size() == 0) {
            return false;
        }
        if (mAudioDecoder == null) {
            return false;
        }
        synchronized (mutexAudio) {
            mAudioQueue.poll();
            audioDecodeFullCheck();
            return mAudioDecoder.isEos() && mAudioQueue.isEmpty();
        }
    }

    AudioDecoder.Response mAudioResponse = new AudioDecoder.Response() {
        @Override
        public void onDecode(byte[] date, long presentationTimeUs) {
            synchronized (mutexAudio) {
                mAudioQueue.add(new DecoderFrame.AudioInfo(date, presentationTimeUs));
                audioDecodeFullCheck();
            }
        }
    };

    public int audioQueueCount() {
        int len = mAudioQueue.size();
        if (len==0 && mAudioDecoder.isEos()){
            return -1;
        }
        return len;
    }

    /**
     * Clears queued audio and stops and releases the previous decoder before replacing it; any
     * exception during creation is printed and reported as false.
     */
    public boolean audioCreate(String video) {
        mAudioQueue.clear();
        if (mAudioDecoder != null){
            mAudioDecoder.stopDecoder();
            mAudioDecoder.release();
        }
        try {
            mAudioDecoder = new AudioDecoder(mActivity);
            mAudioDecoder.setListener(mAudioResponse);
            if (isNetPath(video)){
                return  mAudioDecoder.createByUrl(video);
            } else {
                return mAudioDecoder.createByPath(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void audioStart() {
        if (mAudioDecoder != null){
            mAudioDecoder.startDecoder();
            mAudioDecoder.setIsPlaying(true);
        }
    }

    public byte[] peekVideo() {
        DecoderFrame.VideoInfo top = mQueue.peek();
        if (top != null){
            return top.yuv;
        }
        return null;
    }

    public byte[] peekAudio() {
        DecoderFrame.AudioInfo top = mAudioQueue.peek();
        if (top != null){
            return top.outputBuffer;
        }
        return null;
    }

    /**
     * Drops head frames whose time, divided by 1000, is at least 10 behind the given time, and
     * always keeps at least one frame. Example: time 500 with head times 470000, 485000 and 495000
     * gives distances 30, 15 and 5, so the first two are released and the loop stops at the third.
     * A non-positive time leaves the queue untouched.
     */
    public int abandonOutOfTimeFrame(String timeStr) {
        int time = Integer.parseInt(timeStr);
        if (time <= 0) {
            return mQueue.size();
        }
        if (mQueue.size() <= 1) {
            return mQueue.size();
        }
        int len = mQueue.size() - 1;
        for (int i = 0; i < len; i++) {
            long distance = time - mQueue.peek().time / 1000;
             if (distance < 10) {
                 break;
             } else if (distance >= 10 && mVideoDecoder != null) {
                 // 容错时间为10毫秒，超出则丢弃过期帧
                 releaseId();
             }
        }
        return mQueue.size();
    }

    /**
     * Assumes a video decoder exists.
     */
    public boolean IsVideoDecoderEnd() {
        return mVideoDecoder.isEos() && mQueue.isEmpty();
    }

    public void destory() {
        stopAndRelease();
    }

    /**
     * Drains both queues, releasing video buffers back to the codec, before restarting both
     * decoders; it always reports success.
     */
    public boolean doReplay() {
        int size = mQueue.size();
        for (int i=0; i<size; i++){
            releaseId();
        }
        size = mAudioQueue.size();
        for (int i=0; i<size; i++){
            audioReleaseId();
        }
        mVideoDecoder.restart();
        mAudioDecoder.restart();
        return true;
    }


    /**
     * Dispatches a command name to the matching method and returns its result as text. A boolean
     * command returns "1" on true and "0" otherwise. Commands that need a missing decoder also
     * return "0", while void commands and unknown names return an empty string. The two count
     * commands run one decode step first, so polling them is what drives decoding.
     */
    public String operateVideo(String funcName, String param) {
        switch (funcName) {
            case "getWidth":
                if (mVideoDecoder != null){
                    return getWidth() + "";
                }
                break;
            case "getHeight":
                if (mVideoDecoder != null){
                    return getHeight() + "";
                }
                break;
            case "time":
                return time() + "";
            case "queueCount":
                runFrame();
                return queueCount() + "";
            case "releaseId":
                if (releaseId()) return "1";
                break;
            case "getDuration":
                if (mVideoDecoder != null){
                    return mVideoDecoder.getDuration()/1000 + "";
                }
                break;
            case "audioCreate":
                if (audioCreate(param)) return "1";
                break;
            case "audioTime":
                return audioTime() + "";
            case "audioSampleRate":
                if (mAudioDecoder != null){
                    return mAudioDecoder.getAudioSampleRate() + "";
                }
                break;
            case "minBufferSize":
                if (mAudioDecoder != null){
                    return mAudioDecoder.getMinBufferSize() + "";
                }
                break;
            case "audioChannels":
                if (mAudioDecoder != null){
                    return mAudioDecoder.getAudioChannels() + "";
                }
                break;
            case "audioReleaseId":
                if (audioReleaseId()) {
                    return "1";
                }
                break;
            case "audioQueueCount":
                runFrame();
                return audioQueueCount() + "";
            case "isVideoDecoderEnd":
                if (IsVideoDecoderEnd()) {
                    return "1";
                }
                break;
            case "abandonOutOfTimeFrame":
                return abandonOutOfTimeFrame(param) + "";
            case "startDecodeAsync":
                startDecodeAsync();
                return "";
            case "doReplay":
                if (doReplay()) {
                    return "1";
                }
                break;
            case "audioStart":
                audioStart();
                return "";
            case "audioDecodeFullCheck":
                audioDecodeFullCheck();
                return "";
            case "seekTo":
                // seekToTime returns the extractor's sample time in microseconds; dividing by 1000
                // reports it in milliseconds.
                return Math.round(seekToTime(param)/1000) + "";
            case "getVideoFPS":
                if (mVideoDecoder != null){
                    return mVideoDecoder.getVideoFPS() + "";
                }
                break;
            case "setAutoRelease":
                // Only the exact string "1" turns the option on; null or any other value turns it
                // off.
                setAutoRelease(param != null && param.equals("1"));
                return "";
            case "setLoop":
                setLoop(param != null && param.equals("1"));
                return "";
            default:
                Log.e(TAG, "funcName=" + funcName);
                return "";
        }
        return "0";
    }


    /**
     * Any name other than "audio", including null, returns the head video frame; the result is
     * null when the chosen queue is empty.
     */
    public byte[] getByteArr(String decoderName){
        if (decoderName != null && decoderName.equals("audio")){
            return peekAudio();
        }
        return peekVideo();
    }
}
