/*
 * Checks the start-up path of the splash screen LaunchActivity under Robolectric: its permission
 * request, which services are started or bound after the answer, and when it moves on to
 * BrandOptionActivity or closes. The splash helper builds the activity from a launcher intent and
 * confirms that the system permission request was sent. answer then plays the user's reply back
 * through onRequestPermissionsResult and runs the main looper. Time moves only through the main
 * looper's idleFor, so delayed posts such as the 4 s timer and the 1 s close run only when a test
 * advances past them.
 */
package com.telnelor.bt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.telnelor.bt.mvp.service.BTService;
import com.telnelor.bt.mvp.ui.activity.BrandOptionActivity;
import com.telnelor.bt.mvp.ui.activity.LaunchActivity;
import com.telnelor.bt.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenOnceTheSpeakerIsLinked() {
        AppDriver driver = new AppDriver(true);
        driver.openMain();
        assertTrue(driver.services.containsKey(BTService.class));
    }

    @Test
    public void launcherOpensSpeakerSearchWithoutSpeaker() {
        // false launches with the speaker off, so nothing links and the search screen follows the
        // timer.
        AppDriver driver = new AppDriver(false);
        driver.launch();
        // 4500 ms takes the clock past the 4 s splash timer.
        driver.advance(4500);
        assertTrue(driver.current instanceof BrandOptionActivity);
    }

    // A denied storage write closes the splash 1 s later and leaves MusicService unbound;
    // the Bluetooth grant alone still starts BTService.
    @Test
    public void deniedStorageWriteClosesSplashAndLeavesMusicUnbound() {
        AppDriver driver = new AppDriver(true);
        Activity splash = splash(driver).get();
        // Every requested permission except storage write is granted.
        answer(driver, splash, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent service = shadowOf(driver.app).getNextStartedService();
        assertEquals(BTService.class.getName(), service.getComponent().getClassName());
        // No bound connections means MusicService was never bound.
        assertTrue(shadowOf(driver.app).getBoundServiceConnections().isEmpty());

        // 900 ms and then 200 ms more bracket the 1 s delay: the splash is not finishing at 900 ms
        // and is finishing at 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // No next screen is started; the splash only closes.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    // Answers that come after the 4 s timer: nothing starts before them; then BTService starts,
    // MusicService is bound and the splash moves on at once.
    @Test
    public void grantsAfterTheTimerStartServicesAndMoveOn() {
        AppDriver driver = new AppDriver(false);
        Activity splash = splash(driver).get();
        // 5 s passes the 4 s timer before any answer is given, so nothing may start yet.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(driver.app).getNextStartedService());
        assertTrue(shadowOf(driver.app).getBoundServiceConnections().isEmpty());
        assertNull(shadowOf(driver.app).getNextStartedActivity());

        // A null denied value denies nothing, so every requested permission is granted.
        answer(driver, splash, null);
        assertNotNull(shadowOf(driver.app).getNextStartedService());
        // Exactly one binding is expected, so the answer must not be acted on twice.
        assertEquals(1, shadowOf(driver.app).getBoundServiceConnections().size());
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(BrandOptionActivity.class.getName(), next.getComponent().getClassName());
    }

    // The permission dialog keeps the splash paused past the timer: the grants wait for the
    // return to the splash, which then moves on once.
    @Test
    public void grantsWhilePausedMoveOnOnceOnResume() {
        AppDriver driver = new AppDriver(false);
        // pause() leaves the splash paused, as it is while the system dialog covers it.
        ActivityController<LaunchActivity> splash = splash(driver).pause();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        answer(driver, splash.get(), null);
        // No screen starts while the splash is paused, even though the grants are in and the timer
        // has run.
        assertNull(shadowOf(driver.app).getNextStartedActivity());

        splash.resume();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(BrandOptionActivity.class.getName(), next.getComponent().getClassName());
        // A second null shows the splash moved on once, not once for the timer and again for the
        // grants.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    /** LaunchActivity from the launcher, with no one answering its permission request yet. */
    private static ActivityController<LaunchActivity> splash(AppDriver driver) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(driver.app, LaunchActivity.class);
        // setup() brings the activity to resumed, and idle() runs what it posted, so by then the
        // permission request has been issued.
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the system's permission dialog
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(driver.app).getNextStartedActivity().getAction());
        return splash;
    }

    /** The user's answer to the pending request: all allowed but the one denied (may be null). */
    private static void answer(AppDriver driver, Activity activity, String denied) {
        // The request code and names of the last request are passed back unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] names = request.requestedPermissions;
        // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so only the
        // denied entry needs setting.
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // With denied null, equals is false for every name, so all of them are granted.
            if (names[i].equals(denied)) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                // Granting in the shadow as well makes later checkSelfPermission calls agree with
                // the results passed back.
                shadowOf(driver.app).grantPermissions(names[i]);
            }
        }
        // Called directly, the way the framework would call it after the dialog; idle() then runs
        // whatever the handler posted.
        activity.onRequestPermissionsResult(request.requestCode, names, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
