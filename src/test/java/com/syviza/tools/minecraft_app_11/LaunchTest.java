package com.syviza.tools.minecraft_app_11;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Runs the main looper until the activity starts another one, as the config answer comes. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void withoutConfigServerGoesToPrivacyGateOnFirstRunAndToStartOnceAccepted() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(AcceptPrivacyPolicy.class.getName(), nextStarted(splash).getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstTime", true).commit();
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(Start_Activity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
