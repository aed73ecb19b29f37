/*
 * Dagger factory that turns AppModule.provideContext into a Provider. get() calls the static
 * provideContext, which asks the module for the application context and throws through
 * Preconditions.checkNotNull if it receives null.
 */
package com.cyvaria.morsecode.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(AppModule instance) {
        Context context = instance.provideContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
