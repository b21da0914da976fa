/*
 * Holds one Sudoku round: the player's cells, the solution, notes, an undo history, a mistake
 * count and a play clock. Every edit goes through change, which records each touched cell's old
 * value and note into one command, and then commit, which pushes the command and calls changed.
 * changed redraws through the change callback and reports how many cells differ from the solution.
 * The first time none differ, it stops the clock, sets state 2 and reports the win. Cells must be
 * set after the solution, and saveState and restoreState carry all of this through a Bundle.
 */
package com.example.sudo.game;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import note.NoteValue;
import undo.UndoHistory;

public class SudokuGame {
    public interface GameListener {
        void onGameWon();
        void onRemainingCellsChanged(int remaining);
    }

    private CellCollection cells = new CellCollection();
    private CellCollection solution = new CellCollection();
    /**
     * State is 1 before start and after reset, 0 once started (the only state in which the clock
     * may run), and 2 once won.
     */
    private int state = 1;
    private int id, difficulty, mistakes;
    /**
     * time holds the play time banked while the clock stood; getTime adds the running stretch on
     * top.
     */
    private long time, created, lastPlayed;
    /** Uptime when the clock last started, -1 while it stands. */
    private long runningSince = -1;
    private boolean autoRemoveNotes;
    private UndoHistory history = new UndoHistory();
    private GameListener listener;
    private Runnable onChange;

    public void setListener(GameListener listener) { this.listener = listener; }
    /** Called after every change of a cell's value or notes (the board redraws). */
    public void setOnChangeListener(Runnable listener) { onChange = listener; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getDifficulty() { return difficulty; }
    public void setDifficulty(int difficulty) { this.difficulty = difficulty; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getMistakes() { return mistakes; }
    public void setMistakes(int mistakes) { this.mistakes = mistakes; }
    /**
     * Negative deltas clamp at 0, so 1 plus -3 leaves 0.
     */
    public void addMistakes(int mistakes) { this.mistakes = Math.max(0, this.mistakes + mistakes); }

    public long getTime() {
        // Example: with 5000 banked, a start at uptime 100000 and now at 103000, this gives 8000.
        return runningSince < 0 ? time : time + SystemClock.uptimeMillis() - runningSince;
    }

    public void setTime(long time) {
        this.time = time;
        // While the clock runs, its start point moves to now, so the old running stretch is not
        // added on top of the new total.
        if (runningSince >= 0)
            runningSince = SystemClock.uptimeMillis();
    }

    public long getCreated() { return created; }
    public void setCreated(long created) { this.created = created; }
    public long getLastPlayed() { return lastPlayed; }
    public void setLastPlayed(long lastPlayed) { this.lastPlayed = lastPlayed; }

    /** Every cell's note mask, row by row, split by ','. */
    public String getNote() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 81; i++) {
            sb.append(i == 0 ? "" : ",").append(cells.get(i).note.getMask());
        }
        return sb.toString();
    }

    /**
     * An empty string keeps the current notes; otherwise it must hold 81 masks and be applied
     * after setCells, since it writes into the current cells.
     */
    public void setNote(String note) {
        if (note.isEmpty())
            return;
        String[] masks = note.split(",");
        for (int i = 0; i < 81; i++) {
            cells.get(i).note = new NoteValue(Integer.parseInt(masks[i]));
        }
    }

    public CellCollection getCells() { return cells; }

    /** Call after setSolution: each cell learns its solution value. */
    public void setCells(CellCollection cells) {
        this.cells = cells;
        for (int i = 0; i < 81; i++) {
            cells.get(i).answer = solution.get(i).value;
        }
    }

    public CellCollection getSolution() { return solution; }
    public void setSolution(CellCollection solution) { this.solution = solution; }
    public UndoHistory getCommandStack() { return history; }
    public void setCommandStack(UndoHistory history) { this.history = history; }

    public void start() {
        // Sets state 0 before resume, which only runs the clock in that state.
        state = 0;
        resume();
    }

    public void pause() {
        // Banks the running stretch before stopping, so calling pause twice keeps the same total.
        time = getTime();
        runningSince = -1;
    }

    public void resume() {
        // The runningSince check stops a second resume from restarting the stretch and losing
        // time.
        if (state == 0 && runningSince < 0)
            runningSince = SystemClock.uptimeMillis();
    }

    /**
     * Clears player values and every note but keeps givens, empties the history, zeroes mistakes
     * and time and returns to state 1; changed then reports the new remaining count.
     */
    public void reset() {
        for (int i = 0; i < 81; i++) {
            GameCell cell = cells.get(i);
            if (cell.editable)
                cell.value = 0;
            cell.note = new NoteValue();
        }
        history = new UndoHistory();
        mistakes = 0;
        time = 0;
        runningSince = -1;
        state = 1;
        changed();
    }

    public boolean isSolved() { return remaining() == 0; }
    public GameCell getLastCell() { return history.getLastCell(); }
    public void setAutoRemoveNotes(boolean autoRemove) { autoRemoveNotes = autoRemove; }

    /** Places value (0 clears); false when it is not the solution's value. Givens never change. */
    public boolean setCellValue(GameCell cell, int value) {
        if (cell.editable) {
            List<UndoHistory.Entry> command = new ArrayList<>();
            change(command, cell, value, new NoteValue());
            // The loop only runs with autoRemoveNotes on and a non-zero value; it removes that
            // value from the notes of every cell in the same row, column or box, within the same
            // command.
            for (int i = 0; i < 81 && autoRemoveNotes && value != 0; i++) {
                GameCell other = cells.get(i);
                if (isPeer(cell, other) && other.note.hasNumber(value))
                    change(command, other, other.value, other.note.toggleNumber(value));
            }
            // One undo restores both the value and all the notes it cleared.
            commit(command);
        }
        // The result is computed even for givens, whose value is left untouched.
        return value == 0 || value == cell.answer;
    }

    public void setCellNote(GameCell cell, NoteValue note) {
        List<UndoHistory.Entry> command = new ArrayList<>();
        change(command, cell, cell.value, note);
        commit(command);
    }

    public void solveCell(GameCell cell) {
        setCellValue(cell, cell.answer);
    }

    /** Every empty editable cell gets the numbers its row, column and box allow; one command. */
    public void fillNotes() {
        List<UndoHistory.Entry> command = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            GameCell cell = cells.get(i);
            if (!cell.editable || cell.value != 0)
                continue;
            // 0x1ff sets bits 0..8 for numbers 1..9, and each filled peer clears bit value-1;
            // peers holding 3 and 9 leave 0x0fb.
            int mask = 0x1ff;
            for (int j = 0; j < 81; j++) {
                GameCell other = cells.get(j);
                if (other.value != 0 && isPeer(cell, other))
                    mask &= ~(1 << (other.value - 1));
            }
            // Every empty editable cell gets an entry, even when its note stays the same.
            change(command, cell, 0, new NoteValue(mask));
        }
        commit(command);
    }

    public boolean canUndo() { return history.canUndo(); }

    public void undo() {
        // history.pop is called without a check, so canUndo must be true before calling.
        List<UndoHistory.Entry> command = history.pop();
        // Walking the entries backwards leaves a cell that appears more than once in a command at
        // the state recorded first.
        for (int i = command.size() - 1; i >= 0; i--) {
            UndoHistory.Entry e = command.get(i);
            e.cell.value = e.value;
            e.cell.note = e.note;
        }
        changed();
    }

    /** Fills every cell not yet right with the solution at once, which wins the game. */
    public void autoComplete(GameBoardView board) {
        List<UndoHistory.Entry> command = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            GameCell cell = cells.get(i);
            // Cells that are already right are skipped, so the command holds only real changes;
            // commit then triggers the win through changed.
            if (!cell.isCorrect())
                change(command, cell, cell.answer, new NoteValue());
        }
        commit(command);
    }

    /** Leaves n random blocks with empty cells open; the others become given from the solution. */
    public void setBlocksLeft(int blocks) {
        if (blocks <= 0)
            return;
        // Collects each block that still has an empty cell, once each.
        List<Integer> open = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            int block = block(cells.get(i));
            if (cells.get(i).value == 0 && !open.contains(block))
                open.add(block);
        }
        Collections.shuffle(open);
        // The first blocks shuffled entries stay open and the rest are filled, so 7 open blocks
        // with blocks = 2 fill 5; a count at or above the number of open blocks fills nothing.
        List<Integer> filled = open.subList(Math.min(blocks, open.size()), open.size());
        for (int i = 0; i < 81; i++) {
            GameCell cell = cells.get(i);
            // These writes bypass the history and changed, so they cannot be undone and neither
            // redraw nor report.
            if (filled.contains(block(cell))) {
                cell.value = cell.answer;
                cell.editable = false;
            }
        }
    }

    public void saveState(Bundle out) {
        out.putString("game.cells", cells.serialize());
        out.putString("game.solution", solution.serialize());
        out.putString("game.note", getNote());
        out.putString("game.history", history.serialize());
        out.putInt("game.state", state);
        out.putInt("game.id", id);
        out.putInt("game.difficulty", difficulty);
        out.putInt("game.mistakes", mistakes);
        // getTime includes the running stretch, so the saved time is current even while the clock
        // runs.
        out.putLong("game.time", getTime());
        out.putLong("game.created", created);
        out.putLong("game.lastPlayed", lastPlayed);
    }

    public void restoreState(Bundle in) {
        // The order matters: the solution comes first so that setCells can copy answers, and the
        // cells come before the notes and history, which refer to them.
        setSolution(GameCodec.decode(in.getString("game.solution")));
        setCells(GameCodec.decode(in.getString("game.cells")));
        setNote(in.getString("game.note"));
        history = UndoHistory.deserialize(in.getString("game.history"), cells);
        state = in.getInt("game.state");
        id = in.getInt("game.id");
        difficulty = in.getInt("game.difficulty");
        mistakes = in.getInt("game.mistakes");
        // runningSince is left as it was; resume starts the clock again when the restored state is
        // 0.
        time = in.getLong("game.time");
        created = in.getLong("game.created");
        lastPlayed = in.getLong("game.lastPlayed");
    }

    private static int block(GameCell cell) {
        // Boxes are numbered 0..8 row by row, e.g. row 4, column 7 gives 1 * 3 + 2 = 5.
        return cell.row / 3 * 3 + cell.column / 3;
    }

    private static boolean isPeer(GameCell a, GameCell b) {
        // A cell counts as its own peer.
        return a.row == b.row || a.column == b.column || block(a) == block(b);
    }

    /** Records the cell's state in the command, then changes it. */
    private void change(List<UndoHistory.Entry> command, GameCell cell, int value, NoteValue note) {
        // The old value and note object are saved before they are replaced; undo restores exactly
        // these.
        command.add(new UndoHistory.Entry(cell, cell.value, cell.note));
        cell.value = value;
        cell.note = note;
    }

    private void commit(List<UndoHistory.Entry> command) {
        // Empty commands are dropped, so undo never pops a no-op and nothing redraws.
        if (command.isEmpty())
            return;
        history.push(command);
        changed();
    }

    private int remaining() {
        int remaining = 0;
        for (int i = 0; i < 81; i++) {
            // Counts every cell whose value differs from its answer, givens included.
            if (!cells.get(i).isCorrect())
                remaining++;
        }
        return remaining;
    }

    /** Redraw, report the cells left, and win once when none is left. */
    private void changed() {
        if (onChange != null)
            onChange.run();
        int remaining = remaining();
        if (listener != null)
            listener.onRemainingCellsChanged(remaining);
        // The state check makes the win fire once, and pause banks the final time first.
        if (remaining == 0 && state != 2) {
            pause();
            state = 2;
            if (listener != null)
                listener.onGameWon();
        }
    }
}
