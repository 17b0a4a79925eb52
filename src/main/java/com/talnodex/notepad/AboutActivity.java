/*
 * Shows the about screen: it passes the about layout to the base class constructor, and onCreate
 * draws the content under the system bars and wires the toolbar's navigation button to the up
 * action.
 */
package com.talnodex.notepad;

import android.os.Bundle;

import app.notepad.observers.HiltActivityBase;

import androidx.core.view.WindowCompat;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.core.app.ActivityCompat;

import util.NullChecks;

public final class AboutActivity extends HiltActivityBase {

    public AboutActivity() {
        super(R.layout.activity_about, 0);
    }

    /**
     * Lifecycle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the content extend under the system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        MaterialToolbar toolbar = ActivityCompat.requireViewById(this, R.id.toolbar);
        // Tapping the navigation icon runs the same up navigation as the action bar's up button.
        toolbar.setNavigationOnClickListener(v -> onSupportNavigateUp());
        NullChecks.setupToolbar(toolbar);
    }
}
