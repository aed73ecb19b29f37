package com.cyvaria.morsecode.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyvaria.morsecode.R;

import java.io.Serializable;

/**
 * This class shows a simple confirm/cancel dialog when changing certain settings. When user clicked
 * <i>ok</i> or <i>cancel</i> buttons, the target fragment is notified if it implements
 * {@link ConfirmCallback}.<br/>
 * The target fragment (such as {@link SettingsFragment}) is chosen through <i>setTargetFragment()</i>
 *
 * @see SettingsFragment
 */
public class ConfirmDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * data and the tag come back unchanged in ConfirmCallback. The tag tells the target which
     * setting asked. Both are kept in arguments so they survive recreation.
     */
    public static ConfirmDialogFragment newInstance(Serializable data, String assignedTag) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle_key_data", data);
        args.putString("bundle_key_tag", assignedTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Serializable data;
        String assignedTag;
        // Without arguments there is no data or tag to report, so this returns silently.
        if (getArguments() == null) {
            return;
        }

        // For a case when caller is not implementing ConfirmCallback
        if (!(getTargetFragment() instanceof ConfirmCallback)) {
            return;
        }
        data = getArguments().getSerializable("bundle_key_data");
        assignedTag = getArguments().getString("bundle_key_tag");
        // Only the positive and negative buttons are set, so any other value is ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                ((ConfirmCallback) getTargetFragment()).onConfirmed(data, assignedTag);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ((ConfirmCallback) getTargetFragment()).onCancelled(data, assignedTag);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This fragment is the listener for both buttons, and onClick dispatches on which.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.pref_change_confirm_message))
                .setNegativeButton(R.string.cancel, this)
                .setPositiveButton(R.string.ok, this)
                .create();
    }

    public interface ConfirmCallback {
        /**
         * Called when user has clicked <i>ok</i> button
         * on {@link ConfirmDialogFragment}
         *
         * @param data        the data passed on a callback fragment, check <i>Serializable</i>
         * @param assignedTag the tag set by {@link ConfirmDialogFragment#newInstance(Serializable, String)}
         * @see ConfirmDialogFragment
         */
        void onConfirmed(Serializable data, String assignedTag);

        /**
         * Called when user has clicked <i>cancel</i> button
         * on {@link ConfirmDialogFragment}
         *
         * @param data        the data passed on a callback fragment, check <i>Serializable</i>
         * @param assignedTag the tag set by {@link ConfirmDialogFragment#newInstance(Serializable, String)}
         * @see ConfirmDialogFragment
         */
        void onCancelled(Serializable data, String assignedTag);
    }
}
