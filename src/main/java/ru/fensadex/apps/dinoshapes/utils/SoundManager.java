/*
 * Controls the looping music and sound effects through one static mute flag, stored under a
 * prefixed "mute" key. startMusic loads the stored flag and plays music unless muted; it must run
 * first, since until then muted is false. toggleMute flips the flag, pauses or resumes the music,
 * and saves the new value.
 */
package ru.fensadex.apps.dinoshapes.utils;

import com.badlogic.gdx.audio.Sound;

import ru.fensadex.apps.dinoshapes.Assets;

public final class SoundManager {

    private static boolean muted;

    private static String muteKey = "mute";

    public static void startMusic() {
        String muteValue = Settings2.getInstance().preferences.getString(Settings2.prefixedKey(muteKey));
        // A missing or empty stored value counts as not muted; anything else goes through
        // parseBoolean, so only "true" (in any case) mutes.
        muted = muteValue.equals("") ? false : Boolean.parseBoolean(muteValue);
        Assets.music.setLooping(true);
        if(!muted)Assets.music.play();
    }

    public static void playSound(Sound sound) {
        // A null sound is skipped silently.
        if(!muted && sound != null) {
            sound.play();
        }
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void toggleMute() {
        muted = !muted;

        if(muted) Assets.music.pause();
        else Assets.music.play();
        // Stores "true" or "false", which startMusic reads back on the next launch.
        Settings2.getInstance().putValue(Settings2.prefixedKey(muteKey),String.valueOf(muted));
    }
}
