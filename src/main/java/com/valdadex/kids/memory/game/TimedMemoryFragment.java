/*
 * Plays a memory board against a countdown of five seconds per card. onCreateView sets the time
 * from the board size, or restores it from saved state, and onViewCreated starts a one-second
 * CountDownTimer. Each tick writes timeLeft and asks the host to refresh its labels; onDestroyView
 * cancels the timer. When time runs out the host refreshes with the final flag and then loads the
 * results page. The remaining time is saved under "timeLeft", so a re-created fragment resumes the
 * count instead of restarting it.
 */
package com.valdadex.kids.memory.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A board played against the clock: 5 seconds a card. When the time runs out the host shows the
 * results page.
 */
public class TimedMemoryFragment extends MemoryFragment {
    /**
     * Milliseconds left; the host shows it as whole seconds.
     */
    public long timeLeft;
    private CountDownTimer countDownTimer;
    public OnTimedMemoryGameUpdateListener mTimedCallback;

    // Container Activity must implement this interface
    // (its labels are refreshed through MemoryFragment's listener)
    public interface OnTimedMemoryGameUpdateListener {
        public void loadResultsPage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, with the host's name in the message, if the host cannot
            // receive the results callback.
            mTimedCallback = (OnTimedMemoryGameUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTimedMemoryGameUpdateListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState == null) {
            // The product is int arithmetic before it widens to long: a 2 by 2 board gives 4 *
            // 5000 = 20000 ms.
            timeLeft = rows * columns * 5000;
        } else {
            timeLeft = savedInstanceState.getLong("timeLeft");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built from the current timeLeft, so after re-creation it counts down only what was saved
        // rather than the full budget.
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                mCallback.updateUi(false);
            }

            @Override
            public void onFinish() {
                // Forced to 0 because onTick only ever reports a positive remainder, so the last
                // tick leaves timeLeft above zero.
                timeLeft = 0;
                mCallback.updateUi(true);
                // Called after the final updateUi, so the labels reach their end state before the
                // page changes.
                mTimedCallback.loadResultsPage();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Without this, a timer from a destroyed view would keep calling updateUi and could load
        // results after the view is gone. onViewCreated starts a new timer from the saved time.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back in onCreateView when the fragment is re-created.
        savedInstanceState.putLong("timeLeft", timeLeft);
    }
}
