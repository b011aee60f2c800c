/*
 * Holds the game's shared constants and reads and writes its persisted settings as ints in the
 * private preferences file named memory. Each setter checks its value against the allowed set and
 * only logs when it is out of range; each getter supplies a default for a key never written. High
 * scores are kept per level under a prefixed key and once overall under a plain key.
 */
package com.valdadex.kids.memory.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valdadex.kids.memory.game.model.MemoryCard;

import java.util.Arrays;

public class Settings {

    public static boolean SHOW_ADS = true;
    public static boolean SHOWN_INTERSTITIAL_AD = false;
    /**
     * Highest playable level; it matches the last entry, 10, of
     * MemoryActivity.getRowsAndColsForLevel.
     */
    public static int SETTINGS_LAST_LEVEL = 10;
    public static final int GAME_TYPE_CLASSIC = 1;
    public static final int GAME_TYPE_TIMED = 2;
    public static final int DIFFICULTY_EASY = 1;
    public static final int DIFFICULTY_NORMAL = 2;
    public static final int DIFFICULTY_HARD = 3;

    public static String SETTINGS_HIGH_SCORE = "high_score";
    /**
     * Per-level keys append the level number, e.g. level 3 is stored as high_score_3.
     */
    public static String SETTINGS_HIGH_SCORE_PREFIX = "high_score_";
    public static String SETTINGS_CURRENT_MEMORY_CARD_TYPE  = "current_memory_card_type";
    public static String SETTINGS_CURRENT_GAME_TYPE = "current_game_type";
    public static String SETTINGS_DIFFICULTY_LEVEL = "difficulty_level";
    public static String SETTINGS_SFX = "sfx";
    public static int SFX_ON = 1;
    public static int SFX_OFF = 0;

    public static void setMemoryCardType(Context context, int type) {

        // Only types listed by MemoryCard.getAllowedTypes are stored; others are logged and
        // dropped.
        if (!contains(MemoryCard.getAllowedTypes(), type)) {
    		Log.e("ERROR - Saving cardType", "Couldnt save cardType setting");
    	} else {
    		saveInt(context, SETTINGS_CURRENT_MEMORY_CARD_TYPE, type);
    	}
    }

    public static int getMemoryCardType(Context context) {
        return loadInt(context, SETTINGS_CURRENT_MEMORY_CARD_TYPE, MemoryCard.CARD_TYPE_MIXED);
    }

    public static void setGameType(Context context, int type) {

        if (type != GAME_TYPE_CLASSIC && type != GAME_TYPE_TIMED) {
            Log.e("ERROR - Saving gameType", "Couldnt save gameType setting");
        } else {
            saveInt(context, SETTINGS_CURRENT_GAME_TYPE, type);
        }
    }

    public static int getGameType(Context context) {
        // -1 means no game type was ever saved.
        return loadInt(context, SETTINGS_CURRENT_GAME_TYPE, -1);
    }

    public static void setHighScore(Context context, int score, int level) {

        if (score < 0) {
            Log.e("ERROR - Saving highscore", "Couldnt save highscore setting");
        }
        else {
        	int currentScore = getHighScore(context, level);
        	
        	// Keeps the larger score; an equal score is written again with no change in value.
        	if (score >= currentScore)
        		saveInt(context, SETTINGS_HIGH_SCORE_PREFIX + level, score);
        }
    }
	
	public static int getHighScore(Context context, int level) {
        return loadInt(context, SETTINGS_HIGH_SCORE_PREFIX + level, 0);
    }

    /**
     * Unlike the per-level setter this overwrites without comparing; loadResultsPage compares
     * before calling it.
     */
    public static void setHighScore(Context context, int score) {

        if (score < 0) {
            Log.e("ERROR - Saving highscore", "Couldnt save highscore setting");
        }
        else {
        	saveInt(context, SETTINGS_HIGH_SCORE, score);
        }
    }
	
	public static int getHighScore(Context context) {
        // Defaults to -1, below any valid score, so the first score of 0 or more becomes the best.
        return loadInt(context, SETTINGS_HIGH_SCORE, -1);
    }

    public static void setDifficulty(Context context, int level) {

        if (level != DIFFICULTY_EASY && level != DIFFICULTY_NORMAL && level != DIFFICULTY_HARD) {
            Log.e("ERROR - Saving difficulty", "Couldnt save difficulty setting");
        } else {
            saveInt(context, SETTINGS_DIFFICULTY_LEVEL, level);
        }
    }

    public static int getDifficulty(Context context) {
        return loadInt(context, SETTINGS_DIFFICULTY_LEVEL, -1);
    }

    public static void setSFX(Context context, int flag) {

        if (flag == Settings.SFX_ON || flag == Settings.SFX_OFF)
            saveInt(context, SETTINGS_SFX, flag);
        else
            Log.e("ERROR - Saving sfx switch", "Couldnt save sfx setting cause doesnt != 1 or 0");
    }
    
    public static int getSFX(Context context) {
        // Sound effects are on until the player turns them off.
        return loadInt(context, SETTINGS_SFX, SFX_ON);
    }

    public static int loadInt(Context context, String settingsFileKey, int defaultValue) {

        // Any exception while reading, e.g. a value of another type stored under the key, returns
        // the default.
        try {
            SharedPreferences settings = context.getSharedPreferences("memory", Context.MODE_PRIVATE);
            return settings.getInt(settingsFileKey, defaultValue);
        } catch (Exception ex) {

        }
        return defaultValue;
    }
    
    public static void saveInt(Context context, String settingsFileKey, int settingValue) {
        SharedPreferences settings = context.getSharedPreferences("memory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(settingsFileKey, settingValue);
        // commit writes before returning, so a following loadInt sees the new value.
        editor.commit();
    }
    
    /**
     * Sorts the caller's array in place, so its order changes after the call.
     */
    public static boolean contains(int[] array, int key) {
        Arrays.sort(array); // binary search needs a sorted array
        return Arrays.binarySearch(array, key) >= 0;
    }
}
