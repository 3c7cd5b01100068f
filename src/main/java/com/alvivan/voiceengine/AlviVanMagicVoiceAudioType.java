/*
 * The audio type that the voice changer's analysis finds in a recording; the native engine fills
 * these fields by name, so names and types must stay as they are.
 */
package com.alvivan.voiceengine;

public class AlviVanMagicVoiceAudioType {
    /** 0 when no voice was found, else 1 male or 2 female. */
    public int m_gender;
    /** 0 when no voice was found, else 1 (low) to 3 (high). */
    public int m_pitchLevel;
    /** The gender the caller asked for (0 = any). */
    public int m_setGender;
    /** The gender the voice sounds like. */
    public int m_detectGender;
    /** Mean pitch in Hz. */
    public double m_avgPitch;
}
