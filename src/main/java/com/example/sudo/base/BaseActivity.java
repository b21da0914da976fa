/*
 * Base for the screens: each subclass names its layout and onCreate installs it, so views can be
 * looked up right after super.onCreate.
 */
package com.example.sudo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity {

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    /**
     * Full-screen game: hides the status and navigation bars.
     */
    protected void updateSystemUi() {
        // Sticky immersive mode lets bars that were swiped in hide again on their own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
