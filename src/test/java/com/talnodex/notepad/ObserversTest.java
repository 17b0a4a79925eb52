/*
 * Starts the launcher with preferences and repositories arranged so that each observer acts, then
 * checks what it leaves behind: a badge on the About item and the drawer icon, a stored review
 * time with its analytics event, and a downloaded-update view whose install action logs
 * completeUpdate. Times are set against the wall clock in whole days. start() polls the view model
 * until the offered product arrives, and the observers run off that same started activity.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.ktx.AppUpdateResult;

import analytics.Analytics;
import app.billing.ScopeListener;
import app.notepad.observers.SingletonComponentImpl;
import playcore.ServiceConnectionManager;
import repository.ReviewRepository;
import store.DataSource;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The observers the launcher runs while started: purchase badge, in-app review, in-app update. */
@RunWith(RobolectricTestRunner.class)
public class ObserversTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;
    /**
     * The application's default preferences, which these tests write before start to decide
     * whether an observer acts.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and waits for the offered product, whose signal comes from another thread. */
    private static ActivityController<NotepadActivity> start() throws InterruptedException {
        // Create, start and resume, as in the other tests.
        ActivityController<NotepadActivity> controller = Robolectric.buildActivity(NotepadActivity.class).setup();
        long deadline = System.currentTimeMillis() + 5000;
        // Sleeps 10 ms and drains the looper on each pass, for at most 5000 ms; after the deadline
        // it returns anyway, so a missing product shows up as a failed assertion later.
        do {
            Thread.sleep(10);
            idle();
        } while (controller.get().getNotepadViewModel().uiStateFlow.getValue().inAppPurchase == null
                && System.currentTimeMillis() < deadline);
        return controller;
    }

    @Test
    public void badgeShowsOnceTheLastPurchaseFlowIs90DaysOld() throws InterruptedException {
        // A purchase flow one day old, so no badge is expected.
        preferences.edit().putLong("last_purchase_time", System.currentTimeMillis() - DAY).commit();
        ActivityController<NotepadActivity> controller = start();
        NotepadActivity activity = controller.get();
        ImageView aboutBadge = (ImageView) activity.navigationView.getMenu().findItem(R.id.about).getActionView();
        assertNull(aboutBadge.getDrawable());

        // 91 days old, past the 90-day mark; the stop and start that follow rerun the observers
        // tied to the started state.
        preferences.edit().putLong("last_purchase_time", System.currentTimeMillis() - 91 * DAY).commit();
        controller.pause().stop().start().resume();
        idle();

        // The badge is read through its content description, which holds the count "1".
        assertEquals("1", aboutBadge.getContentDescription());
        // The drawer's navigation icon turns into a LayerDrawable once the badge applies.
        assertTrue(activity.toolbar.getNavigationIcon() instanceof LayerDrawable);
    }

    @Test
    public void grantedReviewLaunchesAfter90DaysAndStoresItsTime() throws InterruptedException {
        // The app's generated singleton component is reached through the application so the test
        // can give the review repository its review info.
        SingletonComponentImpl component = (SingletonComponentImpl) ((NotepadApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        ((ReviewRepository) component.reviewRepositoryProvider.get()).setReviewInfo(new j6.b_2());
        // The last review was 91 days ago, so a new one is due.
        preferences.edit().putLong("last_review_time", System.currentTimeMillis() - 91 * DAY).commit();

        start();

        // Launching the review writes the current time back, so the stored value is now less than
        // a day old.
        assertTrue(preferences.getLong("last_review_time", 0) > System.currentTimeMillis() - DAY);
        assertTrue(Analytics.getAnalytics().loggedEvents.contains("in_app_review_launch"));
    }

    @Test
    public void downloadedUpdateOffersInstallWhichCompletesTheUpdate() throws InterruptedException {
        NotepadActivity activity = start().get();
        // The update data source behind the view model's update repository, whose listeners get
        // install states.
        DataSource updateManager = activity.getNotepadViewModel().appUpdateRepository.getSource();
        updateManager.service.connection = new ServiceConnectionManager();

        // Iterates over a copy, so a listener that unregisters during its callback cannot disturb
        // the loop.
        for (Object listener : new ArrayList<>(updateManager.getListeners())) {
            ((ScopeListener) listener).onStateUpdate(new AppUpdateResult.InProgress(new InstallState(InstallStatus.DOWNLOADED)));
        }
        idle();
        View decor = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, activity.getString(R.string.downloaded), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows the downloaded text.
        assertEquals(1, found.size());
        found.clear();
        decor.findViewsWithText(found, activity.getString(R.string.install), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view that carries the install text.
        found.get(0).performClick();
        idle();

        // Completing the update is seen only through the log line under the AppUpdateService tag.
        assertTrue(ShadowLog.getLogsForTag("AppUpdateService").stream()
                .anyMatch(log -> log.msg.equals("completeUpdate(com.talnodex.notepad)")));
    }
}
