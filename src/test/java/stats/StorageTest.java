/*
 * Robolectric tests of what PlayActivity stores as it is played and left. They cover
 * per-difficulty statistics in StatsStore, the backup of a left round in PrefsHelper,
 * daily-challenge rows in RecordDatabase, and saved flags in the two models. The activity's
 * private game is read by reflection, and a round is completed by copying solution values into its
 * editable cells. Advancing the main looper's clock drives the game timer, and leave runs the
 * pause-stop-destroy sequence that triggers saving. The last three tests call StatsStore,
 * RecordDatabase and TimeFormatter directly.
 */
package stats;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.sudo.App;
import com.example.sudo.R;
import com.example.sudo.activity.PlayActivity;
import com.example.sudo.game.GameCell;
import com.example.sudo.game.SudokuGame;
import com.example.sudo.model.CustomViewModelProvider;
import com.example.sudo.model.GameModel;
import com.example.sudo.model.StatisticsModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import db.RecordDatabase;
import entity.GameRecord;
import util.PrefsHelper;
import util.TimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final GameModel gameModel = CustomViewModelProvider.getInstance().get(GameModel.class);
    private final StatisticsModel statsModel = CustomViewModelProvider.getInstance().get(StatisticsModel.class);
    private final StatsStore stats = StatsStore.getInstance();

    @After
    public void tearDown() {
        // Clears the LiveData values the tests check, so a value set in one test is not seen in
        // the next.
        gameModel.getBackupSaved().setValue(null);
        gameModel.getChallengeSaved().setValue(null);
        statsModel.getPlayedDifficulty().setValue(null);
    }

    private static ActivityController<PlayActivity> open(Intent intent) {
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    private static Intent daily() {
        // Fixed year, month and day extras; the daily tests look up the same three values with
        // db.find.
        return new Intent().putExtra("dailyChallenge", true).putExtra("year", 2026).putExtra("month", 12).putExtra("day", 16);
    }

    private static SudokuGame game(ActivityController<PlayActivity> c) throws Exception {
        // Reads the activity's private game field; renaming that field makes this throw
        // NoSuchFieldException.
        Field f = PlayActivity.class.getDeclaredField("game");
        f.setAccessible(true);
        return (SudokuGame) f.get(c.get());
    }

    // fills n empty cells (all when n < 0) with the solution
    private static void fill(SudokuGame g, int n) {
        // A negative n only moves further from 0 as it is decremented, so the loop runs over all
        // 81 cells. With n = 2 it fills the first two empty editable cells in row-major order.
        for (int i = 0; i < 81 && n != 0; i++) {
            GameCell cell = g.getCells().getCell(i / 9, i % 9);
            if (cell.isEditable() && cell.getValue() == 0) {
                // Goes through setCellValue, so the game takes the entry as a move; a full fill
                // leaves it in state 2.
                g.setCellValue(cell, g.getSolution().getCell(i / 9, i % 9).getValue());
                n--;
            }
        }
    }

    private static void idle(int seconds) {
        // Moves the looper's clock forward and runs the delayed tasks due in that span, which is
        // what advances the game timer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void leave(ActivityController<PlayActivity> c) {
        // Runs the activity through pause, stop and destroy, then runs the tasks this posts, so
        // saving is finished before the test reads it.
        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void roundStartAndWinUpdateStatistics() throws Exception {
        long total = 0;
        // Round 1 idles 8 - 3 = 5 s and round 2 idles 2 s. The second round is faster, so bestTime
        // equals each round's own time, and allTime is 5 s and then 7 s in total.
        for (int round = 1; round <= 2; round++) {
            ActivityController<PlayActivity> c = open(new Intent().putExtra("difficulty", 1));
            // A start is counted as soon as the round opens; the win count rises only after the
            // fill.
            assertEquals(round, stats.get(1, "start", 0));
            assertEquals(round - 1, stats.get(1, "win", 0));
            idle(8 - 3 * round);
            fill(game(c), -1);
            long time = game(c).getTime();
            total += time;
            assertEquals(2, game(c).getState());
            assertEquals(8 - 3 * round, time / 1000);
            assertEquals(round, stats.get(1, "win", 0));
            assertEquals(round, stats.get(1, "perfectWin", 0));
            assertEquals(round, stats.get(1, "recentStreak", 0));
            assertEquals(round, stats.get(1, "highStreak", 0));
            assertEquals(time, stats.get(1, "bestTime", 0L));
            assertEquals(total, stats.get(1, "allTime", 0L));
            leave(c);
        }
    }

    @Test
    public void leftRoundIsBackedUpAndContinued() throws Exception {
        ActivityController<PlayActivity> c = open(new Intent().putExtra("difficulty", 0));
        // Fills two cells so the continued round has a move to undo.
        fill(game(c), 2);
        idle(3);
        String cells = game(c).getCells().serialize();
        leave(c);
        assertNotEquals("", PrefsHelper.getString("backup", ""));
        assertEquals(Boolean.TRUE, gameModel.getBackupSaved().getValue());
        // Leaving sets the backup flag and records difficulty 0 as played.
        assertEquals(Integer.valueOf(0), statsModel.getPlayedDifficulty().getValue());

        // This time doContinue is the boolean true; continuing empties the stored backup.
        c = open(new Intent().putExtra("doContinue", true));
        SudokuGame g = game(c);
        assertEquals("", PrefsHelper.getString("backup", ""));
        assertEquals(cells, g.getCells().serialize());
        assertEquals(3, g.getTime() / 1000);
        assertEquals(0, g.getDifficulty());
        // The undo history is restored with the round, and undo changes the cells back.
        assertTrue(g.canUndo());
        c.get().onUndoClicked();
        assertNotEquals(cells, g.getCells().serialize());
    }

    @Test
    public void dailyChallengeIsStoredResumedAndReplayedAfterWin() throws Exception {
        RecordDatabase db = RecordDatabase.getInstance(App.instance);
        ActivityController<PlayActivity> c = open(daily());
        // No row exists for the day until the round is left.
        assertNull(db.find(2026, 12, 16));
        fill(game(c), 1);
        idle(7);
        String cells = game(c).getCells().serialize();
        int levelId = game(c).getId();
        // Builds a note of 81 comma-separated entries: "5" followed by 80 zeros.
        String note = "5" + String.join("", Collections.nCopies(80, ",0"));
        game(c).setNote(note);
        leave(c);
        GameRecord r = db.find(2026, 12, 16);
        assertEquals(cells, r.data);
        // State 0 marks the stored day as unfinished.
        assertEquals(0, r.state);
        assertEquals(Boolean.TRUE, gameModel.getChallengeSaved().getValue());

        c = open(daily());
        assertEquals(cells, game(c).getCells().serialize());
        assertEquals(7, game(c).getTime() / 1000);
        assertEquals(levelId, game(c).getId());
        assertEquals(note, game(c).getNote());
        fill(game(c), -1);
        leave(c);
        r = db.find(2026, 12, 16);
        // After a win, the row holds state 2 and status 1.
        assertEquals(2, r.state);
        assertEquals(1, r.status);

        // Opening a won day again sets the row to state 1 and starts a fresh, unsolved round.
        c = open(daily());
        r = db.find(2026, 12, 16);
        assertEquals(1, r.state);
        assertEquals(0, game(c).getState());
        assertFalse(game(c).isSolved());
    }

    @Test
    public void dailyDifficultyFollowsPastStarts() throws Exception {
        // Equal start counts for difficulties 0 and 1; the loop stops at the first day of month 2
        // whose daily round has difficulty 1.
        stats.put(0, "start", 6);
        stats.put(1, "start", 6);
        boolean medium = false;
        for (int day = 1; day <= 28 && !medium; day++) {
            Intent intent = new Intent(daily()).putExtra("month", 2).putExtra("day", day);
            medium = game(open(intent)).getDifficulty() == 1;
        }
        assertTrue(medium);
    }

    @Test
    public void timerAdvancesWhilePlayingAndStopsWhilePaused() {
        ActivityController<PlayActivity> c = open(new Intent().putExtra("difficulty", 2));
        TextView time = c.get().findViewById(R.id.time);
        assertEquals("00:00", time.getText().toString());
        // 65 s of looper time shows as 01:05.
        idle(65);
        assertEquals("01:05", time.getText().toString());
        // The pause button stops the clock, so 10 more seconds leave it at 01:05.
        c.get().findViewById(R.id.pause).performClick();
        idle(10);
        assertEquals("01:05", time.getText().toString());
        // Pausing and resuming the activity restarts the clock, and 2 s later it shows 01:07.
        c.pause();
        c.resume();
        idle(2);
        assertEquals("01:07", time.getText().toString());
    }

    @Test
    public void statsStoreKeepsIntAndLongPerDifficulty() {
        // Int and long values are kept under their own keys per difficulty; increase adds to the
        // stored value. A key absent for a difficulty returns the given default, such as 4 for
        // difficulty 2.
        stats.put(0, "a", 5);
        stats.increase(0, "a", 2);
        stats.put(0, "b", 7L);
        stats.increase(0, "b", 3L);
        stats.increase(1, "a", 1);
        assertEquals(Integer.valueOf(7), stats.get(0, "a", 0));
        assertEquals(Long.valueOf(10), stats.get(0, "b", 0L));
        assertEquals(Integer.valueOf(1), stats.get(1, "a", 0));
        assertEquals(Long.valueOf(4), stats.get(2, "b", 4L));
    }

    @Test
    public void recordDatabaseKeepsOneRowPerDate() {
        RecordDatabase db = RecordDatabase.getInstance(App.instance);
        GameRecord r = new GameRecord();
        r.year = 2026;
        r.month = 1;
        r.day = 2;
        r.data = "first";
        // 1L << 40 is 1099511627776, beyond the int range, so the round trip checks that the time
        // column keeps a long.
        r.time = 1L << 40;
        db.insert(r);
        r.data = "second";
        // A second insert for the same date leaves the first row in place; update then replaces
        // its fields.
        db.insert(r);
        assertEquals("first", db.find(2026, 1, 2).data);
        r.state = 2;
        // A note with a quote character must come back unchanged.
        r.note = "n'1";
        db.update(r);
        GameRecord found = db.find(2026, 1, 2);
        assertEquals("second", found.data);
        assertEquals("n'1", found.note);
        assertEquals(2, found.state);
        assertEquals(1L << 40, found.time);
        assertNull(db.find(2026, 2, 2));
    }

    @Test
    public void timeFormatterShowsMinutesThenHours() {
        TimeFormatter f = new TimeFormatter();
        // Milliseconds are cut to whole seconds, so 999 shows as 00:00. From 3600000 on, the
        // format becomes h:mm:ss with unpadded hours, for example 43323000 gives 12:02:03.
        assertEquals("00:00", f.format(999));
        assertEquals("05:07", f.format(307000));
        assertEquals("59:59", f.format(3599999));
        assertEquals("1:00:00", f.format(3600000));
        assertEquals("12:02:03", f.format(43323000));
    }
}
