/*
 * Runs one Sudoku round on screen. It builds a SudokuGame from one of five sources: a saved
 * instance bundle, the preferences backup, a daily-challenge database record, a fresh repository
 * puzzle, or a fixed tutorial grid. It then binds that game to the board view, the number board
 * and the prop board. Input from those boards reaches the game through setCellValue, setCellNote,
 * undo and solveCell, and the game calls back into onGameWon and onRemainingCellsChanged. The
 * shared fields difficulty, isDailyChallenge and savedRecord decide which puzzle loads, which
 * stats bucket is updated and where saveGame writes progress when the screen is destroyed. For
 * non-VIP players a normal game ends in a game-over dialog at three mistakes.
 */
package com.example.sudo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.example.sudo.App;
import com.example.sudo.R;
import com.example.sudo.base.BaseActivity;
import com.example.sudo.game.GameBoardView;
import com.example.sudo.game.GameCell;
import com.example.sudo.game.GameCodec;
import com.example.sudo.game.SudokuGame;
import com.example.sudo.model.CustomViewModelProvider;
import com.example.sudo.model.GameModel;
import com.example.sudo.model.StatisticsModel;
import com.example.sudo.view.LevelImageView;
import com.example.sudo.view.NumberBoard;
import com.example.sudo.view.PropBoard;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.ChoiceDialog;
import dialog.ConfirmDialog;
import dialog.GameOverDialog;
import dialog.PauseDialog;
import dialog.SmartNoteDialog;
import dialog.TeachDialog;
import dialog.HelpDialog;

import db.RecordDatabase;

import entity.GameRecord;

import note.NoteValue;

import stats.StatsStore;

import undo.UndoHistory;

import ad.AdManager;

import util.AppHandlers;
import util.ChallengeStore;
import util.EventTracker;
import util.PrefsHelper;
import util.TimeFormatter;
import util.PuzzleRepository;
import util.Ticker;
import util.Vibration;

/**
 * Every input path runs through this activity: prop board buttons, number board digits, game
 * callbacks and the header buttons all land in its overridden methods.
 */
public class PlayActivity extends BaseActivity implements PropBoard.PropListener, NumberBoard.NumberListener, SudokuGame.GameListener, View.OnClickListener {
    GameBoardView boardView;
    SudokuGame game;
    PropBoard propBoard;
    NumberBoard numberBoard;
    /**
     * This is the cell most recently reported by the board's select listener. It stays null until
     * the first selection, and while it is null the number, erase and hint handlers do nothing.
     */
    GameCell selectedCell;

    /**
     * This ticker only redraws the timer text. It is started and stopped alongside game.resume and
     * game.pause, and the elapsed time itself is read from game.getTime.
     */
    TickTimer ticker;

    TimeFormatter timeFormatter;
    /**
     * progressText shows the mistake count and is visible only to VIP players; for everyone else
     * the ad icon takes its place.
     */
    TextView progressText, timerText;
    /**
     * autoCompleteButton slides in once nine or fewer cells remain (see onRemainingCellsChanged),
     * and tapping it runs game.autoComplete.
     */
    ImageView autoCompleteButton;

    TextView modeText;

    /**
     * Set from the launch intent. When true, saveGame writes to the database record instead of the
     * preferences backup, and round tracking is labelled as a daily challenge. It is not restored
     * from a saved bundle.
     */
    private boolean isDailyChallenge = false;
    /**
     * This is the database row for the current daily-challenge date. It stays null for normal
     * games, and loadDailyChallenge or saveGame creates it when no row exists yet.
     */
    private GameRecord savedRecord = null;
    /**
     * The three date fields stay -1 outside a daily challenge. They key the database record and
     * are copied into ChallengeStore on a daily-challenge win.
     */
    private int challengeYear = -1;
    private int challengeMonth = -1;
    private int challengeDay = -1;
    /**
     * The range is 0 easy, 1 medium, 2 hard and 3 expert, and it keys every StatsStore read and
     * write. -1 means not chosen yet, and startNewRound then picks a value.
     */
    private int difficulty = -1;
    /**
     * This holds the third element of a repository puzzle array, or the "id" of a restored backup.
     * It becomes the game id that appears in the round tracking labels.
     */
    private int levelId = -1;

    /**
     * The runnable is posted with a remote-config delay from initGame and from finishTeachStep,
     * and it is removed in onDestroy. VIP status is checked when the runnable runs, not when it is
     * posted, so becoming VIP during the delay suppresses the banner.
     */
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AdManager.getInstance().isVip()) {
                AndroidSdk.showBanner("banner", 0);
            }
        }
    };

    /**
     * This flag stops a second game-over dialog from opening while one is on screen. The dialog's
     * dismiss listener resets it, so a later third mistake after a revive can open the dialog
     * again.
     */
    private boolean gameOverShown = false;

    /**
     * The 1000 passed to Ticker is the tick interval in milliseconds. Each tick only refreshes the
     * timer label from the game's own clock.
     */
    class TickTimer extends Ticker {

        public TickTimer() {
            super(1000);
        }

        @Override
        protected boolean onTick(int ticks, long ms) {
            updateTimer();
            return false;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_play;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lookups must run before initGame, because its bundle-restore path calls
        // boardView.initialize and numberBoard.updateUsedNumbers.
        boardView = findViewById(R.id.board);
        propBoard = findViewById(R.id.propBorad);
        numberBoard = findViewById(R.id.numberBorad);
        timerText = findViewById(R.id.time);
        progressText = findViewById(R.id.proress);
        autoCompleteButton = findViewById(R.id.noti);
        modeText = findViewById(R.id.modeText);

        // The header buttons all route to onClick, which ignores them while the tutorial is
        // running.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.smartNote).setOnClickListener(this);
        findViewById(R.id.pause).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        autoCompleteButton.setOnClickListener(this);

        propBoard.setListener(this);
        numberBoard.setListener(this);

        // The ticker is created before initGame because the bundle-restore path calls
        // ticker.restoreState on it.
        ticker = new TickTimer();
        timeFormatter = new TimeFormatter();

        // initGame is the only place game is assigned during creation. updateLives, bindGame and
        // setupBoard all dereference game, so they must stay after it in this order.
        initGame(savedInstanceState);
        updateLives();
        bindGame();
        setupBoard();

        // This runs last because it reads difficulty and isDailyChallenge, which initGame has just
        // set, and because the dialog's try action fills notes on the bound game.
        maybeShowTeachDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a game in progress (state 0) is resumed and timed. Won or not-started games keep
        // their state, and a running tutorial stays paused until finishTeachStep resumes it.
        if (game != null && game.getState() == 0) {
            if (boardView.isTeachMode())
                game.pause();
            else
                game.resume();
            if (ticker != null)
                ticker.start();
        }

        // The board is initialised only once. The bundle-restore path in initGame may already have
        // done it, and setupBoard uses the initialised flag to decide whether to reselect the last
        // cell.
        if (!boardView.isInitialized()) {
            boardView.initialize();
        }

        // The label is drawn immediately so it does not show a stale value until the first tick,
        // up to one second later.
        updateTimer();
        updateSystemUi();

        // VIP players see the plain mistake count. Everyone else sees the ad icon instead of the
        // count.
        if (AdManager.getInstance().isVip()) {
            findViewById(R.id.proress).setVisibility(View.VISIBLE);
            findViewById(R.id.adIcon).setVisibility(View.GONE);
        } else {
            findViewById(R.id.proress).setVisibility(View.GONE);
            findViewById(R.id.adIcon).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only an in-progress game is paused, so a won or not-started game keeps its state code.
        // Stopping the ticker stops timer redraws while the screen is hidden.
        if (game != null && game.getState() == 0) {
            game.pause();
            if (ticker != null)
                ticker.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // 保存当前游戏
        saveGame();

        // 非胜利的时候结束游戏
        if (game != null && !game.isSolved()) {
            AndroidSdk.track("quit_from_level");
        }

        // 关闭广告
        AppHandlers.getInstance().getMainHandler().removeCallbacks(bannerRunnable);
        AndroidSdk.closeBanner("banner");

        // The difficulty just played is published on StatisticsModel's LiveData. postValue
        // delivers it to observers on the main thread.
        CustomViewModelProvider.getInstance().get(StatisticsModel.class).getPlayedDifficulty().postValue(difficulty);

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle out) {
        super.onSaveInstanceState(out);

        // The timer is stopped and an in-progress game is paused before saving, so the stored time
        // does not keep running. The game and the ticker are restored in the same order in
        // initGame's bundle branch.
        ticker.stop();
        if (game.getState() == 0) {
            game.pause();
        }
        game.saveState(out);
        ticker.saveState(out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 101 is the settings screen opened from the pause dialog. On return every
            // preference is read again and applied, in the same way setupBoard and
            // applyDisplaySettings apply them at start.
            case 101:
                // 处理设置
                boolean showTimer = PrefsHelper.getBoolean("keyTimer", true);
                boolean screenOn = PrefsHelper.getBoolean("keepScreenOn", true);
                getWindow().getDecorView().setKeepScreenOn(screenOn);
                findViewById(R.id.timeIcon).setVisibility(showTimer ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.time).setVisibility(showTimer ? View.VISIBLE : View.INVISIBLE);
                boardView.setHighlightWrongVals(PrefsHelper.getBoolean("highLightWrongVals", true));
                boolean highlightNum = PrefsHelper.getBoolean("highLightSameNumber", true);
                boardView.setHighlightSimilarCell(highlightNum ? GameBoardView.HighlightMode.NUMBERS : GameBoardView.HighlightMode.NONE);
                boolean showNum = PrefsHelper.getBoolean("autoHideTouchedCells", true);
                boardView.setHighlightTouchedCell(showNum);
                boolean useNote = PrefsHelper.getBoolean("autoRemoveNotes", true);
                game.setAutoRemoveNotes(useNote);

                // When hideUsedNumber is on, the used digits are recomputed from the current
                // cells. When it is off, every digit is shown again.
                if (PrefsHelper.getBoolean("hideUsedNumber" , true)) {
                    if (numberBoard != null && game != null) {
                        numberBoard.updateUsedNumbers(game.getCells());
                    }
                } else {
                    if (numberBoard != null) {
                        numberBoard.showAllNumbers();
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * A non-null bundle always takes priority and restores the exact game and timer. Otherwise the
     * intent chooses between the tutorial, continuing the backup, a daily challenge and a new
     * round. A null intent falls back to the backup.
     */
    private void initGame(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent fromIntent = getIntent();
            if (fromIntent == null) {
                restoreBackup();
            } else {
                // The tutorial runs only when the intent asks for it and newPlayer is still true.
                // Clearing newPlayer makes it run once. The early return skips the interstitial
                // and the banner scheduling; finishTeachStep schedules the banner later.
                if (fromIntent.hasExtra("teach") && PrefsHelper.getBoolean("newPlayer", true)) {
                    startTutorialGame();
                    startTeaching();
                    PrefsHelper.put("newPlayer", false);
                    return;
                } else if (fromIntent.hasExtra("doContinue")) {
                    restoreBackup();
                } else {
                    isDailyChallenge = fromIntent.getBooleanExtra("dailyChallenge", false);
                    if (isDailyChallenge) {
                        // A missing date extra reads as 0, and the database lookup uses that value
                        // as is.
                        challengeYear = getIntent().getIntExtra("year", 0);
                        challengeMonth = getIntent().getIntExtra("month", 0);
                        challengeDay = getIntent().getIntExtra("day", 0);
                        loadDailyChallenge(challengeYear, challengeMonth, challengeDay);
                    } else {
                        // A missing difficulty extra leaves -1, which makes startNewRound pick a
                        // uniformly random difficulty from 0 to 3.
                        difficulty = getIntent().getIntExtra("difficulty", -1);
                        startNewRound(false);
                    }
                }
            }
        } else {
            game = new SudokuGame();
            game.restoreState(savedInstanceState);
            ticker.restoreState(savedInstanceState);
            // difficulty is not kept in the bundle, so it is read back from the restored game
            // before the labels and stats use it.
            difficulty = game.getDifficulty();
            boardView.initialize();
            if (numberBoard != null) {
                numberBoard.updateUsedNumbers(game.getCells());
            }
        }

        // Every entry path except the tutorial shows the round-start interstitial here, including
        // restored and continued games.
        AdManager.getInstance().showInterstitial("inter_round_start", new AdListener(){
            @Override
            public void onAdShow() {
                super.onAdShow();
                AndroidSdk.track("inter_displayed", "inter_round_start");
            }
        });

        // banner_show_time is in seconds and is converted to milliseconds for the handler. For
        // example, 30 gives a 30000 ms delay before bannerRunnable runs.
        int bannerTime = AndroidSdk.getRemoteConfigInt("banner_show_time");
        AppHandlers.getInstance().getMainHandler().postDelayed(bannerRunnable, bannerTime * 1000);
    }

    private void setupBoard() {
        // The game's last edited cell is reselected only when the board has not been initialised
        // yet. In every other case the selection goes to the top-left cell (0, 0).
        GameCell lastCell = game.getLastCell();
        if (lastCell != null && !boardView.isInitialized()) {
            boardView.selectCell(lastCell.getRow(), lastCell.getColumn());
        } else {
            boardView.selectCell(0, 0);
        }

        // init ui
        boardView.setHighlightWrongVals(PrefsHelper.getBoolean("highLightWrongVals", true));
        boolean highlightNum = PrefsHelper.getBoolean("highLightSameNumber", true);
        boardView.setHighlightSimilarCell(highlightNum ? GameBoardView.HighlightMode.NUMBERS : GameBoardView.HighlightMode.NONE);
        boolean showNum = PrefsHelper.getBoolean("autoHideTouchedCells", true);
        boardView.setHighlightTouchedCell(showNum);
        boolean useNote = PrefsHelper.getBoolean("autoRemoveNotes", true);
        game.setAutoRemoveNotes(useNote);

        // Taps need no handling here. Selection changes arrive through the select listener below,
        // and that listener drives the highlight and the number board.
        boardView.setOnCellTappedListener(new GameBoardView.CellTapListener() {
            @Override
            public void onCellTapped(GameCell gameCell) {}
        });

        boardView.setOnCellSelectedListener(new GameBoardView.CellSelectListener() {
            @Override
            public void onCellSelected(GameCell gameCell) {
                if (gameCell == null)
                    return;
                selectedCell = gameCell;
                // Only a filled cell changes the highlighted value. Selecting an empty cell keeps
                // the previous highlight.
                int v = gameCell.getValue();
                if (v != 0) {
                    boardView.setHighlightedValue(v);
                }

                updateNumberBoard();
            }
        });

        // Display settings and the difficulty label come last because applyDisplaySettings returns
        // early in tutorial mode and updateDifficultyLabel needs the final difficulty.
        applyDisplaySettings();
        updateDifficultyLabel();
    }

    private void bindGame() {
        // State codes used throughout: 1 means not started, 0 means in progress and 2 means won. A
        // won game is not resumed, and its board is locked against input.
        if (game.getState() == 1) {
            // not started yet
            game.start();
        } else if (game.getState() == 0) {
            game.resume();
        }

        if (game.getState() == 2) {
            // win
            boardView.setReadOnly(true);
        }

        // The game is attached to the board before this activity becomes its listener. Callbacks
        // such as onRemainingCellsChanged can then safely touch the board.
        boardView.setGame(game);
        game.setListener(this);
    }

    /**
     * implements PropBoard.PropListener
     */
    @Override
    public void onUndoClicked() {
        if (boardView != null && boardView.isTeachMode())
            return;

        AndroidSdk.track("click_back");

        // Undo is ignored when there is nothing to undo. After an undo, the used-number state is
        // recomputed from the cells because the undone step may have added or removed a digit, and
        // refreshBoard moves the selection to the game's last cell.
        if (game.canUndo()) {
            EventTracker.getInstance().record(1);
            game.undo();
            if (numberBoard != null) {
                numberBoard.updateUsedNumbers(game.getCells());
            }
            refreshBoard();
        }
    }

    @Override
    public void onGameWon() {
        // Stopping the timer, locking the board and setting state 2 come first, so the save in
        // onDestroy records a finished game.
        if (ticker != null)
            ticker.stop();
        boardView.setReadOnly(true);
        game.setState(2);
        if (isDailyChallenge) {
            AndroidSdk.track("dc_completed");
        }

        // The win message is overwritten step by step, so the last matching case wins. The order
        // is plain win, then zero mistakes, then a streak of three or more, then a new best time.
        // For example, a perfect win on a third straight win that also sets a new best time shows
        // msg_win_time.
        String msg = getString(R.string.msg_win);

        String difficultyStr;
        // Any difficulty other than 0, 1 or 2, including -1, is labelled expert in tracking.
        if (difficulty == 0) {
            difficultyStr = "easy";
        } else if (difficulty == 1) {
            difficultyStr = "medium";
        } else if (difficulty == 2) {
            difficultyStr = "hard";
        } else {
            difficultyStr = "expert";
        }
        // 存储通关数量
        StatsStore.getInstance().increase(difficulty, "win", 1);
        StatsStore.getInstance().increase(difficulty, "lastWeekWin", 1);

        if (game.getMistakes() == 0) {
            StatsStore.getInstance().increase(difficulty, "perfectWin", 1);
            int perfectCount = (Integer) StatsStore.getInstance().get(difficulty, "perfectWin", 0);
            AndroidSdk.track("perfect_win_overall_" + difficultyStr, String.valueOf(perfectCount));
            msg = getString(R.string.msg_win_0error);
        }

        // 获取连胜数
        StatsStore.getInstance().increase(difficulty, "recentStreak", 1);
        int highStreak = (Integer) StatsStore.getInstance().get(difficulty, "highStreak", 0);
        int recentStreak = (Integer) StatsStore.getInstance().get(difficulty, "recentStreak", 0);
        if (recentStreak > highStreak) {
            StatsStore.getInstance().put(difficulty, "highStreak", recentStreak);
            AndroidSdk.track("high_streak_overall_" + difficultyStr, String.valueOf(recentStreak));
        }
        if (recentStreak >= 3) {
            msg = String.format(getString(R.string.msg_win_streak), recentStreak);
        }

        // 计算最佳游戏时间
        StatsStore.getInstance().increase(difficulty, "allTime", game.getTime());
        long bestTime = (Long) StatsStore.getInstance().get(difficulty, "bestTime", 0L);
        if (bestTime == 0) {
            StatsStore.getInstance().put(difficulty, "bestTime", game.getTime());
        } else if (bestTime > game.getTime()) {
            StatsStore.getInstance().put(difficulty, "bestTime", game.getTime());
            msg = getString(R.string.msg_win_time);
        }

        // 计算平均游戏时间
        long allTime = (Long) StatsStore.getInstance().get(difficulty, "allTime", 0L);
        int startCount = (Integer) StatsStore.getInstance().get(difficulty, "start", 0);
        // The average divides total winning time by rounds started, not rounds won, in the units
        // of game.getTime. For example, allTime 600000 over 4 starts gives 150000. The zero check
        // avoids dividing by zero before any start is counted.
        long avgTime = startCount == 0 ? 0 : allTime / startCount;
        String readTime = timeFormatter.format(avgTime);
        AndroidSdk.track("avg_time_overall_" + difficultyStr, readTime);

        // 计算胜利率
        int winCount = (Integer) StatsStore.getInstance().get(difficulty, "win", 0);
        // The win rate is wins over starts, truncated to a whole percent. For example, 3 wins from
        // 4 starts gives 0.75, which is tracked as 75.
        float winPercent = startCount == 0 ? 0 : winCount * 1.f / startCount;
        int winPercentIn100 = (int) (winPercent * 100);
        AndroidSdk.track("win_rate_overall_" + difficultyStr, String.valueOf(winPercentIn100));

        // With isStart false the totals count wins, so a win only fires a round_end event while
        // total wins across all difficulties are ten or fewer.
        trackRoundStats(false);
        try {
            AndroidSdk.track("round_win", String.format("level_id, %s, cumulative_number, %d, challenge, %s, model, %s, duration, %s",
                    "level_" + game.getId(), winCount, isDailyChallenge ? "dailychallenge" : "normal", difficultyStr, String.valueOf(game.getTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AndroidSdk.track("round_end_all_over_today");

        // ChallengeStore receives the won daily-challenge date. After a normal win all three
        // values are reset to -1.
        if (isDailyChallenge) {
            ChallengeStore.getInstance().setYear(challengeYear);
            ChallengeStore.getInstance().setMonth(challengeMonth);
            ChallengeStore.getInstance().setDay(challengeDay);
        } else {
            ChallengeStore.getInstance().setYear(-1);
            ChallengeStore.getInstance().setMonth(-1);
            ChallengeStore.getInstance().setDay(-1);
        }

        Intent win = new Intent(this, ActivityWin.class);
        win.putExtra("difficulty", difficulty);
        win.putExtra("time", game.getTime());
        win.putExtra("msg", msg);
        win.putExtra("type", isDailyChallenge);

        // The listener is set before the animation is played so its end is not missed. finish
        // after launching the win screen closes this screen, and onDestroy then saves the won
        // state.
        boardView.setOnGameAniEnd(new GameBoardView.AniEndListener() {
            @Override
            public void onAniEnd() {
                startActivity(win);
                finish();
            }
        });
        boardView.playWinAnimation();
    }

    @Override
    public void onHintClicked() {
        if (boardView != null && boardView.isTeachMode())
            return;

        // VIP players get unlimited hints with no tip count spent. A hint applies only to a
        // selected, editable cell that is not already correct.
        if (AdManager.getInstance().isVip()) {
            if (selectedCell != null && selectedCell.isEditable() && !selectedCell.isCorrect()) {
                game.solveCell(selectedCell);
                if (propBoard != null)
                    propBoard.updateTipCount();
                AndroidSdk.track("click_hint");
            }
            return;
        }

        // Non-VIP hints spend the tipNumbers preference. At zero, a completed rewarded ad adds one
        // tip but does not solve a cell; the player has to tap hint again to use it.
        int restTips = PrefsHelper.getInt("tipNumbers", 0);
        if (restTips <= 0) {
            if (AndroidSdk.hasRewardAd("reward")) {
                AndroidSdk.showRewardAd("reward", new AdListener() {
                    @Override
                    public void onAdReward(boolean isSkip) {
                        super.onAdReward(isSkip);
                        // A skipped ad grants nothing.
                        if (!isSkip) {
                            int restTipNumbers = PrefsHelper.getInt("tipNumbers", 0);
                            PrefsHelper.put("tipNumbers", restTipNumbers + 1);

                            if (propBoard != null) {
                                propBoard.updateTipCount();
                            }
                        }
                    }

                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        AndroidSdk.track("video_displayed", "video_hint");
                    }

                    @Override
                    public void onAdShowFails() {
                        super.onAdShowFails();
                        Toast.makeText(PlayActivity.this, R.string.noAdTip, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(this, R.string.noAdTip, Toast.LENGTH_SHORT).show();
            }
        } else {
            // No tip is spent when no cell qualifies, for example when the selected cell is a
            // given or already correct.
            if (selectedCell != null && selectedCell.isEditable() && !selectedCell.isCorrect()) {
                game.solveCell(selectedCell);
                EventTracker.getInstance().record(5);
                restTips = restTips - 1;
                PrefsHelper.put("tipNumbers", restTips); // 更新提示数量并保存
                if (propBoard != null) {
                    propBoard.updateTipCount();
                }
                AndroidSdk.track("click_hint");
            }
        }
    }

    /**
     * implements NumberBoard.NumberListener
     */
    @Override
    public void onNumberClicked(int num) {
        // A value of 0 is ignored here; clearing a cell goes through onEraseClicked.
        if (num == 0)
            return;

        // During the tutorial the pressed digit is ignored. Each step writes a fixed value into
        // the board's selected cell and advances the step: step 1 writes 7 and moves to 2, step 3
        // writes 1 and moves to 4, step 5 writes 2 and moves to 6. Any other step does nothing.
        if (boardView != null && boardView.isTeachMode()) {
            GameCell cell = boardView.getSelectedCell();
            if (boardView.getTeachStep() == 1) {
                EventTracker.getInstance().record(2);
                game.setCellValue(cell, 7);
                boardView.setTeachMode(true, 2);
            } else if (boardView.getTeachStep() == 3) {
                EventTracker.getInstance().record(2);
                game.setCellValue(cell, 1);
                boardView.setTeachMode(true, 4);
            } else if (boardView.getTeachStep() == 5) {
                EventTracker.getInstance().record(2);
                game.setCellValue(cell, 2);
                boardView.setTeachMode(true, 6);
            }
            return;
        }

        if (selectedCell == null || !selectedCell.isEditable())
            return;

        // A cell holds either a value or notes. In note mode the value is cleared first, then the
        // tapped digit is toggled in the cell's note and written back.
        if (propBoard != null && propBoard.isNoteMode()) {
            if (selectedCell.getValue() != 0) {
                game.setCellValue(selectedCell, 0);
            }

            EventTracker.getInstance().record(6);

            game.setCellNote(selectedCell, selectedCell.getNote().toggleNumber(num));

        } else {
            // In value mode any notes are cleared before the digit is placed.
            if (!selectedCell.getNote().isEmpty()) {
                game.setCellNote(selectedCell, new NoteValue());
            }

            // A false result from setCellValue counts as a wrong entry: a 20 ms vibration plus one
            // mistake through applyPenalty, which may open the game-over dialog. The used-number
            // state is recomputed whether or not the entry was accepted.
            if (!game.setCellValue(selectedCell, num)) {
                EventTracker.getInstance().record(4);
                Vibration.vibrate(20L);
                applyPenalty(1);
            } else {
                EventTracker.getInstance().record(2);
            }

            if (numberBoard != null) {
                numberBoard.updateUsedNumbers(game.getCells());
            }
        }

        // highlights number again
        boardView.setHighlightedValue(num);
    }

    @Override
    public void onRemainingCellsChanged(int progress) {
        // At nine or fewer remaining cells the auto-complete button slides in, and above that it
        // slides out. For example, 10 keeps it hidden and 9 shows it. animateHintSlide ignores
        // repeat calls for the state already shown.
        if (progress <= 9) {
            animateHintSlide(true);
        } else {
            animateHintSlide(false);
        }
    }

    @Override
    public void onNoteClicked() {
        if (boardView != null && boardView.isTeachMode())
            return;

        // The number board is redrawn for whichever mode the prop board now reports, showing
        // either the selected cell's notes or its number choices.
        updateNumberBoard();
        AndroidSdk.track("click_note");
    }

    @Override
    public void onEraseClicked() {
        if (boardView != null && boardView.isTeachMode())
            return;

        AndroidSdk.track("click_erase");

        if (selectedCell == null || !selectedCell.isEditable())
            return;

        // Notes are erased before the value. If the cell has notes, only they are cleared; if it
        // has no notes, a non-zero value is cleared.
        if (!selectedCell.getNote().isEmpty()) {
            game.setCellNote(selectedCell, new NoteValue());
        } else {
            if (selectedCell.getValue() != 0) {
                game.setCellValue(selectedCell, 0);
            }
        }

        if (numberBoard != null) {
            numberBoard.updateUsedNumbers(game.getCells());
        }
        EventTracker.getInstance().record(3);
    }

    @Override
    public void onBackPressed() {
        // Back is blocked during the tutorial. When a full-screen ad is ready, the screen closes
        // only after that ad closes or fails to show; otherwise default back handling applies.
        if (boardView != null && boardView.isTeachMode())
            return;

        if (AndroidSdk.hasFull("full")) {
            AdManager.getInstance().showInterstitial("inter_round_back", new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onAdShow() {
                    super.onAdShow();
                    AndroidSdk.track("inter_displayed", "inter_round_back");
                }

                @Override
                public void onAdShowFails() {
                    super.onAdShowFails();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (boardView != null && boardView.isTeachMode())
            return;

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.smartNote:
                onSmartNoteClicked();
                break;

            // The game is paused before the dialog opens, and the dialog's continue action resumes
            // it.
            case R.id.pause:
                if (game != null)
                    game.pause();
                showPauseDialog();
                break;

            case R.id.help:
                new HelpDialog(this)
                        .setLayout(R.layout.dialog_help)
                        .show();
                break;

            // The board is made read-only before auto-complete starts, so no player input can
            // interleave with the cells it fills.
            case R.id.noti:
                AndroidSdk.track("click_autocomplete");
                if (boardView != null) {
                    boardView.setReadOnly(true);
                }
                if (game != null)
                    game.autoComplete(boardView);
                break;

            default:
                break;
        }
    }

    private void onSmartNoteClicked() {
        // VIP players get the notes filled at once. Others go through a dialog offering a rewarded
        // ad, which fills the notes unless skipped, or the VIP purchase screen.
        if (AdManager.getInstance().isVip()) {
            if (game != null) {
                game.fillNotes();
            }
            AndroidSdk.track("click_smartNote");
        } else {
            new SmartNoteDialog(this)
                    .setLayout(R.layout.dialog_skip)
                    .setListener(new SmartNoteDialog.SmartNoteListener() {
                        @Override
                        public void onWatchAd() {
                            if (AndroidSdk.hasRewardAd("reward")) {
                                AndroidSdk.showRewardAd("reward", new AdListener() {
                                    @Override
                                    public void onAdReward(boolean isSkip) {
                                        super.onAdReward(isSkip);

                                        if (isSkip)
                                            return;

                                        if (game != null) {
                                            game.fillNotes();
                                        }
                                        AndroidSdk.track("click_smartNote");
                                    }

                                    @Override
                                    public void onAdShow() {
                                        super.onAdShow();
                                        AndroidSdk.track("video_displayed", "video_fast_pencil");
                                    }

                                    @Override
                                    public void onAdShowFails() {
                                        super.onAdShowFails();
                                        Toast.makeText(PlayActivity.this, R.string.noAdTip, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Toast.makeText(PlayActivity.this, R.string.noAdTip, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onBuyVip() {
                            startActivity(new Intent(PlayActivity.this, VipActivity.class));
                        }
                    })
                    .show();
        }
    }

    private void refreshBoard() {
        // The selection moves to the game's most recently changed cell and its value becomes the
        // highlight. Nothing happens when the game reports no last cell.
        GameCell lastCell = game.getLastCell();
        if (lastCell != null) {
            boardView.selectCell(lastCell.getRow(), lastCell.getColumn());
            boardView.setHighlightedValue(lastCell.getValue());
        }
    }

    private void updateNumberBoard() {
        // Note mode shows the selected cell's notes. Value mode shows the number choices, and the
        // daily-challenge flag is passed to the number board.
        if (propBoard != null && propBoard.isNoteMode()) {
            if (numberBoard != null) {
                numberBoard.showNotes(selectedCell);
            }
        } else {
            if (numberBoard != null) {
                numberBoard.showNumbers(selectedCell, isDailyChallenge);
            }
        }
    }

    private void updateTimer() {
        // The label is formatted from the game's elapsed time. It is called on every one-second
        // tick and on resume.
        timerText.setText(timeFormatter.format(game.getTime()));
    }

    private void applyDisplaySettings() {
        // Reflect current setting
        if (boardView != null && boardView.isTeachMode()) {
            // first launch, teach mode
            return;
        }

        boolean showTimer = PrefsHelper.getBoolean("keyTimer", true);
        boolean screenOn = PrefsHelper.getBoolean("keepScreenOn", true);
        getWindow().getDecorView().setKeepScreenOn(screenOn);
        findViewById(R.id.timeIcon).setVisibility(showTimer ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.time).setVisibility(showTimer ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the header label and returns the localised difficulty name for the pause dialog. For -1
     * or any value outside 0 to 3, the label is left unchanged and the easy name is returned.
     */
    private String updateDifficultyLabel() {
        switch (difficulty) {
            case 0:
                modeText.setText(R.string.diff_easy);
                return getString(R.string.diff_easy);
            case 1:
                modeText.setText(R.string.diff_medium);
                return getString(R.string.diff_medium);
            case 2:
                modeText.setText(R.string.diff_hard);
                return getString(R.string.diff_hard);
            case 3:
                modeText.setText(R.string.diff_expert);
                return getString(R.string.diff_expert);
            default:
                return getString(R.string.diff_easy);
        }
    }

    private void maybeShowTeachDialog() {
        // Shown at most once, because teachDialog is cleared below. It appears only for hard or
        // expert normal games and only while neverPlayer is false. Its try action fills the
        // board's notes.
        boolean show =
                PrefsHelper.getBoolean("teachDialog", true)
                && !PrefsHelper.getBoolean("neverPlayer", false)
                && !isDailyChallenge
                && (difficulty == 2 || difficulty == 3);

        if (!show)
            return;

        PrefsHelper.put("teachDialog", false);
        new TeachDialog(this).setLayout(R.layout.dialog_teach).setListener(new TeachDialog.TeachListener() {
            @Override
            public void onTry() {
                if (game != null) {
                    game.fillNotes();
                }
            }
        }).show();
    }

    /**
     * Used only for daily challenges with no chosen difficulty. The player's own history of
     * started rounds weights the random pick.
     */
    private int pickRandomDifficulty() {
        // 获取游戏总次数
        int easyStartCount = (Integer) StatsStore.getInstance().get(0, "start", 0);
        int mediumStartCount = (Integer) StatsStore.getInstance().get(1, "start", 0);
        int hardStartCount = (Integer) StatsStore.getInstance().get(2, "start", 0);
        int expertStartCount = (Integer) StatsStore.getInstance().get(3, "start", 0);
        int totalStartCount = easyStartCount + mediumStartCount + hardStartCount + expertStartCount;

        // 不超过10局简单模式
        if (totalStartCount <= 10) {
            return 0;
        }

        // 根据数量计算权重
        int weightEasy = (int) (easyStartCount * 1.f / totalStartCount * 100);
        int weightMedium = (int) (mediumStartCount * 1.f / totalStartCount * 100);
        int weightHard = (int) (hardStartCount * 1.f / totalStartCount * 100);
        int weightExpert = (int) (expertStartCount * 1.f / totalStartCount * 100);

        Random rand = new Random();
        int startDecision = rand.nextInt(100);

        // The shares are laid end to end over 0 to 99, so each difficulty takes its share of draws.
        if (startDecision < weightEasy) {
            return 0;
        } else if (startDecision < weightEasy + weightMedium) {
            return 1;
        } else if (startDecision < weightEasy + weightMedium + weightHard) {
            return 2;
        } else if (startDecision < weightEasy + weightMedium + weightHard + weightExpert) {
            return 3;
        }
        // Truncating the shares can leave their sum below 100, and draws above it fall through to
        // easy. For example, starts of 4, 4, 3 and 0 (total 11) give 36, 36, 27 and 0, summing to
        // 99, so a draw of 99 returns 0.
        return 0;
    }

    private void startNewRound(boolean isDailyChallenge) {
        // Only an unset difficulty is chosen here. Daily challenges use the weighted pick and
        // normal rounds a uniform pick from 0 to 3, so a caller that set difficulty first, as
        // onNewGame does, keeps it.
        if (difficulty == -1) {
            if (this.isDailyChallenge) {
                difficulty = pickRandomDifficulty();
            } else {
                Random rand = new Random();
                difficulty = rand.nextInt(4);
            }
        }

        String puzzleStr = PuzzleRepository.getInstance().getPuzzle(this, difficulty);
        try {
            // The repository string is a JSON array of encoded starting cells, encoded solution
            // and level id, in that order. State 1 makes bindGame call start rather than resume.
            JSONArray jsonArray = new JSONArray(puzzleStr);
            String data = jsonArray.optString(0);
            String answer = jsonArray.optString(1);

            game = new SudokuGame();
            levelId = jsonArray.optInt(2);
            game.setId(levelId);
            game.setSolution(GameCodec.decode(answer));
            game.setCells(GameCodec.decode(data));
            game.setState(1);
            game.setMistakes(0);
            game.setDifficulty(difficulty);

            // This uses the parameter, not the isDailyChallenge field. The field decides random
            // difficulty picking and the tracking label. The parameter decides block setup and the
            // record reset further down.
            if (!isDailyChallenge) {
                // remote config: enabled, blocks left, max value of the block_* counter
                try {
                    int blockCount;
                    String blockConfig;
                    if (difficulty == 0) {
                        blockCount = PrefsHelper.getInt("block_easy", 0);
                        blockConfig = AndroidSdk.getRemoteConfigString("block_left_easy");
                    } else if (difficulty == 1) {
                        blockCount = PrefsHelper.getInt("block_medium", 0);
                        blockConfig = AndroidSdk.getRemoteConfigString("block_left_medium");
                    } else if (difficulty == 2) {
                        blockCount = PrefsHelper.getInt("block_hard", 0);
                        blockConfig = AndroidSdk.getRemoteConfigString("block_left_hard");
                    } else if (difficulty == 3) {
                        blockCount = PrefsHelper.getInt("block_expert", 0);
                        blockConfig = AndroidSdk.getRemoteConfigString("block_left_expert");
                    } else {
                        blockConfig = "";
                        blockCount = 0;
                    }
                    // The config is comma separated as the comment above describes. For example,
                    // "true,2,5" with a block counter of 3 passes 3 <= 5 and sets 2 blocks left,
                    // while a counter of 6 sets nothing. A config that is missing fields or not
                    // numeric throws and is caught, leaving blocks unset.
                    String[] parts = blockConfig.split(",");
                    if (Boolean.valueOf(parts[0]) && blockCount <= Integer.valueOf(parts[2])) {
                        int blocksLeft = Integer.valueOf(parts[1]);
                        game.setBlocksLeft(blocksLeft);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // While userPlayer stays true, this dialog appears on every new round. Claim adds one
            // tip, and a completed rewarded ad adds three.
            if (PrefsHelper.getBoolean("userPlayer", true)) {
                new ConfirmDialog(this).setLayout(R.layout.dialog_confirm).setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onClaim() {
                        int restTipNumbers = PrefsHelper.getInt("tipNumbers", 0);
                        PrefsHelper.put("tipNumbers", restTipNumbers + 1);

                        if (propBoard != null) {
                            propBoard.updateTipCount();
                        }
                    }

                    @Override
                    public void onWatchAd() {
                        if (AndroidSdk.hasRewardAd("reward")) {
                            AndroidSdk.showRewardAd("reward", new AdListener() {
                                @Override
                                public void onAdReward(boolean isSkip) {
                                    super.onAdReward(isSkip);

                                    if (isSkip)
                                        return;

                                    int restTipNumbers = PrefsHelper.getInt("tipNumbers", 0);
                                    PrefsHelper.put("tipNumbers", restTipNumbers + 3);

                                    if (propBoard != null) {
                                        propBoard.updateTipCount();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(PlayActivity.this, R.string.noAdTip, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
            }

            // 后台增加游戏次数
            StatsStore.getInstance().increase(difficulty, "start", 1);
            StatsStore.getInstance().increase(difficulty, "lastWeekStart", 1);

            // An existing daily record is overwritten with the fresh puzzle, zero mistakes, zero
            // time, empty notes and state 1, then written back immediately.
            if (isDailyChallenge && savedRecord != null) {
                savedRecord.difficulty = difficulty;
                savedRecord.status = 0;
                savedRecord.data = data;
                savedRecord.answer = answer;
                savedRecord.errors = 0;
                savedRecord.time = 0L;
                savedRecord.note = "";
                savedRecord.state = 1;
                savedRecord.levelId = levelId;
                RecordDatabase.getInstance(App.instance).update(savedRecord);
                AndroidSdk.track("dc_round_start");
            } else {
                AndroidSdk.track("normal_round_start");
            }

            String difficultyStr;
            if (difficulty == 0) {
                difficultyStr = "easy";
            } else if (difficulty == 1) {
                difficultyStr = "medium";
            } else if (difficulty == 2) {
                difficultyStr = "hard";
            } else {
                difficultyStr = "expert";
            }
            AndroidSdk.track("round_start_all_over_today");

            try {
                int startCount = (Integer) StatsStore.getInstance().get(difficulty, "start", 0);
                trackRoundStats(true);
                AndroidSdk.track("round_start", String.format("level_id, %s, cumulative_number, %d, challenge, %s, model, %s",
                        "level_" + game.getId(), startCount, this.isDailyChallenge ? "dailychallenge" : "normal", difficultyStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadDailyChallenge(final int year, final int month, final int day) {
        // The record is looked up by date. With no record, a new one carrying just the date is
        // created and a fresh daily round starts with a weighted random difficulty.
        savedRecord = RecordDatabase.getInstance(App.instance).find(year, month, day);
        if (savedRecord == null) {
            difficulty = -1;
            savedRecord = new GameRecord();
            savedRecord.year = year;
            savedRecord.month = month;
            savedRecord.day = day;
            startNewRound(true);
        } else {

            // A finished daily record (state 2) is replayed as a fresh round with a new
            // difficulty. Any other state resumes from the stored cells, solution, notes, time,
            // mistakes and difficulty.
            if (savedRecord.state == 2) {
                difficulty = -1;
                startNewRound(true);
            } else {
                // Resuming takes the difficulty from the record, so startNewRound's random pick is
                // skipped and stats stay in the same bucket as before.
                difficulty = savedRecord.difficulty;
                game = new SudokuGame();
                game.setId(savedRecord.levelId);
                game.setSolution(GameCodec.decode(savedRecord.answer));
                game.setCells(GameCodec.decode(savedRecord.data));
                game.setNote(savedRecord.note);
                game.setTime(savedRecord.time);
                game.setState(savedRecord.state);
                game.setMistakes(savedRecord.errors);
                game.setDifficulty(savedRecord.difficulty);
            }
        }
    }

    private void startTutorialGame() {
        difficulty = 0;
        game = new SudokuGame();
        // Id -1 marks the tutorial: updateLives then shows only a plain mistake count with no
        // hearts and no three-mistake limit. The tutorial still counts as an easy start in the
        // stats.
        game.setId(-1);
        game.setSolution(GameCodec.decode("649527138531894276827163945496382751218475693753916482962738514374651829185249367"));
        game.setCells(GameCodec.decode("640527108531804270807060905096382050208405693750916082962700510374651009080040360"));
        game.setState(1);
        game.setMistakes(0);
        game.setDifficulty(difficulty);
        game.setLastPlayed(0);
        game.setTime(0);

        StatsStore.getInstance().increase(difficulty, "start", 1);
        StatsStore.getInstance().increase(difficulty, "lastWeekStart", 1);
    }

    private void saveGame() {
        // Daily challenges save to the database. insert runs before the fields are filled, for
        // both new and existing records, and the following update writes the current game.
        // Observers are told through challengeSaved.
        if (isDailyChallenge) {
            if (savedRecord == null) {
                savedRecord = new GameRecord();
                savedRecord.year = challengeYear;
                savedRecord.month = challengeMonth;
                savedRecord.day = challengeDay;
            }
            RecordDatabase.getInstance(App.instance).insert(savedRecord);
            if (game.isSolved()) {
                savedRecord.status = 1;
            } else {
                savedRecord.status = 0;
            }
            savedRecord.state = game.getState();
            savedRecord.data = game.getCells().serialize();
            savedRecord.answer = game.getSolution().serialize();
            savedRecord.errors = game.getMistakes();
            savedRecord.time = game.getTime();
            savedRecord.difficulty = game.getDifficulty();
            savedRecord.note = game.getNote();
            savedRecord.levelId = game.getId();
            RecordDatabase.getInstance(App.instance).update(savedRecord);
            CustomViewModelProvider.getInstance().get(GameModel.class).getChallengeSaved().postValue(Boolean.TRUE);
        } else {
            // Normal games save as one JSON string under "backup". Every key restoreBackup reads
            // is written here, plus a status that is not read back.
            JSONObject backup = new JSONObject();
            try {
                backup.put("status", game.isSolved() ? 1 : 0);
                backup.put("id", game.getId());
                backup.put("created", game.getCreated());
                backup.put("data", game.getCells().serialize());
                backup.put("answer", game.getSolution().serialize());
                backup.put("lastPlayed", game.getLastPlayed());
                backup.put("state", game.getState());
                backup.put("time", game.getTime());
                backup.put("note", game.getNote());
                backup.put("error", game.getMistakes());
                backup.put("difficulty", difficulty);
                // the undo history is only kept for a game in progress
                backup.put("commandStack", game.getState() == 0 ? game.getCommandStack().serialize() : null);
                PrefsHelper.put("backup", backup.toString());
                CustomViewModelProvider.getInstance().get(GameModel.class).getBackupSaved().postValue(Boolean.TRUE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void restoreBackup() {
        // With no backup saved, a new round starts at a random difficulty.
        String backup = PrefsHelper.getString("backup", "");
        if (backup.isEmpty()) {
            difficulty = -1;
            startNewRound(false);
            return;
        }

        try {
            JSONObject object = new JSONObject(backup);
            levelId = object.optInt("id", 0);
            game = new SudokuGame();
            game.setId(levelId);
            game.setCreated(object.optLong("created", 0L));
            game.setSolution(GameCodec.decode(object.optString("answer", "")));
            game.setCells(GameCodec.decode(object.optString("data", "")));
            game.setLastPlayed(object.optLong("lastPlayed", 0L));
            game.setState(object.optInt("state", 0));
            game.setTime(object.optLong("time", 0L));
            game.setNote(object.optString("note", ""));
            game.setMistakes(object.optInt("error", 0));
            difficulty = object.optInt("difficulty", -1);
            game.setDifficulty(difficulty);
            // Undo history is restored only for an in-progress game. It is rebuilt against the
            // restored cells so that its commands refer to the same cell objects the game now
            // holds.
            if (game.getState() == 0) {
                String commandStack = object.optString("commandStack", "");
                if (!commandStack.isEmpty()) {
                    game.setCommandStack(UndoHistory.deserialize(commandStack, game.getCells()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            difficulty = -1;
            startNewRound(false);
        } finally {
            // The backup is removed whether parsing succeeded or not, so each backup is consumed
            // at most once and a broken one cannot fail again on the next launch.
            PrefsHelper.remove("backup");
        }
    }

    /**
     * A negative count takes mistakes away, as the revive path does with -3. The tutorial never
     * counts mistakes. The lives display is refreshed after every call.
     */
    private void applyPenalty(int mistakes) { // 某些状态下不作处理
        if (boardView.isTeachMode())
            return;

        if (game != null) {
            game.addMistakes(mistakes);
        }
        updateLives();
    }

    private void updateLives() {
        // VIP players and the tutorial (id -1) see only a plain count and never reach the
        // game-over check below.
        if (AdManager.getInstance().isVip() || game.getId() == -1) {
            if (progressText != null) {
                progressText.setText(String.valueOf(game.getMistakes()));
            }
            return;
        }

        int mistakes = game.getMistakes();
        if (progressText != null) {
            // Others see "mistakes / 3". Each used heart is set to level 2 and each remaining one
            // to level 1; for example, two mistakes set the first two hearts to 2 and the third to
            // 1.
            progressText.setText(String.format("%d / %d", mistakes, 3));
        }

        if (mistakes >= 3) {
            ((LevelImageView) findViewById(R.id.hearth_1)).setLevel(2);
            ((LevelImageView) findViewById(R.id.hearth_2)).setLevel(2);
            ((LevelImageView) findViewById(R.id.hearth_3)).setLevel(2);
        } else if (mistakes == 2) {
            ((LevelImageView) findViewById(R.id.hearth_1)).setLevel(2);
            ((LevelImageView) findViewById(R.id.hearth_2)).setLevel(2);
            ((LevelImageView) findViewById(R.id.hearth_3)).setLevel(1);
        } else if (mistakes == 1) {
            ((LevelImageView) findViewById(R.id.hearth_1)).setLevel(2);
            ((LevelImageView) findViewById(R.id.hearth_2)).setLevel(1);
            ((LevelImageView) findViewById(R.id.hearth_3)).setLevel(1);
        } else if (mistakes <= 0) {
            ((LevelImageView) findViewById(R.id.hearth_1)).setLevel(1);
            ((LevelImageView) findViewById(R.id.hearth_2)).setLevel(1);
            ((LevelImageView) findViewById(R.id.hearth_3)).setLevel(1);
        }

        // The third mistake opens the game-over dialog once and resets the current win streak for
        // this difficulty.
        if (mistakes >= 3 && !gameOverShown) {
            gameOverShown = true;
            showGameOverDialog();
            StatsStore.getInstance().put(difficulty, "recentStreak", 0);
        }
    }

    /**
     * Sums the started or won counts across all four difficulties and tracks a numbered event only
     * while that total is ten or fewer. For example, the fourth round started overall fires
     * round_start_4.
     */
    private void trackRoundStats(boolean isStart) {
        // Track the first few round starts and ends
        int easyCount = (Integer) StatsStore.getInstance().get(0, isStart ? "start" : "win", 0);
        int mediumCount = (Integer) StatsStore.getInstance().get(1, isStart ? "start" : "win", 0);
        int hardCount = (Integer) StatsStore.getInstance().get(2, isStart ? "start" : "win", 0);
        int expertCount = (Integer) StatsStore.getInstance().get(3, isStart ? "start" : "win", 0);
        int totalCount = easyCount + mediumCount + hardCount + expertCount;

        if (totalCount <= 10) {
            if (isStart) {
                AndroidSdk.track(String.format("round_start_%d", totalCount));
            } else {
                AndroidSdk.track(String.format("round_end_%d", totalCount));
            }
        }
    }

    /**
     * These are the step values the board's teach listener reports to startTeaching's handler and
     * showTeachTip. TEACH_1 is also the step the tutorial opens at.
     */
    private static final int TEACH_1 = -1;
    private static final int TEACH_2 = 0;
    private static final int TEACH_3 = 3;
    private static final int TEACH_4 = 5;
    private static final int TEACH_5 = 6;

    /**
     * The dialog is kept in a field so the revive reward callback can dismiss it.
     */
    Dialog gameOverDialog = null;
    private void showGameOverDialog() {
        // The game is paused while the dialog is up. The replay and revive paths resume or restart
        // it.
        if (game != null)
            game.pause();

        gameOverDialog = new GameOverDialog(this).setLayout(R.layout.dialog_gameover).setListener(new GameOverDialog.GameOverListener() {
            @Override
            public void onReplay() {
                AndroidSdk.track("click_restart");

                AdManager.getInstance().showInterstitial("inter_round_start", new AdListener(){
                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        AndroidSdk.track("inter_displayed", "inter_round_start");
                    }
                });

                // 点击重玩
                game.setMistakes(0);
                updateLives();
                if (game != null) {
                    game.reset();
                    game.start();
                }

                if (ticker != null)
                    ticker.start();

                if (numberBoard != null) {
                    numberBoard.updateUsedNumbers(game.getCells());
                }

                StatsStore.getInstance().increase(difficulty, "start", 1);
                StatsStore.getInstance().increase(difficulty, "lastWeekStart", 1);
            }

            @Override
            public void onNewGame() {
                // The choice dialog cannot be cancelled, so the player must pick a difficulty. The
                // chosen index replaces difficulty before startNewRound, and the game is then
                // rebuilt and rebound exactly as onCreate does.
                final Dialog dialog = new ChoiceDialog(PlayActivity.this).setLayout(R.layout.dialog_choice).setListener(new ChoiceDialog.ChoiceListener() {
                    @Override
                    public void onChoose(int i) {
                        difficulty = i;

                        startNewRound(isDailyChallenge);
                        bindGame();
                        setupBoard();
                        updateLives();
                        updateDifficultyLabel();
                        if (numberBoard != null) {
                            numberBoard.updateUsedNumbers(game.getCells());
                        }
                        AdManager.getInstance().showInterstitial("inter_round_start", new AdListener(){
                            @Override
                            public void onAdShow() {
                                super.onAdShow();
                                AndroidSdk.track("inter_displayed", "inter_round_start");
                            }
                        });
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void onRevive() {
                if (AndroidSdk.hasRewardAd("reward")) {
                    AndroidSdk.showRewardAd("reward", new AdListener() {
                        @Override
                        public void onAdReward(boolean isSkip) {
                            super.onAdReward(isSkip);

                            if (isSkip)
                                return;

                            // Revive subtracts three mistakes, for example 3 back to 0, which
                            // refills the hearts. Dismissing the dialog clears gameOverShown
                            // through the dismiss listener.
                            applyPenalty(-3);
                            if (game != null) {
                                game.resume();
                            }

                            if (gameOverDialog != null) {
                                gameOverDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            super.onAdShow();
                            AndroidSdk.track("video_displayed", "video_revive");
                        }

                        @Override
                        public void onAdShowFails() {
                            super.onAdShowFails();
                            Toast.makeText(PlayActivity.this, R.string.noAdTip, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(PlayActivity.this, R.string.noAdTip, Toast.LENGTH_SHORT).show();
                }
            }
        });
        gameOverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gameOverShown = false;
            }
        });
        gameOverDialog.show();
    }

    private void showPauseDialog() {
        AndroidSdk.track("click_pause");
        AdManager.getInstance().showInterstitial("inter_round_pause", new AdListener(){
            @Override
            public void onAdShow() {
                super.onAdShow();
                AndroidSdk.track("inter_displayed", "inter_round_pause");
            }
        });
        // The pause dialog shows the elapsed time, mistakes against the limit of three, and the
        // name returned by updateDifficultyLabel.
        int errors = game.getMistakes();
        String timer = timeFormatter.format(game.getTime());
        String errCount = String.format("%d / %d", errors, 3);
        String diffText = updateDifficultyLabel();
        new PauseDialog(this).setLayout(R.layout.dialog_continue)
                .setTime(timer)
                .setErrors(errCount)
                .setDifficulty(diffText).setListener(new PauseDialog.PauseListener() {
            @Override
            public void onReplay() {
                // 点击重玩
                AndroidSdk.track("click_restart");
                game.setMistakes(0);
                updateLives();
                if (game != null) {
                    game.reset();
                    game.start();
                }

                if (ticker != null)
                    ticker.start();

                if (numberBoard != null) {
                    numberBoard.updateUsedNumbers(game.getCells());
                }

                StatsStore.getInstance().increase(difficulty, "start", 1);
                StatsStore.getInstance().increase(difficulty, "lastWeekStart", 1);
            }

            @Override
            public void onSettings() {
                // 点击设置
                startActivityForResult(new Intent(PlayActivity.this, SettingActivity.class), 101);
            }

            @Override
            public void onResume() {
                // 点击继续
                AndroidSdk.track("click_continue");
                if (game != null)
                    game.resume();
            }
        }).show();
    }

    private void showTeachTip(int step) {
        // Each tip is inflated from a ViewStub. A stub that has been inflated is removed from the
        // layout, so findViewById returns null on a later call, and the null checks stop a second
        // inflation.
        if (step == TEACH_1) {
            // tips1
            ViewStub stub = findViewById(R.id.stub_tip1);
            if (stub != null) {
                teachTip1 = stub.inflate();
                ((TextView) teachTip1.findViewById(R.id.game_text)).setText(R.string.guide_no_fill);
            }
        } else if (step == TEACH_2) {
            // tips2
            try {
                // If TEACH_1 already inflated tip 1, its stub is gone and only the text of the
                // existing view is changed.
                ViewStub stub = findViewById(R.id.stub_tip1);
                if (stub != null) {
                    teachTip1 = stub.inflate();
                    ((TextView) teachTip1.findViewById(R.id.game_text)).setText(String.format(getString(R.string.game_teach_text), 7));
                } else {
                    ((TextView) teachTip1.findViewById(R.id.game_text)).setText(String.format(getString(R.string.game_teach_text), 7));
                }
            } catch (Exception e) {}
        } else if (step == TEACH_3) {
            // tips3
            ViewStub stub = findViewById(R.id.stub_tip2);
            if (stub != null) {
                // Each later step hides the previous tip before inflating its own, so only one tip
                // shows at a time.
                hideView(teachTip1);
                teachTip2 = stub.inflate();
                ((TextView) teachTip2.findViewById(R.id.game_text)).setText(String.format(getString(R.string.game_teach_text), 1));
            }
        } else if (step == TEACH_4) {
            // tips4
            ViewStub stub = findViewById(R.id.stub_tip3);
            if (stub != null) {
                hideView(teachTip2);
                teachTip3 = stub.inflate();
                ((TextView) teachTip3.findViewById(R.id.game_text)).setText(String.format(getString(R.string.game_teach_text), 2));
            }
        } else if (step == TEACH_5) {
            ViewStub stub = findViewById(R.id.stub_tip4);
            // The final tip hides the number board, and its OK button ends the tutorial through
            // finishTeachStep.
            if (stub != null) {
                if (numberBoard != null)
                    numberBoard.setVisibility(View.INVISIBLE);
                hideView(teachTip3);
                teachTip4 = stub.inflate();
                ((TextView) teachTip4.findViewById(R.id.game_text)).setText(R.string.guide_complete_level);
                teachTip4.findViewById(R.id.game_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishTeachStep();
                    }
                });
            }
        }
    }

    private void finishTeachStep() {
        // This undoes what startTeaching set up: it leaves teach mode, resumes the game, unlocks
        // the board, clears the number highlight and restores the controls. It also schedules the
        // banner that initGame's early tutorial return skipped.
        AndroidSdk.track("teach_5");
        hideView(teachTip4);
        if (numberBoard != null)
            numberBoard.setVisibility(View.VISIBLE);

        boardView.setTeachMode(false, 0);
        game.resume();
        boardView.setReadOnly(false);
        numberBoard.highlightNumber(-1);
        setControlsVisible(true);

        int bannerTime = AndroidSdk.getRemoteConfigInt("banner_show_time");
        AppHandlers.getInstance().getMainHandler().postDelayed(bannerRunnable, bannerTime * 1000);
    }

    /**
     * Tip views are kept so later steps and finishTeachStep can hide them. They stay null until
     * their stub is inflated, and hideView ignores null.
     */
    View teachTip1 = null, teachTip2 = null, teachTip3 = null, teachTip4 = null;
    private void startTeaching() {
        // The game is paused so tutorial time is not counted. The board then drives each step
        // through the teach listener, which tracks the step, highlights a number board entry and
        // shows the matching tip.
        game.pause();
        boardView.setTeachListener(new GameBoardView.TeachStepListener() {
            @Override
            public void onTeachStep(int step) {
                if (step == TEACH_1) {
                    showTeachTip(step);
                } else if (step == TEACH_2) {
                    AndroidSdk.track("teach_1");
                    numberBoard.highlightNumber(6);
                    showTeachTip(step);
                } else if (step == TEACH_3) {
                    AndroidSdk.track("teach_2");
                    numberBoard.highlightNumber(0);
                    showTeachTip(step);
                } else if (step == TEACH_4){
                    AndroidSdk.track("teach_3");
                    numberBoard.highlightNumber(1);
                    showTeachTip(step);
                } else if (step == TEACH_5) {
                    AndroidSdk.track("teach_4");
                    showTeachTip(step);
                }
            }
        });
        // The tutorial opens at TEACH_1, and the controls are hidden so the player can interact
        // only with the board and number board.
        boardView.setTeachMode(true, TEACH_1);

        setControlsVisible(false);
    }

    private void setControlsVisible(boolean showControls) {
        // INVISIBLE rather than GONE keeps each control's space, so the board does not shift when
        // the tutorial hides or restores them.
        findViewById(R.id.back).setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.modeText).setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.smartNote).setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.pause).setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.help).setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);

        // Restoring the controls applies the saved timer preference again, while hiding them
        // always hides the timer.
        if (showControls) {
            applyDisplaySettings();
        } else {
            findViewById(R.id.timeIcon).setVisibility(View.INVISIBLE);
            findViewById(R.id.time).setVisibility(View.INVISIBLE);
        }

        // The mistake count is shown only to VIP players and the ad icon only to others, matching
        // onResume.
        if (AdManager.getInstance().isVip()) {
            findViewById(R.id.proress).setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
            findViewById(R.id.adIcon).setVisibility(View.GONE);
       } else {
            findViewById(R.id.proress).setVisibility(View.GONE);
            findViewById(R.id.adIcon).setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
        }

        propBoard.setVisibility(showControls ? View.VISIBLE : View.INVISIBLE);
    }

    private void animateHintSlide(boolean showHint) {
        if (autoCompleteButton == null)
            return;

        // Showing slides the button in from one width to the left over 1500 ms, slowing down, and
        // makes it visible as the slide starts. For example, a 120 px button moves from -120 to 0.
        if (showHint) {
            if (autoCompleteButton.getVisibility() == View.VISIBLE)
                return;

            int width = autoCompleteButton.getWidth();
            ObjectAnimator transAni = ObjectAnimator.ofFloat(autoCompleteButton, View.TRANSLATION_X, -1 * width, 0);
            transAni.setDuration(1500);
            transAni.setInterpolator(new DecelerateInterpolator());
            transAni.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    autoCompleteButton.setVisibility(View.VISIBLE);
                }
            });
            transAni.start();
        } else {
            // Hiding slides the button right by its own width over 1500 ms, speeding up, and sets
            // it GONE only when the slide ends. The visibility checks skip a slide that is already
            // in the requested state.
            if (autoCompleteButton.getVisibility() == View.GONE)
                return;

            int width = autoCompleteButton.getWidth();
            ObjectAnimator transAni = ObjectAnimator.ofFloat(autoCompleteButton, View.TRANSLATION_X, 0, width);
            transAni.setDuration(1500);
            transAni.setInterpolator(new AccelerateInterpolator());
            transAni.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    autoCompleteButton.setVisibility(View.GONE);
                }
            });
            transAni.start();
        }
    }
}
