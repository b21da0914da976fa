package undo;

import com.example.sudo.game.CellCollection;
import com.example.sudo.game.GameCell;

import java.util.ArrayList;
import java.util.List;

import note.NoteValue;

/** The commands done so far; a command is the list of cells it changed, each with its state before. */
public class UndoHistory {
    public static class Entry {
        public final GameCell cell;
        public final int value;
        public final NoteValue note;

        public Entry(GameCell cell, int value, NoteValue note) {
            this.cell = cell;
            this.value = value;
            this.note = note;
        }
    }

    private final List<List<Entry>> commands = new ArrayList<>();
    private GameCell lastCell;

    public void push(List<Entry> command) {
        commands.add(command);
        lastCell = command.get(0).cell;
    }

    public boolean canUndo() {
        return !commands.isEmpty();
    }

    /** Removes the last command; the caller puts its cells back. */
    public List<Entry> pop() {
        List<Entry> command = commands.remove(commands.size() - 1);
        lastCell = command.get(0).cell;
        return command;
    }

    /** The main cell of the last command done or undone, null when none. */
    public GameCell getLastCell() {
        return lastCell;
    }

    /** Commands split by ';', entries by ','; an entry is row, column, value digits, then the note mask. */
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        for (List<Entry> command : commands) {
            if (sb.length() > 0)
                sb.append(';');
            for (int i = 0; i < command.size(); i++) {
                Entry e = command.get(i);
                sb.append(i == 0 ? "" : ",").append(e.cell.getRow()).append(e.cell.getColumn())
                        .append(e.value).append(e.note.getMask());
            }
        }
        return sb.toString();
    }

    public static UndoHistory deserialize(String data, CellCollection cells) {
        UndoHistory history = new UndoHistory();
        if (data.isEmpty())
            return history;
        for (String command : data.split(";")) {
            List<Entry> entries = new ArrayList<>();
            for (String e : command.split(",")) {
                entries.add(new Entry(cells.getCell(e.charAt(0) - '0', e.charAt(1) - '0'), e.charAt(2) - '0',
                        new NoteValue(Integer.parseInt(e.substring(3)))));
            }
            history.push(entries);
        }
        return history;
    }
}
