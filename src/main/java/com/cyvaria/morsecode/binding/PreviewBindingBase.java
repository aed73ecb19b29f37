/*
 * Abstract base binding for the input preview layout, keeping the preview image and a
 * MorseConfirmDialogViewModel for subclasses. setVariable routes variable id 1 to the abstract
 * setViewModel and refuses every other id.
 */
package com.cyvaria.morsecode.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyvaria.morsecode.ui.dialog.MorseConfirmDialogViewModel;

/**
 * Abstract binding class for the input preview layout
 */
public abstract class PreviewBindingBase extends ViewDataBinding {

    public final ImageView previewImage;

    protected MorseConfirmDialogViewModel viewModel;

    /**
     * Only previewImage is stored; the other view arguments are accepted for the shared signature
     * but are not kept.
     */
    protected PreviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView previewImage, TextView morseCodeText, ImageView playSoundButton, ImageView shareButton, TextView translateWordsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
    }

    public abstract void setViewModel(MorseConfirmDialogViewModel viewModel);

    /**
     * Variable id 1 is the view model, the id setViewModel notifies.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        // A variable of another type throws ClassCastException here instead of returning false,
        // while null passes the cast.
        setViewModel((MorseConfirmDialogViewModel) variable);
        return true;
    }
}
