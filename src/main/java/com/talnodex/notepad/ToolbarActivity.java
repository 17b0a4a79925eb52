/*
 * Base activity that lets the subclass build its views, then uses the toolbar as the action bar
 * when the layout has one. It darkens the status bar while an action mode is shown. The start and
 * finish callbacks share actionMode and previousStatusBarColor, so the color saved on start is the
 * one restored on finish.
 */
package com.talnodex.notepad;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.Window;

public abstract class ToolbarActivity extends AppCompatActivity {

    protected ActionMode actionMode;
    protected Toolbar toolbar;
    protected int previousStatusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the toolbar lookup, so the views it sets up can already be found.
        initViews();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);

        // If another mode starts while one is tracked, the first saved color is kept and the
        // darkened color is not saved over it.
        if (actionMode == null) {
            actionMode = mode;

            // Remember the current status bar color and darken it while the action mode is shown.
            Window window = getWindow();
            previousStatusBarColor = WindowColorUtils.getStatusBarColor(window);
            WindowColorUtils.setStatusBarColor(window, ResourcesCompat.getColor(getResources(), R.color.action_mode_dark, null));
        }
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);

        if (actionMode != null) {
            actionMode = null;

            WindowColorUtils.setStatusBarColor(getWindow(), previousStatusBarColor);
            // Reset so no stale color is left once no mode is tracked.
            previousStatusBarColor = 0;
        }
    }

    protected abstract void initViews();
}
