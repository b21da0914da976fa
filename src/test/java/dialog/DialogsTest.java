/*
 * Robolectric tests that drive PlayActivity through its dialogs and check what each button leads
 * to. Each test starts a new round from intent extras, or continues a saved round through values
 * put into PrefsHelper. It then presses views or buttons of the latest dialog and checks the
 * dialog's type and visibility, toast text, started activities and on-screen text. Because click
 * reads whichever dialog was shown last, each call must follow the action that opens that dialog.
 * Ad buttons are expected to end in the noAdTip toast, since no reward ad is ever available.
 */
package dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.sudo.R;
import com.example.sudo.activity.PlayActivity;
import com.example.sudo.activity.SettingActivity;
import com.example.sudo.activity.VipActivity;
import com.example.sudo.game.GameBoardView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Runs the activity through create, start and resume with one int extra, so its first dialog
     * is already showing when this returns.
     */
    private static PlayActivity start(String extra, int value) {
        return Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra(extra, value)).setup().get();
    }

    /** Continues a saved round; its cell (0, 2) is empty, answer 9. */
    private static PlayActivity resume(int difficulty, int errors) {
        // Sets userPlayer to false before continuing; welcomeHintOnlyOnFirstRound shows that
        // setting it to true changes which dialog a new round opens.
        PrefsHelper.put("userPlayer", false);
        // The saved round's difficulty and error count come from the arguments, so resume(1, 1)
        // later shows "Mistakes: 1 / 3" and "Difficulty: Medium" in the pause dialog.
        PrefsHelper.put("backup", "{state:0,difficulty:" + difficulty + ",error:" + errors
                + ",data:'640527108531804270807060905096382050208405693750916082962700510374651009080040360'"
                + ",answer:'649527138531894276827163945496382751218475693753916482962738514374651829185249367'}");
        // Passes doContinue as the int 1, through the same helper used for new rounds.
        return start("doContinue", 1);
    }

    /** Clicks a button of the latest dialog, returns the dialog. */
    private static Dialog click(int id) {
        // Takes the dialog before clicking, so the returned dialog is the one the button belonged
        // to, even if the click opens another. With no dialog shown, d is null and the next line
        // throws.
        Dialog d = getLatestDialog();
        d.findViewById(id).performClick();
        return d;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static void assertNoAd(Activity a) {
        // Expects the toast that an ad button raises when no ad can be shown.
        assertEquals(a.getString(R.string.noAdTip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welcomeHintOnlyOnFirstRound() {
        // The first round, at difficulty 0, opens a dialog with an ad button; pressing it closes
        // that dialog and raises the no-ad toast.
        PlayActivity a = start("difficulty", 0);
        Dialog welcome = click(R.id.dlg_ad);
        assertNoAd(a);
        assertFalse(welcome.isShowing());
        // A second round opens no new dialog, so the latest one is still the closed welcome
        // dialog.
        start("difficulty", 0);
        assertSame(welcome, getLatestDialog());

        // With userPlayer set to true, the next round opens a ConfirmDialog whose claim button
        // sets tipNumbers to 1.
        PrefsHelper.put("userPlayer", true);
        start("difficulty", 1);
        assertTrue(click(R.id.dlg_claim) instanceof ConfirmDialog);
        assertEquals(1, PrefsHelper.getInt("tipNumbers", 0));
    }

    @Test
    public void smartNoteOffersAdOrVip() {
        PlayActivity a = resume(1, 0);
        // Smart note opens a dialog offering an ad or VIP. The ad path closes it with the no-ad
        // toast; the second time, the VIP path starts VipActivity.
        tap(a, R.id.smartNote);
        assertFalse(click(R.id.dlg_ad).isShowing());
        assertNoAd(a);
        tap(a, R.id.smartNote);
        click(R.id.dlg_vip);
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teachOnFirstHardRound() {
        PlayActivity a = start("difficulty", 2);
        // The first round at difficulty 2 opens a TeachDialog.
        assertTrue(click(R.id.dlg_try) instanceof TeachDialog);
        GameBoardView board = a.findViewById(R.id.board);
        // Walks all cells in row-major order, for example i = 10 gives row 1, column 1. Each empty
        // cell must carry a note and each filled cell none.
        for (int i = 0; i < 81; i++) {
            board.selectCell(i / 9, i % 9);
            assertEquals(board.getSelectedCell().getValue() == 0, !board.getSelectedCell().getNote().isEmpty());
        }
        // A round at difficulty 3 opens no TeachDialog.
        start("difficulty", 3);
        assertFalse(getLatestDialog() instanceof TeachDialog);
    }

    /** Enters 1 thrice in cell (0, 2). */
    private static void wrongThrice(PlayActivity a) {
        ((GameBoardView) a.findViewById(R.id.board)).selectCell(0, 2);
        // Presses the first number button three times, and each press is a wrong entry for this
        // cell.
        for (int i = 0; i < 3; i++)
            ((ViewGroup) a.findViewById(R.id.numberBorad)).getChildAt(0).performClick();
    }

    @Test
    public void gameOverAfterThreeMistakes() {
        PlayActivity a = resume(1, 0);
        wrongThrice(a);
        // Three mistakes open a GameOverDialog. Its revive button finds no ad, so the dialog stays
        // up; replay then closes it and resets progress and the selected cell.
        Dialog over = click(R.id.dlg_revive);
        assertNoAd(a);
        assertTrue(over instanceof GameOverDialog && over.isShowing());
        click(R.id.dlg_replay);
        assertFalse(over.isShowing());
        assertEquals("0 / 3", text(a.findViewById(R.id.proress)));
        assertEquals(0, ((GameBoardView) a.findViewById(R.id.board)).getSelectedCell().getValue());

        // Runs tasks posted by the replay before the next three mistakes.
        idleMainLooper();
        wrongThrice(a);
        // The new-game button opens a ChoiceDialog; choosing expert closes it and sets the mode
        // text.
        click(R.id.dlg_new);
        Dialog choice = click(R.id.dlg_expert);
        assertTrue(choice instanceof ChoiceDialog && !choice.isShowing());
        assertEquals("Expert", text(a.findViewById(R.id.modeText)));
    }

    @Test
    public void pauseShowsRoundAndStopsClock() {
        PlayActivity a = resume(1, 1);
        tap(a, R.id.pause);
        Dialog d = getLatestDialog();
        assertEquals("Mistakes: 1 / 3", text(d.findViewById(R.id.dlg_errors)));
        assertEquals("Difficulty: Medium", text(d.findViewById(R.id.dlg_diff)));
        // Advances the looper clock by 3 s while paused; the time label must not move.
        idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:00", text(a.findViewById(R.id.time)));
        click(R.id.dlg_continue);
        idleMainLooper(3, TimeUnit.SECONDS);
        assertNotEquals("00:00", text(a.findViewById(R.id.time)));

        tap(a, R.id.pause);
        // Replay from the pause dialog closes it and resets progress, and the next pause shows a
        // zero time.
        assertFalse(click(R.id.dlg_replay).isShowing());
        assertEquals("0 / 3", text(a.findViewById(R.id.proress)));
        tap(a, R.id.pause);
        assertEquals("Time: 00:00", text(getLatestDialog().findViewById(R.id.dlg_time)));
        // Settings is started for a result, so it is read from the for-result record.
        click(R.id.dlg_settings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void helpShowsAndCloses() {
        PlayActivity a = resume(1, 0);
        tap(a, R.id.help);
        // The help dialog's close button hides it.
        Dialog help = click(R.id.dlg_close);
        assertTrue(help instanceof HelpDialog && !help.isShowing());
    }
}
