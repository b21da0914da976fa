package util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Puzzles shipped in assets/puzzles.json: one list per difficulty (0 easy .. 3 expert) of
 * [cells, solution, levelId].
 */
public class PuzzleRepository {
    private static final PuzzleRepository INSTANCE = new PuzzleRepository();

    private final Random random = new Random();

    public static PuzzleRepository getInstance() {
        return INSTANCE;
    }

    /** Returns a random puzzle of the difficulty as JSON array text [cells, solution, levelId]. */
    public String getPuzzle(Context context, int difficulty) {
        try (InputStream in = context.getAssets().open("puzzles.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray puzzles = new JSONArray(out.toString("UTF-8")).getJSONArray(difficulty);
            return puzzles.getJSONArray(random.nextInt(puzzles.length())).toString();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("puzzles.json", e);
        }
    }
}
