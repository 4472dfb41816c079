/*
 * Single Robolectric test that walks the real start-up. It launches the app, prints and saves
 * every screen the app moves to, and finally saves the screen it settles on.
 */
package com.telnelor.bt;

import android.app.Activity;

import com.telnelor.bt.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: Robolectric is Android, AppDriver does the system's part. Run it with
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dspeaker=on]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() {
        AppDriver driver = new AppDriver("on".equals(System.getProperty("speaker")));
        Activity screen = driver.launch();
        driver.show(screen);
        // Polls one second at a time, for at most 20 s, until the main screen is reached; each
        // newly opened screen is shown once.
        for (int second = 0; second < 20 && !(screen instanceof MainActivity); second++) {
            Activity next = driver.advance(1000);
            if (next != null) {
                screen = next;
                driver.show(screen);
            }
        }
        // Three more seconds let the main screen finish its start-up work before the last capture.
        driver.advance(3000);
        driver.show(driver.current);
    }
}
