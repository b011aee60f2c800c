/*
 * Asks for a store rating once the app has been launched five times. app_launched runs on each
 * launch. It returns at once if the user has already rated or declined; otherwise it increments
 * and commits the count in the "apprater" preferences and shows the dialog once the count reaches
 * the limit. Only Rate and No thanks set the stop flag. After Later, the count keeps growing and
 * the prompt returns on every following launch.
 */
package com.valdadex.kids.memory.game.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts app launches in its own preferences and, from the fifth launch on, asks the user to rate
 * the app until they rate it or decline.
 */
public class AppRater {
    private final static int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // The count is raised before the check. Launches 1 to 4 store 1 to 4 and show nothing; the
        // fifth stores 5 and shows the dialog, as does each later launch until the flag is set.
        int launchCount = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launchCount).commit();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(mContext, prefs);
        }
    }

    /**
     * Rate opens the store page and No thanks declines; either way the dialog never shows again.
     * Later only closes it.
     */
    private static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + mContext.getPackageName())));
                }
                // Rate and No thanks both end the prompt for good; only Later leaves the flag
                // unset.
                if (which != DialogInterface.BUTTON_NEUTRAL) {
                    prefs.edit().putBoolean("dontshowagain", true).commit();
                }
            }
        };

        new AlertDialog.Builder(mContext)
                .setTitle("Rate this game")
                .setMessage("If you enjoy this game, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", listener)
                .setNeutralButton("Later", listener)
                .setNegativeButton("No thanks", listener)
                .show();
    }
}
