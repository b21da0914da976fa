package note;

/** A cell's pencil marks: bit n-1 of the mask set means number n is noted. Immutable. */
public class NoteValue {
    private final int mask;

    public NoteValue() {
        this(0);
    }

    public NoteValue(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }

    public NoteValue toggleNumber(int number) {
        return new NoteValue(mask ^ (1 << (number - 1)));
    }

    public boolean isEmpty() {
        return mask == 0;
    }

    public boolean hasNumber(int number) {
        return (mask & (1 << (number - 1))) != 0;
    }
}
