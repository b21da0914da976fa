/*
 * Checks the puzzle asset against a small backtracking solver. It reads the JSON file from the
 * source tree, expects four difficulty groups, and checks that each puzzle's given digits match
 * its stored solution. count then fills the first empty cell with every value allowed by row,
 * column and box, recursing until two solutions are found or the choices run out. The solution is
 * unique only if count returns 1, and the grid it records must equal the stored one.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PuzzleRepositoryTest {

    /** Every shipped puzzle has exactly one solution, the one stored beside it. */
    @Test
    public void everyPuzzleHasItsOneSolution() throws Exception {
        // The relative path resolves only when tests run from the module's root directory.
        JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/puzzles.json")), StandardCharsets.UTF_8));
        assertEquals(4, all.length());
        for (int d = 0; d < 4; d++) {
            for (int p = 0; p < all.getJSONArray(d).length(); p++) {
                JSONArray puzzle = all.getJSONArray(d).getJSONArray(p);
                int[] grid = new int[81];
                String cells = puzzle.getString(0), solution = puzzle.getString(1);
                for (int i = 0; i < 81; i++) {
                    grid[i] = cells.charAt(i) - '0';
                    // A given digit must equal the solution's digit in the same position.
                    assertTrue(grid[i] == 0 || cells.charAt(i) == solution.charAt(i));
                }
                StringBuilder found = new StringBuilder();
                assertEquals(1, count(grid, found));
                assertEquals(solution, found.toString());
            }
        }
    }

    @Test
    public void getPuzzleReturnsOneOfTheDifficulty() throws Exception {
        JSONArray puzzle = new JSONArray(PuzzleRepository.getInstance().getPuzzle(RuntimeEnvironment.getApplication(), 3));
        assertEquals(81, puzzle.getString(0).length());
        assertTrue(puzzle.getInt(2) >= 10);
    }

    private static int count(int[] g, StringBuilder found) {
        int i = 0;
        while (i < 81 && g[i] != 0) i++;
        if (i == 81) {
            // Records only the first complete grid, so a second solution cannot overwrite it.
            if (found.length() == 0) for (int v : g) found.append(v);
            return 1;
        }
        int n = 0;
        // Stops after two solutions, since any count above 1 already fails the test.
        for (int v = 1; v <= 9 && n < 2; v++) {
            if (allowed(g, i, v)) {
                g[i] = v;
                n += count(g, found);
                // Clears the cell again, so g is unchanged when each call returns.
                g[i] = 0;
            }
        }
        return n;
    }

    private static boolean allowed(int[] g, int i, int v) {
        int r = i / 9, c = i % 9;
        for (int k = 0; k < 9; k++) {
            // For cell i = 40 (row 4, column 4), the box starts at row 3, column 3, and k = 0..8
            // visits (3 + k / 3) * 9 + 3 + k % 3. Cell i itself is still 0, so it never matches v.
            if (g[r * 9 + k] == v || g[k * 9 + c] == v || g[(r / 3 * 3 + k / 3) * 9 + c / 3 * 3 + k % 3] == v) return false;
        }
        return true;
    }
}
