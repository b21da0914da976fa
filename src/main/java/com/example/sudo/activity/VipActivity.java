package com.example.sudo.activity;

import android.app.Activity;

public class VipActivity extends Activity {
}
