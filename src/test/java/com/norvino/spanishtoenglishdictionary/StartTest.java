/*
 * Follows the app's start path under Robolectric. launch() starts the local server through
 * TestSupport and builds the activity the manifest names as launcher from the package's launch
 * intent. It then takes the intent that activity started and builds the main tabbed screen from
 * it. The test checks what that start leaves behind: the SpanishDic database file with "house" in
 * it, a first tab titled HOME, and two scheduled alarms.
 */
package com.norvino.spanishtoenglishdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.activity.SimpleTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher as Android does and follows it into the main screen. */
    static SimpleTabsActivity launch() throws Exception {
        // The server property is set before any activity is built, so network calls made during
        // start go to the local server.
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The launcher must hand off straight to SimpleTabsActivity; any other first intent fails
        // here.
        assertEquals(SimpleTabsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SimpleTabsActivity.class, next).setup().get();
    }

    @Test
    public void launcherOpensMainScreenCopiesAssetAndSetsDailyAlarms() throws Exception {
        SimpleTabsActivity main = launch();

        assertTrue(main.getDatabasePath("SpanishDic").exists());
        assertTrue(new DBManager(main).isExist("house"));
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("HOME", tabs.getTabAt(0).getText().toString());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Exactly two alarms must be scheduled by the time the main screen is up.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }
}
