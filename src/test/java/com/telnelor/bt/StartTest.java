package com.telnelor.bt;

import com.telnelor.bt.mvp.service.BTService;
import com.telnelor.bt.mvp.ui.activity.BrandOptionActivity;
import com.telnelor.bt.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenOnceTheSpeakerIsLinked() {
        AppDriver driver = new AppDriver(true);
        driver.launch();
        driver.advance(4500);
        assertTrue(driver.current instanceof MainActivity);
        assertTrue(driver.services.containsKey(BTService.class));
    }

    @Test
    public void launcherOpensSpeakerSearchWithoutSpeaker() {
        AppDriver driver = new AppDriver(false);
        driver.launch();
        driver.advance(4500);
        assertTrue(driver.current instanceof BrandOptionActivity);
    }
}
