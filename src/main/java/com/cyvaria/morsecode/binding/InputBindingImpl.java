/*
 * Portrait binding for fragment_input. Construction walks the inflated view tree once with
 * mapBindings, which gathers the views listed in VIEWS_WITH_IDS into an array whose slot 0 is the
 * root, and hands them to InputBinding. The binding has no variables and observes nothing, so its
 * rebind cycle is minimal: invalidateAll sets one dirty bit and requests a rebind, and
 * executeBindings only clears it.
 */
package com.cyvaria.morsecode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.morsecode.R;

/**
 * Initial Binding Class for Input Fragment
 */
public class InputBindingImpl extends InputBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Values are slots in the array mapBindings returns; slot 0 holds the root, so the ids run 1
     * to 12 and the size 13 passed to mapBindings must be one more than the highest slot.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.input_recycler_view, 1);
        VIEWS_WITH_IDS.put(R.id.input_controller_layout, 2);
        VIEWS_WITH_IDS.put(R.id.delete_all_button, 3);
        VIEWS_WITH_IDS.put(R.id.preview_button, 4);
        VIEWS_WITH_IDS.put(R.id.morse_button, 5);
        VIEWS_WITH_IDS.put(R.id.delete_one_button, 6);
        VIEWS_WITH_IDS.put(R.id.new_line_button, 7);
        VIEWS_WITH_IDS.put(R.id.ad_layout, 8);
        VIEWS_WITH_IDS.put(R.id.cheat_layout, 9);
        VIEWS_WITH_IDS.put(R.id.cheat_upper_layout, 10);
        VIEWS_WITH_IDS.put(R.id.cheat_sheet_image, 11);
        VIEWS_WITH_IDS.put(R.id.cheat_sheet_handle, 12);
    }
    // views
    private final FrameLayout rootLayout;

    public InputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Casts pick slots in the order of the InputBinding constructor parameters, not in slot order:
     * slot 8, ad_layout, fills the first parameter, adLayout.
     */
    private InputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[12]
                , (ImageView) bindings[11]
                , (ScrollView) bindings[10]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[1]
                , (Button) bindings[5]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag was needed only to choose this variant; once it is cleared, setRootTag
        // attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; any nonzero value makes hasPendingBindings
            // report a pending rebind.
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
