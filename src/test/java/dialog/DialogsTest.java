package dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.sudo.R;
import com.example.sudo.activity.PlayActivity;
import com.example.sudo.activity.SettingActivity;
import com.example.sudo.activity.VipActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private PlayActivity start(Intent intent) {
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    /** Continues a saved medium-or-other round of a known puzzle: (0, 2) is empty, its answer 9. */
    private PlayActivity resume(int difficulty, int errors) {
        PrefsHelper.put("userPlayer", false);
        PrefsHelper.put("backup", "{state:0,difficulty:" + difficulty + ",error:" + errors
                + ",data:'640527108531804270807060905096382050208405693750916082962700510374651009080040360'"
                + ",answer:'649527138531894276827163945496382751218475693753916482962738514374651829185249367'}");
        return start(new Intent().putExtra("doContinue", true));
    }

    private static Dialog click(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private void assertNoAdToast(PlayActivity a) {
        assertEquals(a.getString(R.string.noAdTip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welcomeHintOnlyOnFirstRound() {
        PlayActivity a = start(new Intent().putExtra("difficulty", 0));
        Dialog welcome = click(R.id.dlg_ad);
        assertNoAdToast(a);
        assertFalse(welcome.isShowing());
        start(new Intent().putExtra("difficulty", 0));
        assertSame(welcome, ShadowDialog.getLatestDialog());

        PrefsHelper.put("userPlayer", true);
        start(new Intent().putExtra("difficulty", 1));
        assertTrue(click(R.id.dlg_claim) instanceof ConfirmDialog);
        assertEquals(1, PrefsHelper.getInt("tipNumbers", 0));
    }

    @Test
    public void smartNoteOffersAdOrVip() {
        PlayActivity a = resume(1, 0);
        a.findViewById(R.id.smartNote).performClick();
        assertFalse(click(R.id.dlg_ad).isShowing());
        assertNoAdToast(a);
        a.findViewById(R.id.smartNote).performClick();
        click(R.id.dlg_vip);
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseShowsRoundAndStopsClock() {
        PlayActivity a = resume(1, 1);
        TextView time = a.findViewById(R.id.time);
        a.findViewById(R.id.pause).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Time: 00:00", text(d, R.id.dlg_time));
        assertEquals("Mistakes: 1 / 3", text(d, R.id.dlg_errors));
        assertEquals("Difficulty: Medium", text(d, R.id.dlg_diff));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:00", time.getText().toString());
        click(R.id.dlg_continue);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNotEquals("00:00", time.getText().toString());

        a.findViewById(R.id.pause).performClick();
        assertFalse(click(R.id.dlg_replay).isShowing());
        assertEquals("0 / 3", ((TextView) a.findViewById(R.id.proress)).getText().toString());
        a.findViewById(R.id.pause).performClick();
        assertEquals("Time: 00:00", text(ShadowDialog.getLatestDialog(), R.id.dlg_time));
        click(R.id.dlg_settings);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void helpShowsAndCloses() {
        PlayActivity a = resume(1, 0);
        a.findViewById(R.id.help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog && help.isShowing());
        click(R.id.dlg_close);
        assertFalse(help.isShowing());
    }
}
