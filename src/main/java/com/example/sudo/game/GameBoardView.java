/*
 * Draws a square 9x9 Sudoku board from a SudokuGame and turns touches into cell selections.
 * setGame hooks the game's change callback to invalidate, so every value or note change redraws.
 * initialize must also run, because onDraw paints nothing until the colours are loaded. A tap
 * selects a cell and notifies the select and tap listeners; in tutorial mode only the marked cell
 * at a tap step counts, and it advances the step. playWinAnimation sweeps an overlay down the
 * board and then reports through AniEndListener.
 */
package com.example.sudo.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.sudo.R;

import note.NoteValue;

/** The 9x9 board: draws the cells and selects the touched one. */
public class GameBoardView extends View {
    /**
     * NUMBERS tints every cell holding the highlighted value; NONE turns that tint off.
     */
    public enum HighlightMode { NONE, NUMBERS }

    /**
     * Called after a tap has selected a cell and after the select listener has run.
     */
    public interface CellTapListener { void onCellTapped(GameCell cell); }
    public interface CellSelectListener { void onCellSelected(GameCell cell); }
    public interface AniEndListener { void onAniEnd(); }
    public interface TeachStepListener { void onTeachStep(int step); }

    // Tutorial cell (row * 9 + col) for steps -1..5: the last empty cell of the centre box (7),
    // then of row 4 (1), then of column 1 (2).
    private static final int[] TEACH_CELLS = {40, 40, 40, 37, 37, 19, 19};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SudokuGame game;
    /**
     * Null until the first selectCell; it then drives the selection colour and the row, column and
     * box tint.
     */
    private GameCell selected;
    /**
     * highlightedValue is only compared with non-zero cell values, so empty cells never match;
     * teachStep runs from -1 to 5 while the tutorial marks a cell.
     */
    private int highlightedValue, teachStep;
    /**
     * The wrong-value tint and the touched-area tint start on; readOnly makes every touch go
     * unhandled.
     */
    private boolean initialized, readOnly, teachMode, highlightWrong = true, highlightTouched = true;
    private HighlightMode similar = HighlightMode.NUMBERS;
    private CellTapListener tapListener;
    private CellSelectListener selectListener;
    private AniEndListener aniEndListener;
    private TeachStepListener teachListener;
    /**
     * The share of the board height that the win overlay covers, from 0 to 1; 0 draws no overlay.
     */
    private float winProgress;
    /**
     * Colours loaded by initialize; given also paints the thick box lines.
     */
    private int given, entry, wrong, wrongBg, sel, area, same, line, noteColor, teach, win;

    public GameBoardView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The game keeps a single change listener, so setting another one elsewhere would stop these
     * redraws.
     */
    public void setGame(SudokuGame game) {
        this.game = game;
        game.setOnChangeListener(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
        invalidate();
    }

    /** Loads the board's colours (nothing is drawn before). */
    public void initialize() {
        given = color(R.color.given); entry = color(R.color.accent); wrong = color(R.color.wrong);
        wrongBg = color(R.color.wrong_bg); sel = color(R.color.sel); area = color(R.color.area);
        same = color(R.color.same); line = color(R.color.line); noteColor = color(R.color.note);
        teach = color(R.color.teach); win = color(R.color.win);
        initialized = true;
        invalidate();
    }

    private int color(int id) { return getContext().getColor(id); }

    public boolean isInitialized() { return initialized; }

    /**
     * Needs setGame first, since the cell comes from the game's cells.
     */
    public void selectCell(int row, int column) {
        selected = game.getCells().getCell(row, column);
        invalidate();
        if (selectListener != null)
            selectListener.onCellSelected(selected);
    }

    public GameCell getSelectedCell() { return selected; }

    public void setHighlightedValue(int value) { highlightedValue = value; invalidate(); }
    public void setHighlightWrongVals(boolean highlight) { highlightWrong = highlight; invalidate(); }
    public void setHighlightSimilarCell(HighlightMode mode) { similar = mode; invalidate(); }
    public void setHighlightTouchedCell(boolean highlight) { highlightTouched = highlight; invalidate(); }

    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    public void setOnCellTappedListener(CellTapListener listener) { tapListener = listener; }
    public void setOnCellSelectedListener(CellSelectListener listener) { selectListener = listener; }
    public void setOnGameAniEnd(AniEndListener listener) { aniEndListener = listener; }
    public void setTeachListener(TeachStepListener listener) { teachListener = listener; }

    /** Fills the board from top to bottom, then calls the AniEndListener. */
    public void playWinAnimation() {
        // Animates winProgress from 0 to 1 over 600 ms and redraws each frame; the end callback
        // runs without a null check, so setOnGameAniEnd must come first.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                winProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                aniEndListener.onAniEnd();
            }
        });
        animator.start();
    }

    /**
     * Stores the mode and step, redraws the marked cell, and reports the step to the teach
     * listener only while teach mode is on.
     */
    public void setTeachMode(boolean teachMode, int step) {
        this.teachMode = teachMode;
        teachStep = step;
        invalidate();
        if (teachMode && teachListener != null)
            teachListener.onTeachStep(step);
    }

    public boolean isTeachMode() { return teachMode; }
    public int getTeachStep() { return teachStep; }

    /** The tutorial's marked cell, or -1 when none. */
    private int teachCell() {
        // Example: step 2 reads TEACH_CELLS[3] = 37, which is row 4, column 1; steps outside -1..5
        // mark nothing.
        return teachMode && teachStep >= -1 && teachStep <= 5 ? TEACH_CELLS[teachStep + 1] : -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Keeps the view square at the smaller of width and height; with an unspecified height the
        // width alone decides. For example, width 1080 with at most 900 of height gives 900 x 900.
        int size = MeasureSpec.getSize(widthSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED)
            size = Math.min(size, MeasureSpec.getSize(heightSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readOnly || game == null)
            return false;
        // Every action is consumed so the rest of the gesture keeps arriving here, but only
        // ACTION_UP selects a cell.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;
        // Scales the touch to nine cells, e.g. y = 450 on a 900-pixel board gives row 4; the range
        // check drops touches outside the board.
        int row = (int) (event.getY() * 9 / getHeight()), col = (int) (event.getX() * 9 / getWidth());
        if (row < 0 || row > 8 || col < 0 || col > 8)
            return true;
        // In teach mode only the marked cell counts, and only at a tap step (-1, 0, 2, 4).
        boolean tapStep = teachStep <= 0 || teachStep == 2 || teachStep == 4;
        // Steps 1, 3 and 5 ignore all taps, so only a setTeachMode call from outside moves the
        // tutorial past them.
        if (teachMode && (!tapStep || row * 9 + col != teachCell()))
            return true;
        selectCell(row, col);
        if (tapListener != null)
            tapListener.onCellTapped(selected);
        // A counted tutorial tap advances one step, e.g. tapping cell 40 at step 0 moves to step
        // 1.
        if (teachMode)
            setTeachMode(true, teachStep + 1);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized || game == null)
            return;
        // cs is the side of one cell in pixels; onMeasure keeps the board square.
        float cs = getWidth() / 9f;
        CellCollection cells = game.getCells();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                GameCell cell = cells.getCell(row, col);
                int value = cell.getValue();
                // Only filled editable cells that differ from the solution count as wrong; givens
                // never do.
                boolean bad = highlightWrong && value != 0 && cell.isEditable() && !cell.isCorrect();
                float x = col * cs, y = row * cs;
                // The background goes by precedence: selected, then wrong, then same number, then
                // the selected cell's row, column and box; 0 leaves the cell unpainted.
                int bg = 0;
                if (cell == selected) {
                    bg = sel;
                } else if (bad) {
                    bg = wrongBg;
                } else if (similar == HighlightMode.NUMBERS && value != 0 && value == highlightedValue) {
                    bg = same;
                } else if (highlightTouched && selected != null && (row == selected.getRow() || col == selected.getColumn()
                        || (row / 3 == selected.getRow() / 3 && col / 3 == selected.getColumn() / 3))) {
                    bg = area;
                }
                if (bg != 0) {
                    paint.setColor(bg);
                    canvas.drawRect(x, y, x + cs, y + cs, paint);
                }
                if (value != 0) {
                    paint.setColor(bad ? wrong : cell.isEditable() ? entry : given);
                    paint.setTextSize(cs * 0.62f);
                    // Shifting the baseline by half of ascent plus descent centres the digit
                    // vertically in the cell.
                    canvas.drawText(String.valueOf(value), x + cs / 2, y + cs / 2 - (paint.ascent() + paint.descent()) / 2, paint);
                    continue;
                }
                // An empty cell shows its notes instead, each number in a 3x3 mini grid.
                NoteValue note = cell.getNote();
                paint.setColor(noteColor);
                paint.setTextSize(cs * 0.27f);
                for (int n = 1; n <= 9; n++) {
                    if (note.hasNumber(n)) {
                        // Number n sits in column (n-1)%3 and row (n-1)/3 of the mini grid, so 5
                        // lands in the centre and 7 bottom left.
                        canvas.drawText(String.valueOf(n), x + ((n - 1) % 3 + 0.5f) * cs / 3,
                                y + ((n - 1) / 3 + 0.5f) * cs / 3 - (paint.ascent() + paint.descent()) / 2, paint);
                    }
                }
            }
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i <= 9; i++) {
            // Every third line is a thick box border drawn in the given colour.
            paint.setColor(i % 3 == 0 ? given : line);
            paint.setStrokeWidth(i % 3 == 0 ? 2 * density : density);
            // Clamping keeps the outer lines inside the view so they are not half cut off; for
            // example, i = 9 lands at the width minus one dp rather than at the edge.
            float p = Math.min(Math.max(i * cs, density), getWidth() - density);
            canvas.drawLine(p, 0, p, getHeight(), paint);
            canvas.drawLine(0, p, getWidth(), p, paint);
        }
        // The tutorial frame is inset by 2 dp so it sits inside the marked cell's lines.
        int target = teachCell();
        if (target >= 0) {
            paint.setColor(teach);
            paint.setStrokeWidth(4 * density);
            float x = target % 9 * cs, y = target / 9 * cs;
            canvas.drawRect(x + 2 * density, y + 2 * density, x + cs - 2 * density, y + cs - 2 * density, paint);
        }
        // Drawn last so that the win overlay covers digits and lines from the top down.
        if (winProgress > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(win);
            canvas.drawRect(0, 0, getWidth(), getHeight() * winProgress, paint);
        }
    }
}
