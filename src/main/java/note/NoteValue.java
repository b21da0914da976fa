package note;

public class NoteValue {
    public NoteValue toggleNumber(int number) { return this; }
    public boolean isEmpty() { return true; }
    public boolean hasNumber(int number) { return false; }
}
