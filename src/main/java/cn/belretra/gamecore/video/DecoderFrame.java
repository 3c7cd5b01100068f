package cn.belretra.gamecore.video;

/**
 * What the decoders hand to MediaDecoderInOneThread.
 */
public class DecoderFrame {
    public interface IDecodeResponse {
        /** A decoded frame; id is the codec's output buffer, to be released after use. */
        void onResponse(int id, byte[] data, int length, long time);

        void onFinish();
    }

    public static class VideoInfo {
        public byte[] yuv;
        public int id;
        /** Presentation time in µs. */
        public long time;

        public VideoInfo(byte[] yuv, int id, long time) {
            this.yuv = yuv;
            this.id = id;
            this.time = time;
        }
    }

    public static class AudioInfo {
        public byte[] outputBuffer;
        /** Presentation time in µs. */
        public long time;

        public AudioInfo(byte[] outputBuffer, long time) {
            this.outputBuffer = outputBuffer;
            this.time = time;
        }
    }
}
