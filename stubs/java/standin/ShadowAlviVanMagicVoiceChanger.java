/*
 * Stand-in for the native voice engine behind com.alvivan.voiceengine.AlviVanMagicVoiceChanger
 * (libAlviVanMagicVoiceEngine): samples put in come out unchanged, the audio type is read from the
 * samples' level and zero crossings, and the file player plays canonical 16-bit mono WAV files.
 * Natives not shadowed here (the settings calls) answer 0, success.
 */
package standin;

import com.alvivan.voiceengine.AlviVanMagicVoiceAudioType;
import com.alvivan.voiceengine.AlviVanMagicVoiceChanger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AlviVanMagicVoiceChanger.class)
public class ShadowAlviVanMagicVoiceChanger {
    private static ByteBuffer file;
    private static int fileRate;

    private int state = 1;
    private final ByteArrayOutputStream samples = new ByteArrayOutputStream();

    @Implementation
    protected long nativeLockJni() {
        return 1;
    }

    @Implementation
    protected synchronized int getStateJni(long id) {
        return state;
    }

    @Implementation
    protected synchronized int startJni(long id) {
        state = 2;
        return 0;
    }

    @Implementation
    protected synchronized int stopJni(long id) {
        state = 4;
        samples.reset();
        return 0;
    }

    /** Called as (samples, number of samples, bits per sample). */
    @Implementation
    protected synchronized int putSamplesJni(long id, byte[] in, int numSamples, int bits) {
        samples.write(in, 0, numSamples * 2);
        return 0;
    }

    @Implementation
    protected synchronized int numSamplesJni(long id) {
        return samples.size() / 2;
    }

    @Implementation
    protected synchronized int getSamplesJni(long id, byte[] out, int maxSamples) {
        byte[] all = samples.toByteArray();
        int n = Math.min(maxSamples * 2, all.length);
        System.arraycopy(all, 0, out, 0, n);
        samples.reset();
        samples.write(all, n, all.length - n);
        return n / 2;
    }

    /** Called as (samples, number of samples, sample rate, gender asked for). */
    @Implementation
    protected static AlviVanMagicVoiceAudioType getAudioTypeJni(byte[] audio, int numSamples, int rate, int gender) {
        ByteBuffer pcm = ByteBuffer.wrap(audio, 0, numSamples * 2).order(ByteOrder.LITTLE_ENDIAN);
        double energy = 0;
        int crossings = 0;
        short last = 0;
        for (int i = 0; i < numSamples; i++) {
            short s = pcm.getShort();
            energy += (double) s * s;
            if (i > 0 && (s >= 0) != (last >= 0)) {
                crossings++;
            }
            last = s;
        }
        AlviVanMagicVoiceAudioType type = new AlviVanMagicVoiceAudioType();
        type.m_setGender = gender;
        if (numSamples == 0 || Math.sqrt(energy / numSamples) < 300) {
            return type;
        }
        type.m_avgPitch = crossings / 2.0 * rate / numSamples;
        type.m_detectGender = type.m_avgPitch < 165 ? 1 : 2;
        type.m_gender = gender != 0 ? gender : type.m_detectGender;
        type.m_pitchLevel = type.m_avgPitch < 150 ? 1 : type.m_avgPitch < 250 ? 2 : 3;
        return type;
    }

    @Implementation
    protected static synchronized int initAudioPlayerJni(String path, int repeat) {
        try {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
            fileRate = wav.getInt(24);
            file = wav.position(44).slice();
            return 0;
        } catch (IOException | RuntimeException e) {
            return AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_WRONG_FILE_PATH;
        }
    }

    @Implementation
    protected static synchronized int getAudioSamplerateJni() {
        return file == null ? AlviVanMagicVoiceChanger.ALVIVAN_MAGICVOICE_ERROR_WRONG_STATE : fileRate;
    }

    @Implementation
    protected static synchronized int getAudioBufJni(byte[] buf) {
        if (file == null) {
            return 0;
        }
        int n = Math.min(buf.length, file.remaining());
        file.get(buf, 0, n);
        return n;
    }

    @Implementation
    protected static synchronized void closeAudioFileJni() {
        file = null;
    }
}
