/*
 * Robolectric tests for the menu screen. They drive MenuActivity through clicks and check what
 * each control writes to Settings and which fragment or activity it opens. Each test starts from a
 * freshly set-up menu with the main looper idled, so fragment transactions have run; click and
 * idle repeat that after every action, and shown reads the fragment now in the container. A custom
 * shadow makes Back pop the fragment back stack. The rate-dialog test counts launches across
 * setupActivity calls, with setUp's launch as the first.
 */
package com.valdadex.kids.memory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdadex.kids.memory.game.menu.HighScoreMenuFragment;
import com.valdadex.kids.memory.game.menu.LevelFragment;
import com.valdadex.kids.memory.game.menu.MainMenuFragment;
import com.valdadex.kids.memory.game.menu.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MenuActivityTest.ShadowFrameworkBack.class)
public class MenuActivityTest {
    /**
     * Robolectric's Back only finishes the activity; this runs the framework's own onBackPressed,
     * which pops the fragment back stack first, as on a device.
     */
    @Implements(Activity.class)
    public static class ShadowFrameworkBack extends ShadowActivity {
        /**
         * The activity this shadow is attached to, injected by Robolectric.
         */
        @RealObject
        private Activity activity;

        @Implementation
        protected void onBackPressed() {
            // The reflector's @Direct call reaches Activity's real onBackPressed, not this shadow
            // method, so it does not recurse into itself.
            reflector(Back.class, activity).onBackPressed();
        }

        @ForType(Activity.class)
        interface Back {
            @Direct
            void onBackPressed();
        }
    }

    private MenuActivity menu;

    @Before
    public void setUp() {
        menu = Robolectric.setupActivity(MenuActivity.class);
        // Runs fragment commits and other work posted during setup before any test looks at the
        // screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
        idle();
    }

    private Fragment shown() {
        return menu.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void mainMenuShowsItsControls() {
        assertTrue(shown() instanceof MainMenuFragment);
        Spinner theme = menu.findViewById(R.id.theme);
        // Five themes, with Mixed Theme selected when no card type is stored.
        assertEquals(5, theme.getCount());
        assertEquals("Mixed Theme", theme.getSelectedItem().toString());
        assertTrue(((TextView) menu.findViewById(R.id.sound)).getText().length() > 0);
        for (int id : new int[]{R.id.game_type_classic, R.id.game_type_timed, R.id.card_type, R.id.settings, R.id.high_score}) {
            assertTrue(((Button) menu.findViewById(id)).getText().length() > 0);
        }
    }

    @Test
    public void themeSpinnerStoresCardTypeAndPreselectsIt() {
        Spinner theme = menu.findViewById(R.id.theme);
        // Selecting position 2 stores card type 1. Storing type 2 and relaunching then preselects
        // Number Theme, which checks the mapping in both directions.
        theme.setSelection(2);
        idle();
        assertEquals(1, Settings.getMemoryCardType(menu));

        Settings.setMemoryCardType(menu, 2);
        menu = Robolectric.setupActivity(MenuActivity.class);
        assertEquals("Number Theme", ((Spinner) menu.findViewById(R.id.theme)).getSelectedItem().toString());
    }

    @Test
    public void soundToggleStoresSfx() {
        // From the initial setting, the first click stores off and the second stores on again, so
        // the control toggles.
        click(R.id.sound);
        assertEquals(Settings.SFX_OFF, Settings.getSFX(menu));
        click(R.id.sound);
        assertEquals(Settings.SFX_ON, Settings.getSFX(menu));
    }

    @Test
    public void classicAndTimedStoreGameTypeAndOpenLevels() {
        click(R.id.game_type_classic);
        assertEquals(Settings.GAME_TYPE_CLASSIC, Settings.getGameType(menu));
        assertTrue(shown() instanceof LevelFragment);

        // Back pops the level list through ShadowFrameworkBack; without that shadow, Back would
        // finish the activity and the timed button could not be clicked.
        menu.onBackPressed();
        idle();
        click(R.id.game_type_timed);
        assertEquals(Settings.GAME_TYPE_TIMED, Settings.getGameType(menu));
        assertTrue(shown() instanceof LevelFragment);
    }

    @Test
    public void unlockedLevelStartsGameAndLockedLevelSaysSo() {
        // Stored before the list opens, because the list is built in onResume and the game's
        // extras are checked against these values.
        Settings.setMemoryCardType(menu, 1);
        Settings.setDifficulty(menu, Settings.DIFFICULTY_NORMAL);
        Settings.setHighScore(menu, 20, 1);
        click(R.id.game_type_timed);
        ListView list = ((LevelFragment) shown()).getListView();

        // Level 1 has 20 of its 20 points, so it shows three stars and unlocks level 2 only.
        View row1 = list.getAdapter().getView(0, null, list);
        assertEquals("20 pts", ((TextView) row1.findViewById(R.id.points_number)).getText().toString());
        assertEquals(R.drawable.star_full, shadowOf(((ImageView) row1.findViewById(R.id.star3)).getDrawable()).getCreatedFromResId());
        View row3 = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, row3.findViewById(R.id.lock).getVisibility());

        // Position 2 is level 3, still locked: nothing is started and the toast names the level.
        list.performItemClick(row3, 2, 2);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Level 3 is locked", ShadowToast.getTextOfLatestToast());

        // Position 1 is level 2, unlocked by level 1's score. The intent carries the level and the
        // stored game type, card type and difficulty.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(MemoryActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("level", -1));
        assertEquals(Settings.GAME_TYPE_TIMED, game.getIntExtra("gameType", -1));
        assertEquals(1, game.getIntExtra("cardType", -1));
        assertEquals(Settings.DIFFICULTY_NORMAL, game.getIntExtra("difficulty", -1));
    }

    @Test
    public void settingsPreselectStoredValuesAndSaveThem() {
        // Set before the page opens, so its spinners must preselect Easy and Off.
        Settings.setDifficulty(menu, Settings.DIFFICULTY_EASY);
        Settings.setSFX(menu, Settings.SFX_OFF);
        click(R.id.settings);
        Spinner difficulty = menu.findViewById(R.id.difficulty_spinner);
        Spinner sfx = menu.findViewById(R.id.sfx_spinner);
        assertEquals("Easy", difficulty.getSelectedItem().toString());
        assertEquals("Off", sfx.getSelectedItem().toString());

        // Position 1 is Normal. Saving stores it, keeps sound off and returns to the main menu.
        difficulty.setSelection(1);
        click(R.id.button_settings_save);
        assertEquals(Settings.DIFFICULTY_NORMAL, Settings.getDifficulty(menu));
        assertEquals(Settings.SFX_OFF, Settings.getSFX(menu));
        assertTrue(shown() instanceof MainMenuFragment);
    }

    @Test
    public void highScoreShowsStoredBest() {
        // A stored overall best of 120 shows as "120 Pts".
        Settings.setHighScore(menu, 120);
        click(R.id.high_score);
        assertTrue(shown() instanceof HighScoreMenuFragment);
        assertEquals("120 Pts", ((TextView) menu.findViewById(R.id.high_score_value)).getText().toString());
    }

    @Test
    public void fruitCardTypeStartsLevelOne() {
        // The fruit button stores card type 1 and starts level 1 directly, without going through
        // the level list.
        click(R.id.card_type);
        click(R.id.fruit);
        assertEquals(1, Settings.getMemoryCardType(menu));
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(MemoryActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("level", -1));
    }

    @Test
    public void rateDialogFromFifthLaunchUntilRated() {
        // setUp's menu was launch 1, so these are launches 2 to 4 and none reaches five; the
        // preferences persist across these calls within the test.
        for (int launch = 2; launch <= 4; launch++) {
            Robolectric.setupActivity(MenuActivity.class);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The fifth launch shows the dialog. Later leaves the flag unset, so launch six shows it
        // again.
        Robolectric.setupActivity(MenuActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // Clears the shadow's record of the latest dialog, so the next check sees only dialogs
        // shown after this point.
        ShadowAlertDialog.reset();

        menu = Robolectric.setupActivity(MenuActivity.class);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Rate opens the store page for this package and sets the flag that stops the prompt.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.valdadex.kids.memory.game", store.getDataString());
        ShadowAlertDialog.reset();

        // Launch seven shows no dialog, and the one that was rated has been dismissed by its
        // button.
        Robolectric.setupActivity(MenuActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(dialog.isShowing());
    }
}
