/*
 * Builds a plain alert dialog with a title, a message and one OK button; the null listener means
 * OK only dismisses it, and when to show it is left to the caller.
 */
package com.cyvaria.morsecode.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyvaria.morsecode.R;

/**
 * Told once after an update; MainActivity decides when through AppPreferences.
 */
public class VersionUpDialog extends DialogFragment {

    public static VersionUpDialog newInstance() {
        return new VersionUpDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.version_up_title)
                .setMessage(R.string.version_up_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
