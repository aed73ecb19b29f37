package com.cyvaria.morsecode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cyvaria.morsecode.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app in the tests as a user would. */
final class AppDriver {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts MainActivity through the launcher intent, as Android does; a text makes it a share. */
    static ActivityController<MainActivity> launch(String sharedText) {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        if (sharedText != null) {
            launch.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, sharedText);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle(0);
        return controller;
    }

    static MainActivity start(String sharedText) {
        return launch(sharedText).get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Holds morse_button down for the given time; both the real clock and Robolectric's move on. */
    static void press(Activity activity, long millis) throws InterruptedException {
        View button = activity.findViewById(R.id.morse_button);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(millis);
        idle(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Keys one sequence and lets the 500 ms after the last release pass, so it is decoded. */
    static void key(Activity activity, long... pressMillis) throws InterruptedException {
        for (long millis : pressMillis) {
            press(activity, millis);
        }
        Thread.sleep(1000);
        idle(1000);
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** Robolectric draws no frames, so the drawer's slide is finished by hand after the clock moves on. */
    static void settle(MainActivity activity) {
        idle(1000);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).computeScroll();
        idle(0);
    }

    static void clickToggle(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(activity);
    }

    /** Opens the drawer with the toolbar's toggle and picks an entry. */
    static Fragment open(MainActivity activity, int position) {
        clickToggle(activity);
        shadowOf((ListView) activity.findViewById(R.id.drawer_frame)).performItemClick(position);
        settle(activity);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The toolbar's options menu, once pending rebuilds have run. */
    static Menu menu(Activity activity) {
        idle(0);
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
