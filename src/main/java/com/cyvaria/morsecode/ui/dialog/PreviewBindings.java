/*
 * Assigns a LighterController straight into the view model's lightUseCase field and does nothing
 * else.
 */
package com.cyvaria.morsecode.ui.dialog;

import com.cyvaria.morsecode.controller.LighterController;

public final class PreviewBindings {
    public static void injectLightUseCase(final MorseConfirmDialogViewModel viewModel, final LighterController controller) {
        viewModel.lightUseCase = controller;
    }
}
