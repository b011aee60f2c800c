/*
 * A toggle button that passes itself to Fonts.setFontRobotoThin right after construction from
 * code.
 */
package com.valdadex.kids.memory.game.view;

import android.content.Context;
import android.widget.ToggleButton;

import com.valdadex.kids.memory.game.util.Fonts;

public class CustomToggleButton extends ToggleButton {
    public CustomToggleButton(Context mContext) {
        super(mContext);
        Fonts.setFontRobotoThin(mContext,this);
    }
}
