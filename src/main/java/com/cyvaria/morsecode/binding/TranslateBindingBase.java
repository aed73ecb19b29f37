/*
 * Abstract base binding for the translate fragment, exposing the ad container and the flash button
 * and holding a TranslateViewModel for subclasses. setVariable sends variable id 1, the viewModel
 * id named in DataBinderMapperImpl, to the abstract setViewModel and refuses every other id.
 */
package com.cyvaria.morsecode.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyvaria.morsecode.ui.translate.TranslateViewModel;

/**
 * Abstract binding class for the Translate Fragment
 */
public abstract class TranslateBindingBase extends ViewDataBinding {

    public final FrameLayout adLayout;

    public final ImageView flashButton;

    protected TranslateViewModel viewModel;

    /**
     * Only adLayout and flashButton are stored; the other views are accepted for the shared
     * signature but are not kept.
     */
    protected TranslateBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, EditText translateInputText, ImageView flashButton, TextView translateResultText, ImageView translateSoundButton, TextView translateStatusText, LinearLayout translateSummaryLayout, Spinner translateToLanguageSpinner, TextView translateToMorseText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.flashButton = flashButton;
    }

    public abstract void setViewModel(TranslateViewModel viewModel);

    /**
     * Variable id 1 is the view model, the id setViewModel notifies.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        // A variable of another type throws ClassCastException here rather than returning false,
        // and null passes the cast.
        setViewModel((TranslateViewModel) variable);
        return true;
    }
}
