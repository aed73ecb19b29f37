/*
 * Builds a dependency graph from an AppModule. The Builder checks that a module was set, then the
 * component wraps the context and MorseLighter factories in DoubleCheck so each is created once
 * and shared. Every injection call makes a new LighterController around that shared MorseLighter
 * and hands it to the view model: through PreviewBindings for the confirm dialog and
 * ViewModelBinder for the translate screen.
 */
package com.cyvaria.morsecode.di;

import android.content.Context;

import com.cyvaria.morsecode.controller.LighterController;
import com.cyvaria.morsecode.data.light.MorseLighter;
import com.cyvaria.morsecode.ui.dialog.MorseConfirmDialogViewModel;
import com.cyvaria.morsecode.ui.dialog.PreviewBindings;
import com.cyvaria.morsecode.ui.translate.TranslateViewModel;
import com.cyvaria.morsecode.ui.translate.ViewModelBinder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerUiComponent implements UiInjector {
    private Provider<Context> contextProvider;
    private Provider<MorseLighter> repositoryProvider;

    private DaggerUiComponent(AppModule appModule) {
        initialize(appModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private LighterController createLighterController() {
        // Not scoped: each call yields a new controller, though all controllers share the one
        // MorseLighter.
        return new LighterController(this.repositoryProvider.get());
    }

    private void initialize(AppModule appModule) {
        // Order matters here: the repository factory takes contextProvider, so contextProvider
        // must be assigned first. DoubleCheck caches the first result for the lifetime of this
        // component.
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
        this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(appModule, this.contextProvider));
    }

    private MorseConfirmDialogViewModel injectConfirmDialogDependencies(MorseConfirmDialogViewModel viewModel) {
            // The dialog's view model receives its controller through PreviewBindings rather than a
            // setter on itself.
            PreviewBindings.injectLightUseCase(viewModel, createLighterController());
        return viewModel;
    }

    private TranslateViewModel injectTranslateDependencies(TranslateViewModel translateViewModel) {
        // Follows the same pattern as the dialog, giving each translate view model a fresh
        // controller.
        ViewModelBinder.bindDependency(translateViewModel, createLighterController());
        return translateViewModel;
    }

    @Override
    public void injectConfirmDialog(MorseConfirmDialogViewModel viewModel) {
        injectConfirmDialogDependencies(viewModel);
    }

    @Override
    public void injectTranslate(TranslateViewModel translateViewModel) {
        injectTranslateDependencies(translateViewModel);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder setModule(AppModule appModule) {
            // A null module fails here at once rather than later at build().
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public UiInjector build() {
            // Throws IllegalStateException if setModule was never called.
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            return new DaggerUiComponent(this.appModule);
        }
    }
}
