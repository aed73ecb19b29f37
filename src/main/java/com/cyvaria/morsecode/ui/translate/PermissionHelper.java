package com.cyvaria.morsecode.ui.translate;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * The same request code, 1, is used for the request and for the result check. A different code in
 * one place would drop the result.
 */
final class PermissionHelper {

  private static final String [] CAMERA_PERMISSIONS = new String [] {
      Manifest.permission.CAMERA
  };

  /**
   * Input is dispatched at once when hasSelfPermissions returns true. Otherwise the request is made, and the
   * result comes back through onRequestPermissionsResult.
   */
  static void ensureCameraPermission(TranslateFragment translateFragment) {
    FragmentActivity activity = translateFragment.requireActivity();
    if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
      translateFragment.dispatchInput();
    } else {
      translateFragment.requestPermissions(CAMERA_PERMISSIONS, 1);
    }
  }

  static void handlePermissionResult(TranslateFragment translateFragment, int requestCode, int[] grantResults) {
    if (requestCode == 1 && PermissionUtils.verifyPermissions(grantResults)) {
      translateFragment.dispatchInput();
    }
  }
}
