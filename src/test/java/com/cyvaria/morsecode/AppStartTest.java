/*
 * Launches the app the way the launcher would, under Robolectric, and checks the first screen: the
 * application object is MorseApplication, and the started activity shows an InputFragment, the
 * morse button and the input title.
 */
package com.cyvaria.morsecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaria.morsecode.ui.input.InputFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainActivityOnTheInputScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MorseApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is taken from the launch intent's component, so the manifest's
        // launcher entry is what gets started, not a class named here.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its fragment is in place
        // before the checks.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof InputFragment);
        assertNotNull(activity.findViewById(R.id.morse_button));
        assertEquals(activity.getString(R.string.actionbar_title_input), activity.getSupportActionBar().getTitle());
    }
}
