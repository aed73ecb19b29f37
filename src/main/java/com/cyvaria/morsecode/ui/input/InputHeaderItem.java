/*
 * Groupie list item that inflates the input list header layout. bind sets no data, so the header
 * shows only what the layout defines.
 */
package com.cyvaria.morsecode.ui.input;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.binding.AbstractBinding;
import com.xwray.groupie.databinding.BindableItem;

/**
 * Header item of the input list
 *
 */
public final class InputHeaderItem extends BindableItem<AbstractBinding> {

    @Override
    public int getLayout() {
        return R.layout.input_list_header_layout;
    }

    @Override
    public void bind(AbstractBinding viewBinding, int i) {
    }
}
