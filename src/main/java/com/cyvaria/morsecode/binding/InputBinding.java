/*
 * Abstract base binding shared by the portrait and landscape input layouts, exposing the views the
 * fragment code reads. Subclasses pass in views collected by mapBindings, and this class keeps
 * only the ad container and the input list as public fields.
 */
package com.cyvaria.morsecode.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract Binding for Input Fragment
 */
public abstract class InputBinding extends ViewDataBinding {

    public final FrameLayout adLayout;

    public final RecyclerView inputRecyclerView;

    /**
     * The constructor takes every view of the layout so both variants share one signature, but it
     * stores only adLayout and inputRecyclerView, so the other arguments may be null.
     */
    protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, RelativeLayout cheatLayout, TextView cheatSheetHandle, ImageView cheatSheetImage, ScrollView cheatUpperLayout, ImageView deleteAllButton, ImageView deleteOneButton, LinearLayout inputControllerLayout, RecyclerView inputRecyclerView, Button morseButton, ImageView newLineButton, ImageView previewButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.inputRecyclerView = inputRecyclerView;
    }

    /**
     * This layout declares no variables, so none is set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The input layouts declare no variables, so every id is refused.
        return false;
    }
}
