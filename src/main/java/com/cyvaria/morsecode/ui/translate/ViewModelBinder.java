/*
 * Injects a LighterController by writing it straight into the view model's lighterController
 * field, which must therefore be visible within this package.
 */
package com.cyvaria.morsecode.ui.translate;

import com.cyvaria.morsecode.controller.LighterController;

public final class ViewModelBinder {

  public static void bindDependency(TranslateViewModel viewModel,
      LighterController lighterController) {
    viewModel.lighterController = lighterController;
  }
}
