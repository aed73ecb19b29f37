/*
 * Binding for the input list header layout, which has no id'd views and no variables. mapBindings
 * is given a size of 1 and a null id table, so it collects only the root into slot 0. It extends
 * AbstractBinding, which refuses every variable, and uses the same one-bit dirty cycle as the
 * input bindings.
 */
package com.cyvaria.morsecode.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InputListHeaderBindingImpl extends AbstractBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * A null table means no views beyond the root are collected.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    // views
    private final View headerView;

    public InputListHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private InputListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The root is kept as a plain View, so any root type in the layout fits this cast.
        this.headerView = (View) bindings[0];
        this.headerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a rebind as pending.
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
