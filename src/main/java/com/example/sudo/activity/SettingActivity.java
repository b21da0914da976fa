package com.example.sudo.activity;

import android.app.Activity;

public class SettingActivity extends Activity {
}
