package com.bratador.shell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.QtNative;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startMakesMainActivityTheQtActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(activity, QtNative.activity());
        assertNotNull(activity.eventsManager);
    }
}
