/*
 * Wraps one MediaPlayer that plays audio from a path or URL, creating a new player on every
 * playByUrl call and releasing it on stop. Playback starts from the prepared callback once
 * asynchronous preparation finishes, and that callback also sets isLoadOk, which isReady reports.
 * The vol field carries over between players: it is applied to each new player, but setVolume
 * records a value only while a player exists. Every method other than playByUrl does nothing when
 * no player is held.
 */
package cn.belretra.gamecore.sound;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 声音对象，
 *
 */

public class SoundPlayer {

    private MediaPlayer mMediaPlayer;//播放器对象

    private float vol = 1;//音量0-1

    /**
     * This is true only between the prepared callback and the next stop; playByUrl clears it
     * before preparing.
     */
    private boolean isLoadOk = false;


    private float id;
    SoundPlayer(int id) {

        this.id = id;

    }

    public void playByUrl(String path){
        playByUrl(path,false);
    }

    /**
     * @param strFileUrl 路径
     * @param repeat   是否循环播放
     */
    public void playByUrl(String strFileUrl,boolean repeat) {
        // 一定要先停掉再播放
        this.stop();

        // A fresh player is needed each time because stop released the previous one, and a
        // released MediaPlayer cannot be reused.
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(strFileUrl);

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(repeat);
            mMediaPlayer.setVolume(vol, vol);

            // 异步准备，等待回调。setOnPreparedListener
            isLoadOk = false;
            mMediaPlayer.prepareAsync();

            // 准备完毕后会自动进入播放状态。
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The callback checks the field rather than mp, so once stop has nulled the
                    // field, a late callback starts nothing.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start(); // 准备完毕，则可以播放
                        if (!isLoadOk) {
                            isLoadOk = true;
                        }
                    }
                }
            });

            // 播放完成时的通知。
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });

            // 出错时停止播放
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mMediaPlayer != null) {
                        // Calling stop releases the player, so isReady turns false and a new
                        // playByUrl is needed. Returning false lets MediaPlayer also invoke the
                        // completion listener, which is empty.
                        stop();
                    }

                    return false;
                }
            });

            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {//当流媒体缓冲发生变化时响应该监听器
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });

        } catch (IOException e) {
            // If setDataSource fails, the new player stays held but is never prepared, so isReady
            // returns false while pause, seekTo and stop still act on it.
            e.printStackTrace();
        }
    }


    // 暂停播放
    public void pause(){
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    // 恢复播放
    public void resume(){
        if(mMediaPlayer != null ) {
            mMediaPlayer.start();
        }
    }

    // 停止播放
    public void stop() {
        if(mMediaPlayer != null ) {
            try{

                // stop is called only while the player is playing, but release runs either way.
                if(mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                 mMediaPlayer.release();
                 mMediaPlayer = null;
                 isLoadOk = false;
            }catch (Exception ex){
                ex.printStackTrace();
            }


        }
    }

    /*
	 * 调节音量
     */
    public void setVolume(float vol){
        if(mMediaPlayer != null ) {
            mMediaPlayer.setVolume(vol, vol);
            // The volume is stored only when a player exists, so a value set before the first
            // playByUrl is not kept.
            this.vol = vol;
        }
    }

    public void seekTo(int pos){
        if(mMediaPlayer != null ) {
            // Seeking is ignored while the player is paused or still preparing.
            if(mMediaPlayer.isPlaying()) {
                mMediaPlayer.seekTo(pos);
            }
        }
    }

    public boolean isReady(){
        if(mMediaPlayer != null) {
            return isLoadOk;
        }
        return false;
    }

}
