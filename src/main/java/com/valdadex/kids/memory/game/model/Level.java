/*
 * Builds and caches the list of levels shown to the player. getLevelItems rebuilds the shared
 * static ITEMS list and the ITEM_MAP index from the Settings high scores when updateScores is
 * true. Otherwise it returns whatever the last rebuild left, which is empty until the first call
 * with true.
 */
package com.valdadex.kids.memory.game.model;

import android.content.Context;

import com.valdadex.kids.memory.game.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level {

    public static List<LevelItem> ITEMS = new ArrayList<LevelItem>();

    public static Map<String, LevelItem> ITEM_MAP = new HashMap<String, LevelItem>();

    private static void addItem(LevelItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    public static List<LevelItem> getLevelItems(Context context,boolean updateScores) {
        if(updateScores){
            // Both collections are cleared first so that a rebuild does not append duplicates.
            // ITEM_MAP keys are the level number as text, so level 3 is stored under "3".
            ITEMS.clear();
            ITEM_MAP.clear();
            for (int currentLevel = 1; currentLevel <= Settings.SETTINGS_LAST_LEVEL; currentLevel++) {
                addItem(new LevelItem(Integer.toString(currentLevel),currentLevel, Settings.getHighScore(context,currentLevel)));
            }
        }
        return ITEMS;
    }

    public static class LevelItem {
        public String id;
        public int number;
        public int points;

        public LevelItem(String id,int number, int points) {
            this.id = id;
            this.number = number;
            this.points = points;
        }

        @Override
        public String toString() {
            return "Level number: "+ number+", Points: "+ points;
        }
    }
}
