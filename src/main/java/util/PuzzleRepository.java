package util;

import android.content.Context;

public class PuzzleRepository {
    public static PuzzleRepository getInstance() { return new PuzzleRepository(); }
    public String getPuzzle(Context context, int difficulty) { return "[]"; }
}
