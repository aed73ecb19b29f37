package com.cyvaria.morsecode.ui.input;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.binding.AbstractBinding;

/**
 * Header item of the input list
 *
 */
public final class InputHeaderItem extends d.c.a.l.a<AbstractBinding> {

    @Override
    public int h() {
        return R.layout.input_list_header_layout;
    }

    @Override
    public void q(AbstractBinding viewBinding, int i) {
    }
}
