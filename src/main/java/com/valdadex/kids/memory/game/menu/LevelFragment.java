/*
 * Shows the level list and routes taps on it. A tap on an unlocked row asks the host to open that
 * level; a tap on a locked row shows a message. onResume rebuilds both the adapter and the levels
 * list from the same Level.getLevelItems result, so a tapped position maps to the same level in
 * each.
 */
package com.valdadex.kids.memory.game.menu;

import android.app.Activity;
import android.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.valdadex.kids.memory.game.model.Level;
import com.valdadex.kids.memory.game.util.Message;

import java.util.List;

/**
 * Lists the levels with their best points; a tap on an unlocked level starts it.
 */
public class LevelFragment extends ListFragment {
    public OnLevelFragmentListener mCallback;
    private List<Level.LevelItem> levels;

    // Container Activity must implement this interface
    public interface OnLevelFragmentListener {
        public void loadMemoryActivity(int level);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, with the host's name, if the host cannot open a level.
            mCallback = (OnLevelFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLevelFragmentListener");
        }
    }

    /**
     * The list is built again on every resume, so points and locks are fresh after a game.
     */
    @Override
    public void onResume() {
        super.onResume();
        levels = Level.getLevelItems(getActivity(), true);
        setListAdapter(new LevelListAdapter(getActivity(), levels));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The lock state comes from the adapter and the level number from levels; both index the
        // same list, so their positions line up.
        if (((LevelListAdapter) getListAdapter()).isUnlocked(position)) {
            mCallback.loadMemoryActivity(levels.get(position).number);
        } else {
            // Uses the level's number, not its position: a tap at position 2 reads "Level 3 is
            // locked".
            Message.showString(getActivity(), "Level " + levels.get(position).number + " is locked");
        }
    }
}
