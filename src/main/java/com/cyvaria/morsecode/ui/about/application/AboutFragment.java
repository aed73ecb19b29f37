/*
 * Inflates the about layout and fills its version line with the manifest's version name, read
 * through the package manager and formatted by the app_version string. Once the view exists, the
 * action bar title is set. That happens in onViewCreated, where the host activity is attached, and
 * is skipped when the activity has no support action bar.
 */
package com.cyvaria.morsecode.ui.about.application;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvaria.morsecode.R;

/**
 * Shows the application's name and the version name from the manifest.
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView versionText = view.findViewById(R.id.about_version);
        try {
            String versionName = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.app_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version line empty instead of failing the screen.
            versionText.setText(null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActionBar ab = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.actionbar_title_about);
        }
    }
}
