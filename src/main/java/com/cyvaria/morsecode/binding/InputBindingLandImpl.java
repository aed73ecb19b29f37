/*
 * Landscape binding for fragment_input, chosen by getDataBinder when the root carries the
 * landscape tag. It collects ten views into an array of 11 with the root in slot 0; the slot order
 * differs from the portrait table, for example ad_layout is slot 10 here. It hands nulls for the
 * views this layout lacks, and otherwise follows the same one-bit dirty cycle as the portrait
 * binding.
 */
package com.cyvaria.morsecode.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.morsecode.R;

/**
 * Binding class for landscape mode layout of the main input fragment
 */
public class InputBindingLandImpl extends InputBinding  {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Slot numbers must stay in step with the casts in the private constructor, and the array
        // size 11 passed to mapBindings must exceed the highest slot.
        VIEWS_WITH_IDS.put(R.id.input_recycler_view, 1);
        VIEWS_WITH_IDS.put(R.id.input_controller_layout, 2);
        VIEWS_WITH_IDS.put(R.id.delete_all_button, 3);
        VIEWS_WITH_IDS.put(R.id.preview_button, 4);
        VIEWS_WITH_IDS.put(R.id.morse_button, 5);
        VIEWS_WITH_IDS.put(R.id.delete_one_button, 6);
        VIEWS_WITH_IDS.put(R.id.new_line_button, 7);
        VIEWS_WITH_IDS.put(R.id.cheat_layout, 8);
        VIEWS_WITH_IDS.put(R.id.cheat_sheet_image, 9);
        VIEWS_WITH_IDS.put(R.id.ad_layout, 10);
    }

    // views
    private final LinearLayout rootLayout;

    public InputBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    private InputBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cheat sheet handle and upper layout get null because this table has no slot for
        // them; InputBinding stores neither, so its public fields are set in both variants.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[10]
                , (RelativeLayout) bindings[8]
                , null
                , (ImageView) bindings[9]
                , null
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[1]
                , (Button) bindings[5]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
        );
        // The landscape root is a LinearLayout, whereas the portrait root is a FrameLayout; the
        // cast must match the inflated variant.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // There are no expressions, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
