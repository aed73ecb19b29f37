/*
 * Robolectric tests for the translate screen (page 1): classifying and encoding typed text,
 * decoding Morse in the spinner's language, sound playback, torch blinking, share and bookmark.
 * Text is set on the input view and the main looper is idled, so each result comes from the app's
 * own text handling. Playback is measured through SpeakerShadow's sample count with waits on the
 * sound button's selected state, and the flash flow is driven through the activity's permission
 * request. The last test checks the shared-text path at launch and while running.
 */
package com.cyvaria.morsecode;

import static com.cyvaria.morsecode.AppDriver.idle;
import static com.cyvaria.morsecode.AppDriver.launch;
import static com.cyvaria.morsecode.AppDriver.menu;
import static com.cyvaria.morsecode.AppDriver.start;
import static com.cyvaria.morsecode.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.ShareIntents;
import androidx.preference.PreferenceManager;

import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.codec.MorseCodec;
import com.cyvaria.morsecode.ui.MainActivity;
import com.cyvaria.morsecode.ui.translate.TranslateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class TranslateScreenTest {

    /**
     * Kept only for the last test, which needs the controller to deliver a new intent to a running
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void open() {
        activity = start(null);
        AppDriver.open(activity, 1);
    }

    /**
     * Setting the text and then running the queued looper tasks lets the result, status and menu
     * update before they are read.
     */
    private void type(String text) {
        ((TextView) activity.findViewById(R.id.translate_input_text)).setText(text);
        idle(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void textIsClassifiedAndEncodedLineByLine() {
        open();
        // Each line is encoded on its own; lower-case letters encode like capitals, and the space
        // gives a lone space between slashes. Digits inside letters still make the text Alphabet,
        // while digits alone make it Number.
        type("SOS\nso 12");
        assertEquals("Alphabet", text(R.id.translate_status_text));
        assertEquals("・・・／－－－／・・・\n・・・／－－－／ ／・－－－－／・・－－－\n", text(R.id.translate_result_text));
        type("12");
        assertEquals("Number", text(R.id.translate_status_text));
        assertEquals("・－－－－／・・－－－\n", text(R.id.translate_result_text));
        type("ガパ");
        assertEquals("Kana", text(R.id.translate_status_text));
        assertEquals("・－・・／・・／－・・・／・・－－・\n", text(R.id.translate_result_text));
        type("한");
        assertEquals("Hangul", text(R.id.translate_status_text));
        assertEquals("・－－－／・／・・－・\n", text(R.id.translate_result_text));
        type("Мир");
        assertEquals("Cyrillic", text(R.id.translate_status_text));
        assertEquals("－－／・・／・－・\n", text(R.id.translate_result_text));
        // Letters mixed with Morse marks fit no class, so the status is "?" and the result is the
        // cannot-translate message.
        type("ab.-");
        assertEquals("?", text(R.id.translate_status_text));
        assertEquals(activity.getString(R.string.cant_translate), text(R.id.translate_result_text));
    }

    @Test
    public void morseIsDecodedInTheSpinnersLanguage() {
        open();
        // Underscore and hyphen both count as dashes and space and slash both split letters, so
        // "_-_" is three dashes, O.
        type("... _-_/...");
        assertEquals("Morse", text(R.id.translate_status_text));
        Spinner spinner = activity.findViewById(R.id.translate_to_language_spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("SOS\n", text(R.id.translate_result_text));
        // Position 2 decodes to Cyrillic and position 3 to Hangul.
        spinner.setSelection(2);
        idle(0);
        assertEquals("СОС\n", text(R.id.translate_result_text));
        type("...\n\n---\n");
        assertEquals("a blank line stays blank and the last newline adds no line", "С\n\nО\n", text(R.id.translate_result_text));
        spinner.setSelection(3);
        // The spinner change takes effect with the idle inside type.
        type("・－－－／・／・・－・");
        assertEquals("한\n", text(R.id.translate_result_text));
    }

    @Test
    public void hangulWithCompoundVowelsAndDoubleFinalsMakesTheRoundTrip() {
        open();
        type("과\n있어요");
        assertEquals("Hangul", text(R.id.translate_status_text));
        // 과 and 있어요 give these lines, and typing them back with the Hangul spinner must rebuild
        // the same words.
        String morse = "・－・・／・－／・\n－・－／・・－／－－・／－－・／－・－／－／－・－／－・\n";
        assertEquals(morse, text(R.id.translate_result_text));
        type(morse.trim());
        ((Spinner) activity.findViewById(R.id.translate_to_language_spinner)).setSelection(3);
        idle(0);
        assertEquals("과\n있어요\n", text(R.id.translate_result_text));
    }

    @Test
    public void soundButtonPlaysTheMorseAndASecondTapStops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stop count starts at 5, so one full play makes it 6 and the stopped play below is
        // the seventh.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sound_stop_num", 5).commit();
        open();
        View button = activity.findViewById(R.id.translate_sound_button);
        type("E");
        int before = SpeakerShadow.written();
        button.performClick();
        waitFor(() -> !button.isSelected());
        waitFor(button::isSelected);
        // E is one dot: 4410 samples plus a 3087-sample rest.
        assertEquals("a dot and its rest", 4410 + 3087, SpeakerShadow.written() - before);
        assertEquals(6, AppPreferences.getSoundStopCount(context));

        type("SOS");
        before = SpeakerShadow.written();
        button.performClick();
        waitFor(() -> !button.isSelected());
        button.performClick();
        waitFor(button::isSelected);
        int stoppedAt = SpeakerShadow.written();
        Thread.sleep(300);
        assertEquals("no samples after the stop", stoppedAt, SpeakerShadow.written());
        // A full SOS is 6 dots × 4410 + 3 dashes × 13230 + 9 rests × 3087 = 92,961 samples; the
        // stopped play must have written less.
        assertTrue("stopped before the end of SOS", stoppedAt - before < 9 * 3087 + 6 * 4410 + 3 * 13230);
        // The count drops to 0 here rather than reaching 7.
        assertEquals("the seventh stop asks for the interstitial, which resets the count",
                0, AppPreferences.getSoundStopCount(context));

        type("H");
        before = SpeakerShadow.written();
        button.performClick();
        // H is 4 × (4410 + 3087) = 29,988 samples; the bound of 37,485 leaves room for one extra
        // dot and rest but not for two full plays (59,976).
        button.performClick(); // a quick second tap, before the first play has started
        Thread.sleep(1500);
        assertTrue("the first play stops writing once the second starts", SpeakerShadow.written() - before <= 5 * (4410 + 3087));
    }

    @Test
    public void flashButtonAsksForTheCameraAndBlinksTheTorchUntilTappedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // The flash feature and camera "0" must exist before the screen opens for the button to
        // show at all.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = context.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        open();
        type("12");
        // Typing 12 leaves the button hidden and typing E shows it.
        assertEquals(View.GONE, flashButton().getVisibility());
        type("E");
        assertEquals(View.VISIBLE, flashButton().getVisibility());
        assertEquals(R.drawable.ic_flash_light_on, shadowOf(flashButton().getDrawable()).getCreatedFromResId());

        flashButton().performClick();
        // Here the permission is asked through requestPermissions and answered by calling
        // onRequestPermissionsResult directly.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The grant is recorded first so a permission check made while handling the result also
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // By 350 ms the dot has lit the torch, and the icon has switched to the off drawable while
        // blinking.
        idle(350);
        assertTrue("the dot lights the torch", shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_flash_light_off, shadowOf(flashButton().getDrawable()).getCreatedFromResId());
        flashButton().performClick();
        idle(0);
        // A tap while blinking turns the torch off and puts back the on icon.
        assertFalse("a tap while blinking ends with the torch off", shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_flash_light_on, shadowOf(flashButton().getDrawable()).getCreatedFromResId());
    }

    private ImageView flashButton() {
        // The button is read from the fragment's data binding rather than by a view id.
        TranslateFragment fragment = (TranslateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return ((com.cyvaria.morsecode.binding.TranslateBindingBase) androidx.databinding.DataBindingUtil
                .getBinding(fragment.requireView())).flashButton;
    }

    @Test
    public void shareAndBookmarkHoldTheTranslatedText() {
        open();
        // With no input the share item is hidden.
        assertFalse(menu(activity).findItem(R.id.action_share).isVisible());
        type("SOS");
        assertTrue(menu(activity).findItem(R.id.action_share).isVisible());
        assertEquals(MorseCodec.buildShareText(activity, "SOS", InputLanguage.ALPHABET),
                ShareIntents.current(activity).getStringExtra(Intent.EXTRA_TEXT));
        // The bookmark action shows the saved toast and writes a row whose code and language are
        // then read back through the content provider.
        menu(activity).performIdentifierAction(R.id.action_bookmark, 0);
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        try (android.database.Cursor c = activity.getContentResolver().query(
                com.cyvaria.morsecode.provider.BookmarkContract.BookmarkColumns.CONTENT_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("SOS", c.getString(c.getColumnIndexOrThrow("bookmark_code")));
            assertEquals("alphabet", c.getString(c.getColumnIndexOrThrow("bookmark_language")));
        }
        // Clearing the input hides the bookmark item again.
        type("");
        assertFalse(menu(activity).findItem(R.id.action_bookmark).isVisible());
    }

    @Test
    public void sharedTextOpensTheTranslateScreenAtStartAndWhileRunning() {
        // Starting with a shared text opens the translate screen on that text.
        activity = start("SOS");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TranslateFragment);
        assertEquals("・・・／－－－／・・・\n", text(R.id.translate_result_text));

        // A plain launch followed by newIntent checks that a share arriving while the app runs
        // also fills the input and result.
        controller = launch(null);
        activity = controller.get();
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "E"));
        idle(0);
        assertEquals("E", text(R.id.translate_input_text));
        assertEquals("・\n", text(R.id.translate_result_text));
    }
}
