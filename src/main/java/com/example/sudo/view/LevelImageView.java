package com.example.sudo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LevelImageView extends ImageView {
    public LevelImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setLevel(int level) {}
}
