package com.example.sudo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A heart: level 1 shows a life left, level 2 a life used (see drawable/heart). */
public class LevelImageView extends ImageView {
    public LevelImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setLevel(int level) {
        setImageLevel(level);
    }
}
