/*
 * Adapts a list of Theme objects for a spinner. ArrayAdapter labels each row with toString, which
 * Theme returns as its name, and resource is the row layout.
 */
package com.valdadex.kids.memory.game.menu;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.valdadex.kids.memory.game.model.Theme;

import java.util.List;

/**
 * Shows each theme by its name, both in the closed spinner and in its drop-down.
 */
public class ThemeListAdapter extends ArrayAdapter<Theme> {

    public ThemeListAdapter(Context context, int resource, List<Theme> themes) {
        super(context, resource, themes);
    }
}
