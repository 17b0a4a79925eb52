/*
 * Activity that shows the settings layout edge to edge and wires its toolbar's navigation button
 * to go up.
 */
package com.talnodex.notepad;

import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;

import app.notepad.observers.HiltActivityBase;

import com.google.android.material.appbar.MaterialToolbar;

import util.NullChecks;

/**
 * Hosts the settings screen (ui.SettingsFragment, declared in the layout).
 */
public final class SettingsActivity extends HiltActivityBase {

    public SettingsActivity() {
        super(R.layout.activity_settings, 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false lets the window draw behind the system bars, so the views must handle the insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Throws IllegalArgumentException if the layout has no view with id toolbar.
        MaterialToolbar toolbar = ActivityCompat.requireViewById(this, R.id.toolbar);
        // The navigation icon acts like the Up action.
        toolbar.setNavigationOnClickListener(v -> onSupportNavigateUp());
        NullChecks.setupToolbar(toolbar);
    }
}
