/*
 * Builds the settings screen at run time: for each preference key it adds a Switch labelled from
 * the setting_names array, starts it from the stored boolean and writes every toggle straight back
 * through PrefsHelper.
 */
package com.example.sudo.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.example.sudo.R;
import com.example.sudo.base.BaseActivity;

import util.PrefsHelper;

/**
 * One switch for each preference PlayActivity reads after settings close (request 101).
 */
public class SettingActivity extends BaseActivity {
    /**
     * The order must match R.array.setting_names, because the label for KEYS[i] is names[i].
     */
    private static final String[] KEYS = {"keyTimer", "keepScreenOn", "highLightWrongVals", "highLightSameNumber",
            "autoHideTouchedCells", "autoRemoveNotes", "hideUsedNumber"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = findViewById(R.id.settings);
        String[] names = getResources().getStringArray(R.array.setting_names);
        for (int i = 0; i < KEYS.length; i++) {
            // Copied to a final local so that each listener writes its own key.
            final String key = KEYS[i];
            Switch option = new Switch(this);
            option.setText(names[i]);
            option.setTextSize(18);
            // A key that was never stored reads as true, so every option starts enabled.
            option.setChecked(PrefsHelper.getBoolean(key, true));
            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    PrefsHelper.put(key, checked);
                }
            });
            list.addView(option);
        }
    }
}
