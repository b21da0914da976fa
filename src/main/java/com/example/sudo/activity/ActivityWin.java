/*
 * Fills a win screen from the launching intent's extras: the text under "msg", a difficulty label,
 * the elapsed time formatted by TimeFormatter, and a daily or classic label chosen by the boolean
 * "type" extra. BaseActivity installs the layout, so the views can be found once super.onCreate
 * returns.
 */
package com.example.sudo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.sudo.R;
import com.example.sudo.base.BaseActivity;

import util.TimeFormatter;

/**
 * Shows a won round: the message, difficulty, time and whether it was a daily challenge.
 */
public class ActivityWin extends BaseActivity {
    /**
     * Indexed directly by the difficulty extra, so 0 to 3 map to easy through expert.
     */
    private static final int[] DIFFICULTIES = {R.string.diff_easy, R.string.diff_medium, R.string.diff_hard, R.string.diff_expert};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_win;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.winMsg)).setText(intent.getStringExtra("msg"));
        int difficulty = intent.getIntExtra("difficulty", 0);
        ((TextView) findViewById(R.id.winDifficulty)).setText(DIFFICULTIES[difficulty]);
        String time = new TimeFormatter().format(intent.getLongExtra("time", 0L));
        ((TextView) findViewById(R.id.winTime)).setText(getString(R.string.win_time, time));
        ((TextView) findViewById(R.id.winType)).setText(intent.getBooleanExtra("type", false) ? R.string.win_daily : R.string.win_classic);
    }
}
