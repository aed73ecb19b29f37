/*
 * Binds the translate fragment's flash button to TranslateViewModel: two LiveData values drive its
 * visibility and its image, and clicks go back to the view model. Every change reaches
 * executeBindings through bits in mDirtyFlags, listed in the flag mapping. setViewModel sets 0x4,
 * a LiveData change sets 0x1 or 0x2 through onFieldChange, and invalidateAll sets 0x8.
 * executeBindings takes and clears the bits under the lock, then re-reads and re-registers only
 * the LiveData its bits call for, and writes only the matching view properties.
 */
package com.cyvaria.morsecode.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.listener.PositionClickListener;
import com.cyvaria.morsecode.ui.translate.TranslateViewModel;

/**
 * Binding class for the Translate Fragment
 */
public class TranslateBindingImpl extends TranslateBindingBase implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Slots start at 2; slot 1, which the constructor reads as the flash button, is not filled
        // through this id table.
        VIEWS_WITH_IDS.put(R.id.translate_input_text, 2);
        VIEWS_WITH_IDS.put(R.id.translate_sound_button, 3);
        VIEWS_WITH_IDS.put(R.id.translate_summary_layout, 4);
        VIEWS_WITH_IDS.put(R.id.translate_status_text, 5);
        VIEWS_WITH_IDS.put(R.id.translate_to_morse_text, 6);
        VIEWS_WITH_IDS.put(R.id.translate_to_language_spinner, 7);
        VIEWS_WITH_IDS.put(R.id.translate_result_text, 8);
        VIEWS_WITH_IDS.put(R.id.ad_layout, 9);
    }

    // views
    private final FrameLayout rootLayout;
    // listeners
    private final View.OnClickListener flashClickListener;

    public TranslateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    private TranslateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching ids 0 and 1 used with
        // updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[9]
                , (EditText) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[8]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[4]
                , (Spinner) bindings[7]
                , (TextView) bindings[6]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flashButton.setTag(null);
        setRootTag(root);
        // One listener with selector id 1 is built here and reused; clicks reach onItemClick
        // below.
        flashClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both masks 0xd and 0xe, so the first pass reads both LiveData
            // values, sets image and visibility, and attaches the click listener.
            mDirtyFlags = 0x8;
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
        switch (localFieldId) {
            case 0 :
                // Field ids match the updateLiveDataRegistration calls in executeBindings(): 0 for visibility
                // and 1 for the flash-light state.
                return onVisibilityChanged((LiveData<Integer>) variable, fieldId);
            case 1 :
                return onFlashLightOnChanged((LiveData<Boolean>) variable, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the "_all" id in DataBinderMapperImpl, meaning the whole LiveData value
     * changed; setting 0x2 makes the next pass redo only the drawable, and returning true tells
     * the library a rebind is needed.
     */
    private boolean onFlashLightOnChanged(LiveData<Boolean> observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Setting 0x1 makes the next pass redo only the visibility; other field ids are ignored.
     */
    private boolean onVisibilityChanged(LiveData<Integer> observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 0x4 lies in both masks 0xd and 0xe, so a new view model makes the next pass re-read and
     * re-register both of its LiveData; notifyPropertyChanged(1) tells observers of the viewModel
     * variable.
     */
    @Override
    public void setViewModel(TranslateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TranslateViewModel viewModel = this.viewModel;
        int flashButtonVisibility = 0;
        Drawable flashButtonDrawable = null;
        LiveData<Integer> flashButtonVisibilityLiveData = null;
        LiveData<Boolean> flashLightOnLiveData = null;

        // 0xf covers flags 0 to 3, the only ones set from outside this method.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is visibility, view model and invalidate-all: a setViewModel call (0x4) enters
            // here, while a flash light change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFlashButtonVisibility()
                    flashButtonVisibilityLiveData = viewModel.getFlashButtonVisibility();
                }
                // The registration is refreshed even when the LiveData is null, so id 0 follows
                // whatever view model is current.
                updateLiveDataRegistration(0, flashButtonVisibilityLiveData);

                // With no view model or no value, the visibility falls to 0, which setVisibility
                // treats as View.VISIBLE.
                Integer boxedFlashButtonVisibility = null;
                if (flashButtonVisibilityLiveData != null) {
                    // read viewModel.getFlashButtonVisibility().getValue()
                    boxedFlashButtonVisibility = flashButtonVisibilityLiveData.getValue();
                }

                // a missing value counts as 0
                flashButtonVisibility = ViewDataBinding.safeUnbox(boxedFlashButtonVisibility);
            }
            // 0xe is flash light, view model and invalidate-all; a visibility change alone (0x1)
            // skips this block.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFlashLightOn()
                    flashLightOnLiveData = viewModel.getFlashLightOn();
                }
                updateLiveDataRegistration(1, flashLightOnLiveData);

                Boolean boxedFlashLightOn = null;
                if (flashLightOnLiveData != null) {
                    // read viewModel.getFlashLightOn().getValue()
                    boxedFlashLightOn = flashLightOnLiveData.getValue();
                }
                // A missing value unboxes to false, so the light counts as off and
                // ic_flash_light_on is chosen.
                boolean flashLightOn = ViewDataBinding.safeUnbox(boxedFlashLightOn);
                if ((dirtyFlags & 0xeL) != 0) {
                    // The 0x20 or 0x10 bit records the chosen drawable branch in the local copy
                    // only.
                    dirtyFlags |= flashLightOn ? 0x20L : 0x10L;
                }

                // read FlashButton.getContext()
                flashButtonDrawable = AppCompatResources.getDrawable(flashButton.getContext(), flashLightOn
                        ? R.drawable.ic_flash_light_off
                        : R.drawable.ic_flash_light_on);
            }
        }
        // The click listener is attached only on an invalidate-all pass, such as the one that
        // invalidateAll requests.
        if ((dirtyFlags & 0x8L) != 0) {
            this.flashButton.setOnClickListener(flashClickListener);
        }
        // Image and visibility are written under the same masks that computed them, so a pass
        // caused by one LiveData leaves the other property as it was instead of resetting it to
        // the null or 0 defaults.
        if ((dirtyFlags & 0xeL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.flashButton, flashButtonDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.flashButton.setVisibility(flashButtonVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int selectorId, View view) {
        // localize variables for thread safety
        TranslateViewModel viewModel = this.viewModel;
        // A click that arrives before a view model is set is ignored.
        if (viewModel != null) {
            viewModel.onFlashButtonClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getFlashButtonVisibility()
        flag 1 (0x2L): viewModel.getFlashLightOn()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): flash light off
        flag 5 (0x20L): flash light on
    flag mapping end*/
}
