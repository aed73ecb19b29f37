/*
 * Dialog that previews text as Morse code. It shows the encoded code beside the original words,
 * plays it as sound, flashes it through the view model after a camera permission check, and can
 * share it. PreviewBuilder packs words, language, title and the share flag into arguments that
 * onCreate reads back. onCreateDialog then binds the layout and the view model. The play button's
 * selected state means idle: the player listener clears it on start and sets it on stop, and
 * onPlayClicked reads it to choose between play and stop.
 */
package com.cyvaria.morsecode.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvaria.morsecode.MorseApplication;
import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.feature.ad.AdManager;
import com.cyvaria.morsecode.binding.PreviewBindingBase;
import com.cyvaria.morsecode.codec.AnalyticsHelper;
import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.codec.MorseCodec;
import com.cyvaria.morsecode.data.sound.MorseSoundPlayer;

import permissions.dispatcher.PermissionRequest;

public class PreviewFragment extends DialogFragment implements PreviewView {
    private InputLanguage language;
    private String words;
    private String title;
    private boolean shareEnabled;
    private AdManager interstitialAd;
    /**
     * Selected means nothing is playing, so the next tap starts playback; unselected means a tap
     * stops it.
     */
    private ImageView playButton;
    private MorseConfirmDialogViewModel viewModel;

    /**
     * Encodes the words again at play time. An empty result means nothing could be encoded, so a
     * toast is shown and the player is never started.
     */
    private void playMorse() {
        String code = MorseCodec.encodeMorse(getActivity(), words, language);
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(requireContext(), R.string.morse_code_required, Toast.LENGTH_SHORT).show();
            return;
        }
        MorseSoundPlayer.getInstance().play(getActivity(), code, new MorseSoundPlayer.Listener() {
            @Override
            public void onStop() {
                // Re-selecting returns the button to idle so the next tap plays again. Each stop
                // is counted, and the interstitial is shown and logged only when the AdManager
                // reports it due.
                playButton.setSelected(true);
                AppPreferences.incrementSoundStopCount(getActivity());
                if (interstitialAd.isAdDue()) {
                    interstitialAd.showAd();
                    AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_ad, R.string.analytics_action_ad_sound_interstitial, null);
                }
            }

            @Override
            public void onStart() {
                playButton.setSelected(false);
            }
        });
    }

    private void bindMorseText(View v) {
        TextView morseText = v.findViewById(R.id.morse_code_text);
        morseText.setText(MorseCodec.encodeMorse(requireContext(), words, language));
    }

    private void bindPlayButton(View v) {
        playButton = v.findViewById(R.id.play_sound_button);
        // Starts idle so the first tap plays.
        playButton.setSelected(true);
        playButton.setOnClickListener(this::onPlayClicked);
    }

    private void bindShareButton(View v) {
        // GONE hides the share button when sharing is disabled. The click listener is still
        // attached but cannot be reached.
        v.findViewById(R.id.share_button).setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.share_button).setOnClickListener(this::onShareClicked);
    }

    private void bindTranslateText(View v) {
        TextView translateText = v.findViewById(R.id.translate_words_text);
        translateText.setText(words);
    }

    private void shareMorseText() {
        ShareCompat.IntentBuilder.from(requireActivity())
                .setChooserTitle(getString(R.string.share_chooser_title))
                .setText(MorseCodec.buildShareText(getActivity(), words, language))
                .setType("text/plain")
                .startChooser();
    }

    private void onPlayClicked(View v) {
        // The category is fixed; the action id depends on which branch runs.
        int action, category = R.string.analytics_category_sound;
        if (playButton.isSelected()) {
            playMorse();
            action = R.string.analytics_action_sound_play;
        } else {
            MorseSoundPlayer.getInstance().stopPlayback();
            action = R.string.analytics_action_sound_stop;
        }
        AnalyticsHelper.sendEvent(requireActivity(), category, action, getString(R.string.analytics_label_sound_from_confirm));
    }

    private void onShareClicked(View v) {
        shareMorseText();
        AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_morse_confirm_dialog, R.string.analytics_action_morse_confirm_dialog_share, title);
    }

    /**
     * These argument keys must match the ones read in onCreate.
     */
    private static PreviewFragment newInstance(PreviewBuilder builder) {
        Bundle args = new Bundle();
        args.putString("words", builder.words);
        args.putSerializable("language", builder.language);
        args.putString("title", builder.title);
        args.putBoolean("share_enabled", builder.shareEnabled);
        PreviewFragment f = new PreviewFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Called by CameraPermissionHelper on denial, or when the user cancels the rationale.
     */
    void showCameraDenied() {
        Toast.makeText(requireContext(), R.string.camera_permission_needed, Toast.LENGTH_SHORT).show();
    }

    /**
     * OK sends the system permission request through the request; Cancel leads to the denial
     * toast.
     */
    void showPermissionRationale(PermissionRequest request) {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.camera_permission_needed)
                .setPositiveButton(R.string.ok, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.cancel, (dialog, which) -> request.cancel())
                .show();
    }

    @Override
    public void requestFlash() {
        CameraPermissionHelper.requestCameraAccess(this);
    }

    @Override
    public void stopFlash() {
        viewModel.cancelJob();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, words, language and title stay null and sharing stays off.
        if (getArguments() != null) {
            words = getArguments().getString("words");
            language = (InputLanguage) getArguments().getSerializable("language");
            title = getArguments().getString("title");
            shareEnabled = getArguments().getBoolean("share_enabled");
        }
        // Each fragment instance gets its own AdManager, loaded in onStart and shown after
        // playback stops.
        interstitialAd = new AdManager(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PreviewBindingBase vb = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.input_preview_layout, null, false);
        // ViewModelProvider(this) scopes the view model to this fragment. initialize receives the
        // app component and this fragment as its PreviewView.
        viewModel = new ViewModelProvider(this).get(MorseConfirmDialogViewModel.class);
        viewModel.initialize(((MorseApplication) requireActivity().getApplication()).getAppComponent(), this);
        // A lifecycle owner lets the layout's bindings follow the view model's observable data.
        vb.setLifecycleOwner(this);
        vb.setViewModel(viewModel);
        View v = vb.getRoot();
        bindMorseText(v);
        bindTranslateText(v);
        bindPlayButton(v);
        bindShareButton(v);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(v)
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared player whenever the dialog pauses, so sound does not continue in the
        // background.
        MorseSoundPlayer.getInstance().release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result so the helper can match request code 0.
        CameraPermissionHelper.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        interstitialAd.loadAd();
    }

    /**
     * Reached only after the camera permission is confirmed. An empty encoding gets the same toast
     * as playMorse instead of a flash.
     */
    void flashMorseCode() {
        String morseCode = MorseCodec.encodeMorse(getActivity(), words, language);
        if (TextUtils.isEmpty(morseCode)) {
            Toast.makeText(requireContext(), R.string.morse_code_required, Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.lightMorse(morseCode);
    }

    public static class PreviewBuilder {
        String words;
        InputLanguage language;
        String title;
        boolean shareEnabled;

        /**
         * @param words       if <code>language</code> is a Hangul, must compose word sequence into a syllable phrase
         * @param language    inputLanguage
         */
        public PreviewBuilder(String words, InputLanguage language) {
            // Hangul input is composed into syllables before it is stored, so the preview text,
            // the sound, the flash and the share text all use the composed form.
            this.words = language == InputLanguage.HANGUL ? MorseCodec.composeHangul(words) : words;
            this.language = language;
        }

        /**
         * Title stays null and sharing stays off unless their setters were called first.
         */
        public PreviewFragment build() {
            return PreviewFragment.newInstance(this);
        }

        public PreviewBuilder setShareEnabled(boolean enabled) {
            shareEnabled = enabled;
            return this;
        }

        public PreviewBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
