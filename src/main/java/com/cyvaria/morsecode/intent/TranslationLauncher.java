package com.cyvaria.morsecode.intent;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.ui.translate.TranslateFragment;

/**
 * Launches the translation fragment based on an input intent.
 */
public class TranslationLauncher {
    private AppCompatActivity activity;

    /**
     * The activity supplies the fragment manager and is held for the launcher's whole lifetime.
     */
    public TranslationLauncher(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Displays text in Morse code.
     * @param text  Text to translate.
     */
    private void showTranslation(String text) {
        // Create a new Fragment to be placed in the activity layout
        TranslateFragment fragment = TranslateFragment.newInstance(text);

        // Place the fragment in the content frame
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Every translation goes into R.id.content_frame under the same tag, "translate_fragment".
        transaction.replace(R.id.content_frame, fragment, "translate_fragment");
        transaction.commit();
    }

    /**
     * Converts text to Morse if sent by the sharing intent.
     * @param intent    An intent sent by the sharing intent.
     */
    public void handleIntent(Intent intent) {
        // A missing or empty EXTRA_TEXT shows nothing. The intent itself must be non-null.
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (!TextUtils.isEmpty(text)) {
            showTranslation(text);
        }
    }
}
