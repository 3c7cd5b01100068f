/*
 * Audio session for recording with the voice changer: asks for the microphone permission and
 * answers through RecordPermissionInterface, and switches the audio mode for voice and back.
 */
package com.alvivan.magicvoicemgr;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

public class YMAudioMgr {
    public interface RecordPermissionInterface {
        void onRecordPermission(boolean granted);
    }

    private static Context mContext;
    private static RecordPermissionInterface mListener;
    private static int mOldMode = AudioManager.MODE_NORMAL;
    private static boolean mOldSpeakerOn;

    public static void init(Context ctx, RecordPermissionInterface listener) {
        mContext = ctx;
        mListener = listener;
    }

    /**
     * Answers at once when the permission is held; otherwise asks the user through the Activity,
     * and without one answers no. Returns whether it is held now.
     */
    public static boolean startRequestPermissionForApi23() {
        if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            mListener.onRecordPermission(true);
            return true;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).getFragmentManager().beginTransaction()
                    .add(new PermissionFragment(), "YMAudioMgr").commitAllowingStateLoss();
        } else {
            mListener.onRecordPermission(false);
        }
        return false;
    }

    /** Voice mode while recording; restoreOldMode goes back. */
    public static void setVoiceModeAlviVanCoutum() {
        AudioManager am = mContext.getSystemService(AudioManager.class);
        mOldMode = am.getMode();
        mOldSpeakerOn = am.isSpeakerphoneOn();
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public static void initAudioSettings(boolean speakerOn) {
        mContext.getSystemService(AudioManager.class).setSpeakerphoneOn(speakerOn);
    }

    public static void restoreOldMode() {
        AudioManager am = mContext.getSystemService(AudioManager.class);
        am.setMode(mOldMode);
        am.setSpeakerphoneOn(mOldSpeakerOn);
    }

    /** Asks for the permission and hands the user's answer on. */
    public static class PermissionFragment extends Fragment {
        @Override
        public void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mListener.onRecordPermission(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
