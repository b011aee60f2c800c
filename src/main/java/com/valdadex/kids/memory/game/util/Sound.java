/*
 * Plays the game's sound effects through one shared SoundPool. loadSound loads each raw resource
 * at most once and caches the pool's sound id in loadedSounds, so each play helper can call its
 * load method every time without reloading. preloadAllSounds fills that cache in advance, because
 * a SoundPool load completes asynchronously. playSound checks the SFX setting and scales the
 * volume by the current music stream level.
 */
package com.valdadex.kids.memory.game.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.valdadex.kids.memory.game.R;
import com.valdadex.kids.memory.game.Settings;

import java.util.HashMap;

public class Sound {

    /**
     * Up to 10 sounds can play at once, on the music stream, so the device's music volume governs
     * them.
     */
    public static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
    public static HashMap<Integer, Integer> loadedSounds = new HashMap<Integer, Integer>();


    public static void preloadAllSounds(Context mContext){
        //preload "Correct sound"
        loadCorrectSound(mContext);
        //preload "Wrong sound"
        loadWrongSound(mContext);
        //preload "HS sound"
        loadHSSound(mContext);
    }

    public static int loadSound(Context mContext, int resourceId){

        Integer soundId = loadedSounds.get(resourceId);

        // A missing or zero id triggers a load, and the new id is cached under the resource id.
        if(soundId == null || soundId == 0) {

            soundId = soundPool.load(mContext, resourceId, 1);
            loadedSounds.put(resourceId, soundId);

        }

        return soundId;
    }

    public static void playSound(Activity mActivity, int sound, float fSpeed){
        if(Settings.getSFX(mActivity) == Settings.SFX_ON) {
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeCurrent  = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax  = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: a stream at 6 of a maximum of 15 plays both channels at 0.4. The loop value
            // 0 plays the sound once, and fSpeed sets the playback rate, with 1f as normal speed.
            float volume  = streamVolumeCurrent  / streamVolumeMax;
            soundPool.play(sound, volume, volume, 1, 0, fSpeed);
        }
    }


    public static int loadCorrectSound(Context mContext){
        return loadSound(mContext, R.raw.correct_mp3);
    }

    public static void playCorrectSound(Activity mActivity){
        playSound(mActivity, loadCorrectSound(mActivity), 1f);
    }

    public static int loadWrongSound(Context mContext){
        return loadSound(mContext, R.raw.wrong_mp3);
    }

    public static void playWrongSound(Activity mActivity){
        playSound(mActivity, loadWrongSound(mActivity), 1f);
    }

    public static int loadHSSound(Context mContext){
        return loadSound(mContext,R.raw.highscore_mp3);
    }

    public static void playHSSound(Activity mActivity){
        playSound(mActivity, loadHSSound(mActivity), 1f);
    }

}
