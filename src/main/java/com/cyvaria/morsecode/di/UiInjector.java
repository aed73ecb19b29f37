/*
 * Declares two injection entry points, one per view model type; DaggerUiComponent implements both
 * by attaching a new LighterController.
 */
package com.cyvaria.morsecode.di;

import com.cyvaria.morsecode.ui.dialog.MorseConfirmDialogViewModel;
import com.cyvaria.morsecode.ui.translate.TranslateViewModel;

public interface UiInjector {
    void injectConfirmDialog(MorseConfirmDialogViewModel viewModel);

    void injectTranslate(TranslateViewModel viewModel);
}
