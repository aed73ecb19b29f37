/*
 * Robolectric tests for the preview dialog, opened either from the input screen's preview button
 * or by tapping a saved bookmark "A". Playback is checked by counting samples through
 * SpeakerShadow, with waits on the play button's selected state, because the tone is written at
 * real-time pace. Blinking is checked by sampling the shadow camera's torch mode while the main
 * looper advances. The camera permission flow is answered by hand through the activity-result
 * intent. Each preview test saves the bookmark first and then starts the activity, so the saved
 * row exists when the bookmark list is opened.
 */
package com.cyvaria.morsecode;

import static com.cyvaria.morsecode.AppDriver.idle;
import static com.cyvaria.morsecode.AppDriver.key;
import static com.cyvaria.morsecode.AppDriver.start;
import static com.cyvaria.morsecode.BookmarkTest.openBookmarks;
import static com.cyvaria.morsecode.BookmarkTest.save;
import static com.cyvaria.morsecode.BookmarkTest.tapBookmark;
import static com.cyvaria.morsecode.BookmarkTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.codec.MorseCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {

    /**
     * The application and its CameraManager are taken once per test instance, so the helpers and
     * assertions share the shadow camera that addCamera sets up.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager camera = app.getSystemService(CameraManager.class);
    private AppCompatActivity activity;
    private AlertDialog dialog;
    /** ・－ at normal speed: a 0.1 s dot and a 0.3 s dash, each with a 0.07 s rest. */
    private static final int A_SAMPLES = 4410 + 3087 + 13230 + 3087;

    /**
     * Runs before every test: registers camera "0" with default characteristics and turns its
     * torch off, so torch() starts false and the flash code has a camera to drive.
     */
    @Before
    public void addCamera() throws Exception {
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        camera.setTorchMode("0", false);
    }

    /**
     * Changes the package manager's answer for FEATURE_CAMERA_FLASH; the dialog reads it when it
     * opens, so set it before opening a preview.
     */
    private void setFlash(boolean present) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, present);
    }

    /** Opens the preview of a bookmark "A" (・－) from the bookmark screen. */
    private void openBookmarkPreview() throws Exception {
        // The bookmark has to be in storage before start so the bookmark list shows it; page 1 is
        // the bookmark screen, and tapBookmark returns the dialog it opens.
        save("A", "2024/01/02, 10:00", "alphabet");
        activity = start(null);
        openBookmarks(activity, 1);
        dialog = tapBookmark(activity);
    }

    private View flashImage() {
        // Finds the flash image by position: it is taken as the third child of the share button's
        // parent, so it breaks if that row's layout order changes.
        return ((ViewGroup) dialog.findViewById(R.id.share_button).getParent()).getChildAt(2);
    }

    private boolean torch() {
        return shadowOf(camera).getTorchMode("0");
    }

    /** Lengths of the torch-on runs, sampled every 50 ms until the torch has been off for a second. */
    private List<Integer> torchRuns() {
        List<Integer> runs = new ArrayList<>();
        // The first 25 ms put each later sample in the middle of a 50 ms slot, so a flash edge
        // never lands exactly on a sample.
        idle(25);
        // A run ends at the first off sample; with 50 ms steps a 100 ms flash counts 2 and a 300
        // ms one counts 6. The loop stops after 20 off samples in a row, so a torch that stays
        // dark for a second from the start returns an empty list.
        for (int on = 0, off = 0; off < 20; idle(50)) {
            if (torch()) {
                on++;
                off = 0;
            } else {
                if (on > 0) runs.add(on);
                on = 0;
                off++;
            }
        }
        return runs;
    }

    /** Answers the app's camera permission request as the system's permission screen would. */
    private void answerCameraRequest(int result) {
        String[] camera = {Manifest.permission.CAMERA};
        // The permission request appears as an activity started for result; the assertion checks
        // that it asks for CAMERA alone.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(camera, asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // Hands the answer back in the shape the permission screen uses, with the names and
        // results extras, and idle(0) then runs the app's callback.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", camera)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
        idle(0);
    }

    /** Runs main-looper tasks one at a time until the play button shows {@code idle} (selected). */
    private static void awaitPlayButton(View play, boolean idle) throws InterruptedException {
        // Uses the wall clock rather than the looper clock because playback runs off the main
        // thread and writes at real-time pace, and it fails after 10 s.
        for (long end = System.currentTimeMillis() + 10_000; play.isSelected() != idle; ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When the looper has nothing queued, a 1 ms sleep gives the playing thread time to
            // post its next update; otherwise one task runs per pass, so the button state is
            // checked after each one.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(1);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void previewFromInputScreenShowsMorseAndWordsWithoutShare() throws Exception {
        activity = start(null);
        // The assertions below expect this one key press to have entered a single dot, read as E.
        key(activity, 0);

        activity.findViewById(R.id.preview_button).performClick();
        idle(0);

        // The preview is a DialogFragment tagged "preview"; its AlertDialog is read from the
        // fragment.
        dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("preview")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.preview), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("E", text(dialog, R.id.translate_words_text));
        assertEquals("・", text(dialog, R.id.morse_code_text).trim());
        // Opened from the input screen, the preview has no share button.
        assertEquals(View.GONE, dialog.findViewById(R.id.share_button).getVisibility());
    }

    @Test
    public void playButtonPlaysAndStopsTheToneFollowingOnStartAndOnStop() throws Exception {
        openBookmarkPreview();
        View play = dialog.findViewById(R.id.play_sound_button);
        assertTrue(play.isSelected());

        // The sample counter is static and shared by all tests, so only the difference from this
        // starting value is checked.
        int before = SpeakerShadow.written();
        play.performClick();
        // The button loses its selected state while playing and gets it back at the end; waiting
        // for both confirms one complete play.
        awaitPlayButton(play, false);
        awaitPlayButton(play, true);
        assertEquals("a dot, a dash and their rests", A_SAMPLES, SpeakerShadow.written() - before);
        // One play that ran to its end raises the stored sound stop count from 0 to 1.
        assertEquals(1, AppPreferences.getSoundStopCount(activity));

        // The speaker takes the tone at real-time pace, so a second tap comes while it plays.
        before = SpeakerShadow.written();
        play.performClick();
        awaitPlayButton(play, false);
        play.performClick();
        awaitPlayButton(play, true);
        // The count at the moment the button is idle again must not grow over the next 400 ms, and
        // it must fall short of the full A_SAMPLES, so the stop interrupted the letter.
        int stoppedAt = SpeakerShadow.written();
        Thread.sleep(400);
        assertEquals("no tone after the stop", stoppedAt, SpeakerShadow.written());
        assertTrue("stopped before the dash", stoppedAt - before < A_SAMPLES);
        assertEquals(2, AppPreferences.getSoundStopCount(activity));
    }

    @Test
    public void shareOpensChooserWithShareText() throws Exception {
        openBookmarkPreview();

        dialog.findViewById(R.id.share_button).performClick();

        // The share tap starts a chooser that wraps the actual share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The text must equal the codec's share text for the bookmark's code and language.
        assertEquals(MorseCodec.buildShareText(activity, "A", InputLanguage.ALPHABET), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void flashImageShowsOnlyWithAFlash() throws Exception {
        setFlash(false);
        openBookmarkPreview();
        // Without a flash the image is gone; the dialog is dismissed and reopened because the
        // feature is read when the dialog opens.
        assertEquals(View.GONE, flashImage().getVisibility());
        dialog.dismiss();

        setFlash(true);
        dialog = tapBookmark(activity);
        assertEquals(View.VISIBLE, flashImage().getVisibility());
    }

    @Test
    public void grantedFlashBlinksTheMorseAndATapWhileBlinkingStopsIt() throws Exception {
        setFlash(true);
        // With the permission granted up front, tapping blinks at once and no request is started.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        openBookmarkPreview();

        flashImage().performClick();
        // ・－ : a 100 ms flash, then a 300 ms one
        assertEquals(List.of(2, 6), torchRuns());

        // A second blink is started and stopped while the torch is lit; after the tap the torch
        // must be off and must stay off for the next 2 s, so no later step relights it.
        flashImage().performClick();
        idle(550);
        assertTrue(torch());
        flashImage().performClick();
        idle(0);
        assertFalse(torch());
        idle(2000);
        assertFalse(torch());
        // No permission screen was started at any point, since the permission was already held.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void deniedFlashAsksWithRationaleOrShowsTheDeniedToast() throws Exception {
        setFlash(true);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        openBookmarkPreview();
        // The same string serves as the denial toast and as the rationale dialog's message.
        String denied = activity.getString(R.string.camera_permission_needed);

        // No rationale: the permission is asked, and a denial shows the toast.
        flashImage().performClick();
        answerCameraRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the count at the end covers only what comes after this point.
        ShadowToast.reset();

        // Rationale: Cancel shows the toast without asking; OK asks again, and a grant blinks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        flashImage().performClick();
        idle(0);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(denied, text(rationale, android.R.id.message));
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        // Cancel shows the toast and starts no permission request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        flashImage().performClick();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        answerCameraRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(2, 6), torchRuns());
        // The only toast since the reset is the one from Cancel, so the grant path showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
