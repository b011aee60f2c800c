/*
 * Shows short toast messages: either a toast whose view is inflated from a given layout, which the
 * high-score notice uses, or a plain text toast.
 */
package com.valdadex.kids.memory.game.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valdadex.kids.memory.game.R;

public class Message {
    public static void showCustomLayoutMessage(Activity currentActivity, int customLayoutId, int customLayoutGroupId) {

        //for toast
        LayoutInflater inflater = currentActivity.getLayoutInflater();
        View layout = inflater.inflate(customLayoutId,
                currentActivity.findViewById(customLayoutGroupId));

        // The toast is built by hand rather than with makeText so that setView can put the
        // inflated custom layout in place of the default text view.
        Toast toast = new Toast(currentActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    public static void showHighScoreMessage(Activity currentActivity){
        showCustomLayoutMessage(currentActivity, R.layout.toast_highscore, R.id.toastLayout);
    }

    public static void showString(Context currentContext, String messageString) {

        //toast with one string
        Toast.makeText(currentContext, messageString, Toast.LENGTH_SHORT).show();

    }
}
