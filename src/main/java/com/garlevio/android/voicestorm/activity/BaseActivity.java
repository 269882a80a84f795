package com.garlevio.android.voicestorm.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garlevio.android.voicestorm.v1.LanguageManager;

/**
 * The base of every screen: applies the app's interface language as it is created.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LanguageManager.updateActivityLocale2(this);
        super.onCreate(savedInstanceState);
    }
}
