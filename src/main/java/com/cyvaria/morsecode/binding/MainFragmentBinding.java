/*
 * Binds a view model's LiveData to a preview image and routes a click on that image to the view
 * model's confirm(). Changes are recorded as bits in dirtyFlags: 1 for the visibility LiveData, 2
 * for the loading LiveData, 4 for a new view model and 8 for a full invalidation. executeBindings
 * reads and clears these bits in one step, then refreshes only the view properties whose bits are
 * set. LiveData observers registered during a pass report back through onFieldChange, which sets
 * the matching bit so the next pass re-reads that value.
 */
package com.cyvaria.morsecode.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.listener.PositionClickListener;
import com.cyvaria.morsecode.listener.PositionClickListener.ItemClickCallback;
import com.cyvaria.morsecode.ui.dialog.MorseConfirmDialogViewModel;

public class MainFragmentBinding extends PreviewBindingBase implements ItemClickCallback {

    // Local Data Binding's variables
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the four views that have ids to their slots in the bindings array. Slots 0 and 1 are
     * not listed here; they hold the root layout and the preview image.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1 so every bit reads as pending, and the constructor's invalidateAll then narrows
     * it to 8.
     */
    private long dirtyFlags = -1;

    private final View.OnClickListener flashlightClickListener;
    private final LinearLayout rootLayout;

    static {
        final SparseIntArray presets = new SparseIntArray();
        presets.put(R.id.morse_code_text, 2);
        presets.put(R.id.translate_words_text, 3);
        presets.put(R.id.play_sound_button, 4);
        presets.put(R.id.share_button, 5);
        viewsWithIds = presets;
    }

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field slots 0 and 1 for the visibility and loading LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[3]);
        this.previewImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Position 1 is passed to onItemClick, which ignores it and calls confirm() on the current
        // view model.
        flashlightClickListener = new PositionClickListener(this, 1);
        setRootTag(root);
        // Sets bit 8, so the first pass installs the click listener and reads both LiveData
        // values.
        invalidateAll();
    }

    /**
     * Called for local field 1, the loading LiveData. fieldId 0 sets bit 2 so the next pass
     * recomputes the icon; any other fieldId is reported as unhandled.
     */
    private boolean onFlashOnChanged(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0 the same way: bit 1 makes the next pass re-read the visibility.
     */
    private boolean onVisibilityChanged(LiveData<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration in executeBindings: 0
        // is visibility and 1 is loading.
        switch (localFieldId) {
            case 0:
                return onVisibilityChanged((LiveData<Integer>) obj, fieldId);
            case 1:
                return onFlashOnChanged((LiveData<Boolean>) obj, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(MorseConfirmDialogViewModel vm) {
        // Bit 4 lies inside both masks 0xd and 0xe, so the next pass re-reads both LiveData from
        // the new view model and moves the observers to them.
        this.viewModel = vm;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone is enough: every mask checked in
            // executeBindings includes it.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Read once into a local so a concurrent setViewModel cannot swap it between the null
        // check and the call. With no view model, the click does nothing.
        final MorseConfirmDialogViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.confirm();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Integer boxedLightVisibility;
        Drawable previewImageDrawable = null;
        boolean loading = false;
        Boolean boxedLoading = null;
        int lightVisibility = 0;
        LiveData<Integer> lightVisibilityLiveData;
        LiveData<Boolean> loadingLiveData;
        // Copying and zeroing under the lock means a change that arrives during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MorseConfirmDialogViewModel viewModel = this.viewModel;

        if (((dirtyFlags & 0xfL) != 0)) {

            if (((dirtyFlags & 0xdL) != 0)) {

                // A null view model yields a null LiveData here, and that null is what gets
                // registered for slot 0.
                lightVisibilityLiveData = viewModel != null ? viewModel.getLightVisibility() : null;
                updateLiveDataRegistration(0, lightVisibilityLiveData);

                boxedLightVisibility = lightVisibilityLiveData != null ? lightVisibilityLiveData.getValue() : null;
                // safeUnbox turns a null value into 0, which is View.VISIBLE, so the image shows
                // until the LiveData holds a value.
                lightVisibility = ViewDataBinding.safeUnbox(boxedLightVisibility);
            }
            if (((dirtyFlags & 0xeL) != 0)) {

                loadingLiveData = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(1, loadingLiveData);

                boxedLoading = loadingLiveData != null ? loadingLiveData.getValue() : null;
                // A null loading value unboxes to false, which selects the flash-on icon.
                loading = ViewDataBinding.safeUnbox(boxedLoading);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (loading) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // For example, loading true shows ic_flash_light_off and loading false shows
                // ic_flash_light_on.
                if (loading) {
                    previewImageDrawable = AppCompatResources.getDrawable
                            (previewImage.getContext()
                                    , R.drawable.ic_flash_light_off);
                } else {
                    previewImageDrawable = AppCompatResources.getDrawable
                            (previewImage.getContext()
                                    , R.drawable.ic_flash_light_on);
                }
            }
        }
        // Only a full invalidation (bit 8) attaches the click listener; the listener itself never
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.previewImage.setOnClickListener(flashlightClickListener);
        }
        // previewImageDrawable is computed only under this same mask, so it is never applied while
        // still null from its declaration.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.previewImage, previewImageDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.previewImage.setVisibility(lightVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true before the first pass, because dirtyFlags starts at -1 and the constructor
            // sets 8.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
