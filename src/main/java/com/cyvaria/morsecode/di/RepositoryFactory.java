/*
 * Dagger factory for MorseLighter. get() fetches a context from the supplied provider on each call
 * and passes it, with the module, to the static provideRepository, which calls
 * AppModule.provideRepository and rejects a null result. Without outside caching, every get()
 * builds a new MorseLighter; DaggerUiComponent wraps this factory in DoubleCheck to keep one.
 */
package com.cyvaria.morsecode.di;

import android.content.Context;

import com.cyvaria.morsecode.data.light.MorseLighter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<MorseLighter> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public RepositoryFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static RepositoryFactory create(AppModule module, Provider<Context> contextProvider) {
        return new RepositoryFactory(module, contextProvider);
    }

    public static MorseLighter provideRepository(AppModule instance, Context context) {
        MorseLighter morseLighter = instance.provideRepository(context);
        Preconditions.checkNotNull(morseLighter, "Cannot return null from a non-@Nullable @Provides method");
        return morseLighter;
    }

    @Override
    public MorseLighter get() {
        return provideRepository(this.module, this.contextProvider.get());
    }
}
