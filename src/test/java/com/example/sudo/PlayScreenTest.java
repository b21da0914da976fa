/*
 * Drives PlayActivity through its views under Robolectric. A saved round is planted in the
 * preferences and resumed, taps reach the board as touch events at cell centres, and digit buttons
 * and the prop bar are clicked. The tests check selecting and filling cells against the heart
 * indicator, notes with erase and undo, the hint count, the tutorial's steps and the delayed
 * switch to the win screen.
 */
package com.example.sudo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sudo.activity.ActivityWin;
import com.example.sudo.activity.PlayActivity;
import com.example.sudo.game.GameBoardView;
import com.example.sudo.game.GameCell;
import com.example.sudo.view.PropBoard;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PlayScreenTest {
    // The tutorial's puzzle and solution, restored as a saved round.
    static final String P = "640527108531804270807060905096382050208405693750916082962700510374651009080040360";
    /**
     * winAnimationOpensWinScreen fills each zero of P with the digit of S at the same index.
     */
    static final String S = "649527138531894276827163945496382751218475693753916482962738514374651829185249367";

    PlayActivity activity;
    GameBoardView board;
    ViewGroup numbers;
    PropBoard props;

    /**
     * The fixed 1080×1920 layout gives the board a real size, which tap needs to turn cells into
     * pixels.
     */
    private void start(Intent intent) {
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        board = activity.findViewById(R.id.board);
        numbers = activity.findViewById(R.id.numberBorad);
        props = activity.findViewById(R.id.propBorad);
    }

    private void startSaved() {
        // The backup JSON holds the 81-digit board, the answer, state 0 and difficulty 0; the
        // doContinue extra has the activity pick it up.
        PrefsHelper.put("backup", "{\"data\":\"" + P + "\",\"answer\":\"" + S + "\",\"state\":0,\"difficulty\":0}");
        start(new Intent().putExtra("doContinue", true));
    }

    private void tap(int row, int col) {
        // Cell centre in pixels, e.g. column 8 on a board 900 pixels wide gives x = 8.5 × 100 =
        // 850.
        float x = (col + .5f) * board.getWidth() / 9, y = (row + .5f) * board.getHeight() / 9;
        // A down and an up at the same point make a tap, dispatched straight to the board rather
        // than through the window.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void number(int n) {
        // The number buttons are the number bar's children in order, so digit n is child n − 1.
        numbers.getChildAt(n - 1).performClick();
    }

    private int level(int heart) {
        // A heart's state is read from its drawable level: 1 while intact, 2 once lost, as the
        // checks below expect.
        return ((ImageView) activity.findViewById(heart)).getDrawable().getLevel();
    }

    @Test
    public void touchSelectsCellAndNumbersFillIt() {
        startSaved();
        // The board is square, so a row step and a column step in tap are the same size.
        assertEquals(board.getWidth(), board.getHeight());
        tap(8, 8);
        GameCell cell = board.getSelectedCell();
        assertEquals(8, cell.getRow());
        assertEquals(8, cell.getColumn());
        tap(0, 2);
        cell = board.getSelectedCell();
        assertEquals(0, cell.getRow());
        assertEquals(2, cell.getColumn());
        number(9);
        assertEquals(9, cell.getValue());
        // 9 is right at (0, 2), since S has 9 at index 2, so the first heart stays at level 1.
        assertEquals(1, level(R.id.hearth_1));

        tap(0, 7);
        number(5);
        assertEquals(5, board.getSelectedCell().getValue());
        // 5 is wrong at (0, 7), where S has 3, so the first heart drops to level 2 while the
        // second stays at 1.
        assertEquals(2, level(R.id.hearth_1));
        assertEquals(1, level(R.id.hearth_2));
        tap(0, 0);
        number(3);
        // (0, 0) holds the given 6 from P, so entering 3 leaves it unchanged.
        assertEquals(6, board.getSelectedCell().getValue());
    }

    @Test
    public void noteEraseUndoAndHintChangeTheCell() {
        // Two hints stored beforehand make the label read "Hint: 2".
        PrefsHelper.put("tipNumbers", 2);
        startSaved();
        // Prop bar children by index, as the clicks below show: 0 undo, 1 erase, 2 note, 3 hint.
        TextView note = (TextView) props.getChildAt(2), hint = (TextView) props.getChildAt(3);
        assertEquals("Hint: 2", hint.getText().toString());
        tap(0, 2);
        GameCell cell = board.getSelectedCell();
        note.performClick();
        assertTrue(props.isNoteMode());
        number(4);
        number(5);
        // In note mode digits toggle candidates and leave the value at 0.
        assertTrue(cell.getNote().hasNumber(4) && cell.getNote().hasNumber(5));
        assertEquals(0, cell.getValue());

        props.getChildAt(1).performClick();
        assertTrue(cell.getNote().isEmpty());
        // Undo brings back the notes the erase cleared.
        props.getChildAt(0).performClick();
        assertTrue(cell.getNote().hasNumber(4));

        note.performClick();
        assertFalse(props.isNoteMode());
        // Out of note mode, placing 1 also empties the cell's notes.
        number(1);
        assertEquals(1, cell.getValue());
        assertTrue(cell.getNote().isEmpty());
        props.getChildAt(1).performClick();
        assertEquals(0, cell.getValue());

        // The hint writes the solution digit, 9 here, into the selected cell and uses up one
        // stored hint.
        hint.performClick();
        assertEquals(9, cell.getValue());
        assertEquals(1, PrefsHelper.getInt("tipNumbers", 0));
        assertEquals("Hint: 1", hint.getText().toString());
    }

    @Test
    public void tutorialRunsToTheEnd() {
        // The teach extra starts the tutorial at step -1 with a text panel; tapping (0, 2) keeps
        // the step, while (4, 4) moves it to 0.
        start(new Intent().putExtra("teach", true));
        assertTrue(board.isTeachMode());
        assertEquals(-1, board.getTeachStep());
        assertNotNull(activity.findViewById(R.id.game_text));
        tap(0, 2);
        assertEquals(-1, board.getTeachStep());
        tap(4, 4);
        assertEquals(0, board.getTeachStep());
        // Each round: tapping the target moves to step 2i + 1, and entering 5 there is right and
        // moves to 2i + 2, so three rounds end at step 6.
        int[][] targets = {{4, 4}, {4, 1}, {2, 1}};
        for (int i = 0; i < 3; i++) {
            tap(targets[i][0], targets[i][1]);
            assertEquals(2 * i + 1, board.getTeachStep());
            number(5);
            GameCell cell = board.getSelectedCell();
            assertEquals(targets[i][1], cell.getColumn());
            assertTrue(cell.isCorrect());
            assertEquals(2 * i + 2, board.getTeachStep());
        }
        // After the last step the number bar stays hidden until game_ok ends the tutorial.
        assertEquals(View.INVISIBLE, numbers.getVisibility());
        activity.findViewById(R.id.game_ok).performClick();
        assertFalse(board.isTeachMode());
        assertEquals(View.VISIBLE, numbers.getVisibility());
        assertEquals(View.VISIBLE, props.getVisibility());
    }

    @Test
    public void winAnimationOpensWinScreen() {
        startSaved();
        // Entering the last right digit wins the round.
        for (int i = 0; i < 81; i++) {
            if (P.charAt(i) == '0') {
                tap(i / 9, i % 9);
                number(S.charAt(i) - '0');
            }
        }
        // The win hides the number buttons at once, but the win screen opens only after the main
        // looper advances a second.
        assertEquals(View.INVISIBLE, numbers.getChildAt(0).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent win = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWin.class.getName(), win.getComponent().getClassName());
        // The play screen finishes as it opens the win screen.
        assertTrue(activity.isFinishing());
    }
}
