/*
 * Drives the About screen the way a user reaches it. openAbout starts the main activity, picks
 * About in the navigation drawer, checks the intent this fires and builds AboutActivity from that
 * intent. Each test then reads the label, version and purchase button, presses the toolbar's up
 * button or the purchase button, or first creates an owned purchase through the billing client's
 * test hook. The main looper is idled after each step so that posted work, such as billing replies
 * and analytics events, has run before the assertions.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import analytics.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The About screen, opened from the launcher's drawer: version, purchase button, purchase click. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static void idle() {
        // Runs every task queued so far on the main looper, so that work posted by the activities
        // happens before the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Recorded by openAbout just before About is built, so that the count assertion measures only
     * what opening About adds.
     */
    private int screenViewsBeforeAbout;

    private AboutActivity openAbout() {
        NotepadActivity notepad = Robolectric.buildActivity(NotepadActivity.class).setup().get();
        idle();
        ((NavigationView) notepad.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.about, 0);
        // The drawer action only starts an intent; the test catches it here and builds the
        // activity from it.
        Intent intent = shadowOf(notepad).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        screenViewsBeforeAbout = screenViews();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        idle();
        return about;
    }

    private static int screenViews() {
        // Counts the entries of loggedEvents that equal "screen_view".
        return (int) Analytics.getAnalytics().loggedEvents.stream().filter("screen_view"::equals).count();
    }

    @Test
    public void drawerOpensAboutWithVersionAndUnpaidPurchaseAndUpGoesBack() {
        AboutActivity about = openAbout();

        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.label)).getText().toString());
        assertEquals("Version 0.1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // Nothing is owned, so the product is offered.
        assertTrue(about.findViewById(R.id.purchase).isEnabled());
        // Opening About logs exactly one screen view.
        assertEquals(screenViewsBeforeAbout + 1, screenViews());

        ViewGroup toolbar = about.findViewById(R.id.toolbar);
        // The up button is an ImageButton child of the toolbar, so clicking every ImageButton
        // child presses it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Up finishes the About activity, returning to the main activity below it.
        assertTrue(about.isFinishing());
    }

    @Test
    public void purchaseClickStoresItsTimeAndReachesBilling() {
        AboutActivity about = openAbout();
        // Taken just before the click, to bound the time the click stores.
        long before = System.currentTimeMillis();

        ((Button) about.findViewById(R.id.purchase)).performClick();
        idle();

        // The default 0 is returned when the key is missing, which fails the range check below.
        long stored = PreferenceManager.getDefaultSharedPreferences(about).getLong("last_purchase_time", 0);
        // Worked example: with before = 1,000,000 ms, a stored value from 940,001 up to the
        // current time passes.
        assertTrue(stored > before - 60_000 && stored <= System.currentTimeMillis());
        // The purchase launch is logged even though the billing request then fails.
        assertTrue(Analytics.getAnalytics().loggedEvents.contains("in_app_purchase_launch"));
        // Play's stand-in grants no purchase screen: billing is unavailable (3).
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Unable to buy item, Error response code: 3")));
    }

    @Test
    public void ownedPurchaseDisablesTheButton() {
        // Opened only to bring up the app; the About instance it returns is not used.
        openAbout();
        com.android.billingclient.api.Purchase purchase = BillingClient.makePurchaseForTest("com.example.notepad");

        // A second About, built without the drawer's intent after the purchase exists, so it finds
        // the product already owned when it starts.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();

        assertFalse(about.findViewById(R.id.purchase).isEnabled());
        // The purchase ends up acknowledged once About has loaded it.
        assertTrue(purchase.isAcknowledged());
    }
}
