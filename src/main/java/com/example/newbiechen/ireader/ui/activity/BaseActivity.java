package com.example.newbiechen.ireader.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the screens; adds only the initStatusBar hook.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Sets up the status bar; a screen with its own status bar view overrides it. */
    protected void initStatusBar() {
    }
}
