/*
 * Unit tests of SudokuGame on the tutorial puzzle, with no activity. setUp decodes puzzle and
 * solution with GameCodec, attaches a listener that counts wins and records the remaining cell
 * count, and starts the game. The tests cover right and wrong values and givens, the mistake
 * count, note clearing among peers, undo order and the last cell, saving through strings and a
 * Bundle, filling notes, the single win with a stopped clock, pause and reset timing, and leaving
 * blocks open.
 */
package com.example.sudo.game;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

import note.NoteValue;
import undo.UndoHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameModelTest {
    // PlayActivity's tutorial puzzle
    static final String PUZZLE = "640527108531804270807060905096382050208405693750916082962700510374651009080040360";
    static final String SOLUTION = "649527138531894276827163945496382751218475693753916482962738514374651829185249367";

    SudokuGame game;
    /**
     * won counts onGameWon calls; remaining holds the last count reported, -1 before any report.
     */
    int won, remaining = -1;

    @Before
    public void setUp() {
        game = newGame(GameCodec.decode(PUZZLE));
        game.setListener(new SudokuGame.GameListener() {
            public void onGameWon() { won++; }
            public void onRemainingCellsChanged(int left) { remaining = left; }
        });
        game.start();
    }

    static SudokuGame newGame(CellCollection cells) {
        // Each game gets the solution before its cells; the string-based copy in
        // savedBoardAndHistoryComeBack is built the same way.
        SudokuGame g = new SudokuGame();
        g.setSolution(GameCodec.decode(SOLUTION));
        g.setCells(cells);
        return g;
    }

    GameCell cell(int r, int c) { return game.getCells().getCell(r, c); }

    static NoteValue note(int... numbers) {
        NoteValue n = new NoteValue();
        // Starts empty and keeps the NoteValue returned for each number.
        for (int x : numbers) n = n.toggleNumber(x);
        return n;
    }

    @Test
    public void wrongValueStaysMarkedAndGivensDoNotChange() {
        // (0, 2) should be 9, SOLUTION's digit at index 2, so 5 is kept but returns false and is
        // marked wrong; the given 6 at (0, 0) ignores a new value.
        assertFalse(game.setCellValue(cell(0, 2), 5));
        assertEquals(5, cell(0, 2).getValue());
        assertFalse(cell(0, 2).isCorrect());
        assertTrue(game.setCellValue(cell(0, 2), 9));
        assertTrue(cell(0, 2).isCorrect());
        game.setCellValue(cell(0, 0), 1);
        assertEquals(6, cell(0, 0).getValue());
        // Adding 2 then -3 ends at 0, not -1, so the count never goes below zero.
        game.addMistakes(2);
        game.addMistakes(-3);
        assertEquals(0, game.getMistakes());
    }

    @Test
    public void placedValueClearsPeerNotesAndUndoRestoresInOrder() {
        // With auto removal on, placing 3 at (0, 7), its right digit, removes 3 from notes in the
        // same row, column and box only.
        game.setAutoRemoveNotes(true);
        game.setCellNote(cell(0, 2), note(3, 9)); // same row
        game.setCellNote(cell(2, 7), note(3));    // same column
        game.setCellNote(cell(1, 8), note(3));    // same box
        game.setCellNote(cell(8, 0), note(3));    // elsewhere
        game.setCellValue(cell(0, 7), 3);
        assertFalse(cell(0, 2).getNote().hasNumber(3));
        assertTrue(cell(0, 2).getNote().hasNumber(9));
        assertTrue(cell(2, 7).getNote().isEmpty());
        assertTrue(cell(1, 8).getNote().isEmpty());
        assertTrue(cell(8, 0).getNote().hasNumber(3));
        // The last cell is the first entry of the latest command, here the placed cell.
        assertSame(cell(0, 7), game.getLastCell());

        // Five commands were pushed, four notes and one value; undo takes them back newest first,
        // the value's undo also bringing back the peer notes it cleared.
        game.undo();
        assertEquals(0, cell(0, 7).getValue());
        assertTrue(cell(0, 2).getNote().hasNumber(3));
        assertTrue(cell(1, 8).getNote().hasNumber(3));
        assertSame(cell(0, 7), game.getLastCell());
        game.undo();
        assertTrue(cell(8, 0).getNote().isEmpty());
        // Undoing the (8, 0) note makes that cell the last one.
        assertSame(cell(8, 0), game.getLastCell());
        game.undo();
        game.undo();
        game.undo();
        assertFalse(game.canUndo());
        assertTrue(cell(0, 2).getNote().isEmpty());
    }

    @Test
    public void savedBoardAndHistoryComeBack() {
        game.setCellValue(cell(0, 2), 9);
        game.setCellNote(cell(0, 7), note(1, 3));
        game.setMistakes(2);
        // Two routes back: copy is rebuilt from the serialized cells and the undo history string,
        // while restored comes only from the Bundle of saveState; both must return the value, the
        // editable flags, the note, the last cell and both undo steps.
        SudokuGame copy = newGame(GameCodec.decode(game.getCells().serialize()));
        copy.setNote(game.getNote());
        // deserialize looks the cells up in copy's own collection, so undoing on the copy changes
        // the copy's cells.
        copy.setCommandStack(UndoHistory.deserialize(game.getCommandStack().serialize(), copy.getCells()));
        Bundle bundle = new Bundle();
        game.saveState(bundle);
        SudokuGame restored = new SudokuGame();
        restored.restoreState(bundle);
        assertEquals(2, restored.getMistakes());
        // State is 0 here; a reset gives 1 and a win 2, as the later tests expect.
        assertEquals(0, restored.getState());

        for (SudokuGame g : new SudokuGame[] {copy, restored}) {
            CellCollection cells = g.getCells();
            assertEquals(9, cells.getCell(0, 2).getValue());
            assertTrue(cells.getCell(0, 2).isEditable());
            assertTrue(cells.getCell(0, 2).isCorrect());
            assertFalse(cells.getCell(0, 0).isEditable());
            assertTrue(cells.getCell(0, 7).getNote().hasNumber(3));
            assertSame(cells.getCell(0, 7), g.getLastCell());
            g.undo();
            assertTrue(cells.getCell(0, 7).getNote().isEmpty());
            g.undo();
            assertEquals(0, cells.getCell(0, 2).getValue());
            assertFalse(g.canUndo());
        }
    }

    @Test
    public void fillNotesGivesTheAllowedCandidates() {
        game.setCellValue(cell(0, 7), 3);
        game.fillNotes();
        // row and column leave 3 and 9 for (0, 2); the box has 3
        for (int n = 1; n <= 9; n++)
            assertEquals(n == 9, cell(0, 2).getNote().hasNumber(n));
        // The given (0, 0) gets no notes.
        assertTrue(cell(0, 0).getNote().isEmpty());
        // fillNotes is one undoable command: a single undo empties the notes again.
        game.undo();
        assertTrue(cell(0, 2).getNote().isEmpty());
    }

    @Test
    public void winFiresOnceOnTheLastRightCellAndStopsTheClock() {
        // Solves cells 0 to 79 row by row, leaving only (8, 8), whose right digit is 7.
        for (int i = 0; i < 80; i++)
            game.solveCell(cell(i / 9, i % 9));
        assertEquals(1, remaining);
        // A wrong 1 in the last cell returns false and does not win.
        assertFalse(game.setCellValue(cell(8, 8), 1));
        assertEquals(0, won);
        game.setCellValue(cell(8, 8), 7);
        assertEquals(0, remaining);
        assertEquals(1, won);
        assertTrue(game.isSolved());
        assertEquals(2, game.getState());
        long time = game.getTime();
        // Under Robolectric the sleep advances the fake clock without waiting; the game time stays
        // put after the win.
        SystemClock.sleep(3000);
        assertEquals(time, game.getTime());
        // Undoing and re-entering the winning 7 does not fire a second win.
        game.undo();
        game.setCellValue(cell(8, 8), 7);
        assertEquals(1, won);
    }

    @Test
    public void clockRunsOnlyWhilePlayingAndResetGoesBackToGivens() {
        // 2000 ms while playing counts, the 1000 ms paused does not, and 1000 ms after resuming
        // brings the time to 3000.
        SystemClock.sleep(2000);
        game.pause();
        SystemClock.sleep(1000);
        assertEquals(2000, game.getTime());
        game.resume();
        SystemClock.sleep(1000);
        assertEquals(3000, game.getTime());
        game.setCellValue(cell(0, 2), 5);
        game.setCellNote(cell(0, 7), note(3));
        game.addMistakes(1);
        // reset clears user values, notes, history and mistakes and sets state 1; the clock then
        // reads 0 and does not run.
        game.reset();
        assertEquals(0, cell(0, 2).getValue());
        assertTrue(cell(0, 7).getNote().isEmpty());
        assertFalse(game.canUndo());
        assertEquals(0, game.getMistakes());
        assertEquals(1, game.getState());
        SystemClock.sleep(1000);
        assertEquals(0, game.getTime());
    }

    @Test
    public void blocksLeftKeepsExactlyThatManyBlocksOpen() {
        // setBlocksLeft(2) leaves two blocks open and fills the rest with the right digits.
        game.setBlocksLeft(2);
        Set<Integer> open = new HashSet<>();
        for (int i = 0; i < 81; i++) {
            GameCell c = cell(i / 9, i % 9);
            if (c.getValue() == 0)
                open.add(i / 27 * 3 + i % 9 / 3);
            else
                assertTrue(c.isCorrect());
            // Open cells are editable; filled ones, including those setBlocksLeft filled, are not.
            assertEquals(c.getValue() == 0, c.isEditable());
        }
        assertEquals(2, open.size());
    }
}
