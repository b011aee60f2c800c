/*
 * Robolectric tests that play level 1 through MemoryActivity. A classic round checks mistakes and
 * points, that a third card is ignored while a pair is judged, that state survives re-creation and
 * that the level best is saved. A timed round checks the countdown label, that re-creation keeps
 * the remaining time, and that running out reaches the results screen. Helpers start the activity
 * with the extras the menu sends and advance the main looper's clock. They read a card's pair
 * image from its tag and its visible face from the drawable's resource id.
 */
package com.valdadex.kids.memory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdadex.kids.memory.game.model.MemoryCard;
import com.valdadex.kids.memory.game.view.FlipImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {

    private static ActivityController<MemoryActivity> startLevelOne(int gameType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoryActivity.class)
                .putExtra("level", 1)
                .putExtra("gameType", gameType)
                .putExtra("cardType", MemoryCard.CARD_TYPE_FRUIT)
                .putExtra("difficulty", Settings.DIFFICULTY_EASY);
        return Robolectric.buildActivity(MemoryActivity.class, intent).setup();
    }

    private static void wait(int millis) {
        // Advances the paused main looper's clock so delayed posts and CountDownTimer ticks run;
        // without it nothing timed would happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(MemoryActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static int image(FlipImageView card) {
        return ((MemoryCard) card.getTag()).imageResourceId;
    }

    private static int face(FlipImageView card) {
        // The resource id the current drawable was loaded from, which tells the question-mark back
        // apart from a card image.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    private static List<FlipImageView> cards(MemoryActivity game) {
        ViewGroup board = game.findViewById(R.id.memory_card_container);
        List<FlipImageView> cards = new ArrayList<FlipImageView>();
        // The container's children are row layouts and their children are the cards, so the list
        // comes out in row-major order.
        for (int row = 0; row < board.getChildCount(); row++) {
            ViewGroup rowLayout = (ViewGroup) board.getChildAt(row);
            for (int col = 0; col < rowLayout.getChildCount(); col++) {
                cards.add((FlipImageView) rowLayout.getChildAt(col));
            }
        }
        return cards;
    }

    @Test
    public void classicLevelPlayedToItsEndSavesLevelBestAndCloses() {
        ActivityController<MemoryActivity> controller = startLevelOne(Settings.GAME_TYPE_CLASSIC);
        MemoryActivity game = controller.get();
        List<FlipImageView> cards = cards(game);
        assertEquals(4, cards.size());
        FlipImageView first = cards.get(0);
        FlipImageView other = null;
        FlipImageView match = null;
        // Level 1 has two pairs. The card that shares first's image is its match; another card
        // that does not is kept as other.
        for (FlipImageView card : cards.subList(1, 4)) {
            if (image(card) == image(first)) match = card; else other = card;
        }
        assertEquals(R.drawable.question_mark, face(first));

        first.performClick();
        assertEquals(image(first), face(first));
        other.performClick();
        // A third card is ignored while the pair is judged.
        match.performClick();
        assertEquals(R.drawable.question_mark, face(match));
        // One second of clock lets the mismatched pair turn back face down.
        wait(1000);
        assertEquals(R.drawable.question_mark, face(first));
        // In classic mode the mistake count uses the time-limit label, and the one miss leaves -2
        // points.
        assertEquals("1 Mistakes", text(game, R.id.text_view_time_limit));
        assertEquals("-2 Points", text(game, R.id.text_view_points));

        first.performClick();
        match.performClick();
        wait(1000);
        assertEquals(View.INVISIBLE, first.getVisibility());
        // The found pair adds 10 to the earlier -2, giving 8.
        assertEquals("8 Points", text(game, R.id.text_view_points));

        // Re-creation while the last pair is judged drops that try but keeps the board: the found
        // pair stays hidden and cannot be scored again.
        for (FlipImageView card : cards) {
            if (card.getVisibility() == View.VISIBLE) card.performClick();
        }
        game = controller.recreate().get();
        assertEquals(View.INVISIBLE, game.findViewById(first.getId()).getVisibility());
        // Mistakes stay at 1, so the dropped try was not counted as a miss.
        assertEquals("1 Mistakes", text(game, R.id.text_view_time_limit));
        for (FlipImageView card : cards(game)) {
            if (card.getVisibility() == View.VISIBLE) card.performClick();
        }
        wait(1000);
        // 8 points plus 10 for the last pair gives 18, stored as level 1's best; the game then
        // shows a toast and finishes.
        assertEquals(18, Settings.getHighScore(game, 1));
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(game.isFinishing());
    }

    @Test
    public void timedLevelRunsOutIntoResultsAndKeepsItsTimeOverRecreation() {
        ActivityController<MemoryActivity> controller = startLevelOne(Settings.GAME_TYPE_TIMED);
        // Four cards at 5000 ms each give 20000 ms, which the label shows as 19 once the count has
        // begun.
        assertEquals("19 Secs Left", text(controller.get(), R.id.text_view_time_limit));
        wait(5000);

        MemoryActivity game = controller.recreate().get();
        // After 5000 ms the re-created screen shows 14, so the count resumed from the saved time
        // and did not restart at 19.
        assertEquals("14 Secs Left", text(game, R.id.text_view_time_limit));
        wait(15000);

        // The last 15000 ms run the clock out with no pairs found, so 0 is stored as the best
        // overall score and reported as new.
        assertEquals(0, Settings.getHighScore(game));
        assertEquals("You Scored 0 ! Well Done - New HighScore !!", text(game, R.id.results_score));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.text_view_points).getVisibility());
    }
}
