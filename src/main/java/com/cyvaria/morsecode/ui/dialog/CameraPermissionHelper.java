/*
 * Gates flashing Morse code on the camera permission for a PreviewFragment. requestCameraAccess
 * flashes at once if the permission is held, otherwise either shows the fragment's rationale
 * dialog with a CameraPermissionRequest or asks the system directly. The fragment forwards the
 * system's answer to onCameraPermissionResult, which flashes on a grant and shows the denial toast
 * otherwise.
 */
package com.cyvaria.morsecode.ui.dialog;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    static void requestCameraAccess(PreviewFragment instance) {
        FragmentActivity context = instance.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, CAMERA_PERMISSIONS)) {
            instance.flashMorseCode();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(instance, CAMERA_PERMISSIONS)) {
            instance.showPermissionRationale(new CameraPermissionRequest(instance));
        } else {
            // Request code 0 must match the case handled in onCameraPermissionResult, or the
            // answer is ignored.
            instance.requestPermissions(CAMERA_PERMISSIONS, 0);
        }
    }

    static void onCameraPermissionResult(PreviewFragment instance, int requestCode, int[] grantResult) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResult)) {
                    instance.flashMorseCode();
                } else {
                    instance.showCameraDenied();
                }
                break;
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * The rationale dialog holds this request, and the weak reference keeps it from holding
         * the fragment alive. Once the fragment is collected, proceed and cancel do nothing.
         */
        private final WeakReference<PreviewFragment> fragmentRef;

        private CameraPermissionRequest(PreviewFragment instance) {
            fragmentRef = new WeakReference<>(instance);
        }

        @Override
        public void proceed() {
            PreviewFragment instance = fragmentRef.get();
            if (instance == null) {
                return;
            }
            instance.requestPermissions(CAMERA_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            PreviewFragment instance = fragmentRef.get();
            if (instance == null) {
                return;
            }
            instance.showCameraDenied();
        }
    }
}
