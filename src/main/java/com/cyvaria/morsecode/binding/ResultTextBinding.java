/*
 * Binds a layout of two text views under a LinearLayout root that has no variables or observed
 * data, so a binding pass changes nothing on screen. mapBindings fills three slots: the root, then
 * the views with ids morse_text and translate_text, which become firstText and secondText. The
 * dirty flag only tracks whether a pass is still owed.
 */
package com.cyvaria.morsecode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvaria.morsecode.R;

public class ResultTextBinding extends TextBindingBase {

    // Local Data Binding's variables
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1;

    private final LinearLayout rootLayout;

    static {
        final SparseIntArray presets = new SparseIntArray();
        presets.put(R.id.morse_text, 1);
        presets.put(R.id.translate_text, 2);
        viewsWithIds = presets;
    }

    public ResultTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ResultTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is ever observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is only one state: a pass is either pending or
            // not.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, after which hasPendingBindings reports false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
