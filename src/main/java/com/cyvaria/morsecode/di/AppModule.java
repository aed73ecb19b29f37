/*
 * Supplies the application context and builds a MorseLighter from a given context.
 * provideRepository makes a new instance on each call; DaggerUiComponent's DoubleCheck wrapping is
 * what keeps one per component.
 */
package com.cyvaria.morsecode.di;

import android.app.Application;
import android.content.Context;

import com.cyvaria.morsecode.data.light.MorseLighter;

public final class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public final Context provideContext() {
        return application.getApplicationContext();
    }

    public final MorseLighter provideRepository(Context context) {
        return new MorseLighter(context);
    }
}
