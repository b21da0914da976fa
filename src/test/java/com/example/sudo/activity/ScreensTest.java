/*
 * Robolectric checks of the screens around play: settings opened from the pause dialog and applied
 * on return, the win screen's labels, an unpaid VIP purchase, the back button, a remote-config
 * property that leaves a set number of 3×3 blocks open, and VIP hints and smart notes. Tests turn
 * VIP on and set a system property, so tearDown puts both back before the next test.
 */
package com.example.sudo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sudo.R;
import com.example.sudo.game.CellCollection;
import com.example.sudo.game.GameBoardView;
import com.example.sudo.game.GameCell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ad.AdManager;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void tearDown() {
        AdManager.getInstance().setVip(false);
        System.clearProperty("block_left_easy");
    }

    private static PlayActivity play(int difficulty) {
        // userPlayer is set to false before each play screen is built; the difficulty goes in as
        // an int extra.
        PrefsHelper.put("userPlayer", false);
        return Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("difficulty", difficulty)).setup().get();
    }

    private static CellCollection cells(PlayActivity activity) {
        // The test shares the activity's package, so it reads the game field directly.
        return activity.game.getCells();
    }

    @Test
    public void settingsChangedFromThePauseDialogApplyToTheGame() {
        PlayActivity activity = play(0);
        activity.findViewById(R.id.pause).performClick();
        // The pause dialog's settings button starts SettingActivity for a result with request code
        // 101.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_settings).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);

        // The settings screen is built from the captured intent and its second row toggled; a
        // cancelled result is then fed back, and the timer must still be hidden, so the setting is
        // read again on return whatever the result code.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
        LinearLayout list = settings.findViewById(R.id.settings);
        list.getChildAt(1).performClick(); // keyTimer off
        settings.finish();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertFalse(PrefsHelper.getBoolean("keyTimer", true));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.time).getVisibility());
    }

    @Test
    public void winScreenShowsTheRound() {
        // 65000 ms is 65 s, shown as 01:05; difficulty 2 shows as Hard and type true as the daily
        // challenge.
        Intent win = new Intent().putExtra("msg", "Well").putExtra("time", 65000L).putExtra("difficulty", 2).putExtra("type", true);
        Activity activity = Robolectric.buildActivity(ActivityWin.class, win).setup().get();
        assertEquals("Well", ((TextView) activity.findViewById(R.id.winMsg)).getText().toString());
        assertEquals("Time: 01:05", ((TextView) activity.findViewById(R.id.winTime)).getText().toString());
        assertEquals("Hard", ((TextView) activity.findViewById(R.id.winDifficulty)).getText().toString());
        assertEquals("Daily challenge", ((TextView) activity.findViewById(R.id.winType)).getText().toString());
    }

    @Test
    public void buyingVipIsNotPaid() {
        Activity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        activity.findViewById(R.id.buy).performClick();
        // Pressing buy ends with the unpaid status text and VIP still off.
        assertEquals(activity.getString(R.string.vip_unpaid), ((TextView) activity.findViewById(R.id.vipStatus)).getText().toString());
        assertFalse(AdManager.getInstance().isVip());
    }

    @Test
    public void backWithNoInterstitialFinishes() {
        PlayActivity activity = play(1);
        // With no interstitial ad ready, back finishes the play screen at once.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remoteConfigLeavesTwoBlocksToSolve() {
        // The value "true,2,5" is read when the easy game is built; the test expects its 2 as the
        // count of blocks left open.
        System.setProperty("block_left_easy", "true,2,5");
        CellCollection cells = cells(play(0));
        int open = 0;
        for (int block = 0; block < 9; block++) {
            boolean empty = false;
            for (int i = 0; i < 9; i++) {
                // Block b spans rows b / 3 × 3 to +2 and columns b % 3 × 3 to +2, and i walks its
                // nine cells, e.g. block 5 with i = 4 is cell (4, 7).
                empty |= cells.getCell(block / 3 * 3 + i / 3, block % 3 * 3 + i % 3).getValue() == 0;
            }
            open += empty ? 1 : 0;
        }
        assertEquals(2, open);
    }

    @Test
    public void vipGetsUnlimitedHintsAndDirectSmartNotes() {
        AdManager.getInstance().setVip(true);
        PlayActivity activity = play(0);
        GameBoardView board = activity.findViewById(R.id.board);
        GameCell empty = null;
        // Scans row by row for the first empty cell; a new game is expected to have one.
        for (int i = 0; empty == null; i++) {
            GameCell cell = cells(activity).getCell(i / 9, i % 9);
            if (cell.getValue() == 0) empty = cell;
        }
        // For VIP the smart note button fills candidates straight away.
        activity.findViewById(R.id.smartNote).performClick();
        assertFalse(empty.getNote().isEmpty());

        // The cell is selected in code; the hint at prop child 3 then fills the right digit while
        // the stored hint count stays 0.
        board.selectCell(empty.getRow(), empty.getColumn());
        ((ViewGroup) activity.findViewById(R.id.propBorad)).getChildAt(3).performClick();
        assertTrue(empty.isCorrect());
        assertEquals(0, PrefsHelper.getInt("tipNumbers", 0));
    }
}
