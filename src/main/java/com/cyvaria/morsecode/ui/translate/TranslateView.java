/*
 * Screen callbacks the translate view model is given: request camera permission and reset the
 * view.
 */
package com.cyvaria.morsecode.ui.translate;

public interface TranslateView {
  void requestCameraPermission();

  void resetView();
}
