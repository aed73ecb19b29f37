/*
 * Callbacks the preview dialog offers for starting and stopping a Morse flash.
 */
package com.cyvaria.morsecode.ui.dialog;

public interface PreviewView {
    void requestFlash();
    void stopFlash();
}
