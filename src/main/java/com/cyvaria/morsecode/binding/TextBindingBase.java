/*
 * Abstract base that holds the two text views a subclass pulls from its layout. It forwards the
 * binding component, root and local field count to ViewDataBinding.
 */
package com.cyvaria.morsecode.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase extends ViewDataBinding {

    public final TextView firstText;

    public final TextView secondText;

    protected TextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * This layout declares no variables, so none is set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells the caller that the variable was not applied.
        return false;
    }
}
