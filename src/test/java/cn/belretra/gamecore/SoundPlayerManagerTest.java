/*
 * Drives SoundPlayerManager through its string command interface for sound id 7. It checks the
 * return strings of playUrl and isReady and the state of the MediaPlayer created for that id. It
 * also checks the codes returned for a null command and a non-numeric id.
 */
package cn.belretra.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import cn.belretra.gamecore.sound.SoundPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerManagerTest {
    @Test
    public void operateSoundDrivesOnePlayerPerId() {
        // Media info of 3000 ms duration with no preparation delay lets the shadow player prepare
        // this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/bgm.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer as it is created, so the test can inspect the one playUrl
        // makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SoundPlayerManager sound = SoundPlayerManager.getInstance();

        assertEquals("", sound.OperateSound("playUrl", "7", "/sdcard/bgm.mp3@K@1"));
        // Reads "0" until the main looper has run the preparation, then "1".
        assertEquals("0", sound.OperateSound("isReady", "7", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", sound.OperateSound("isReady", "7", ""));
        // An id that was never played reads "0".
        assertEquals("0", sound.OperateSound("isReady", "8", ""));
        MediaPlayer player = players.get(0);
        // The player created for playUrl is expected to be both playing and looping.
        assertTrue(player.isPlaying() && player.isLooping());

        sound.OperateSound("pause", "7", "");
        assertFalse(player.isPlaying());
        sound.OperateSound("resume", "7", "");
        assertTrue(player.isPlaying());

        // A null command and a non-numeric id return the different codes "1" and "2".
        assertEquals("1", sound.OperateSound(null, "7", ""));
        assertEquals("2", sound.OperateSound("pause", "seven", ""));
    }
}
