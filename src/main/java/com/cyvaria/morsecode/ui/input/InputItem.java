/*
 * Groupie list item that shows one TextPair in the input list. Each bind writes the pair's first
 * string to firstText and its second string to secondText.
 */
package com.cyvaria.morsecode.ui.input;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.binding.TextBindingBase;
import com.xwray.groupie.databinding.BindableItem;
import com.cyvaria.morsecode.share.TextPair;

/**
 * List item showing a morse code and its translation
 *
 */
public final class InputItem extends BindableItem<TextBindingBase> {
    /**
     * Fixed at construction, so every bind shows the same pair.
     */
    private final TextPair morseModel;

    /**
     *
     * @param morseModel an appropriate model object
     */
    public InputItem(TextPair morseModel) {
        this.morseModel = morseModel;
    }

    @Override
    public int getLayout() {
        return R.layout.item_input_list;
    }

    @Override
    public void bind(TextBindingBase viewBinding, int i) {
        viewBinding.firstText.setText(morseModel.first);
        viewBinding.secondText.setText(morseModel.second);
    }

    /**
     * Returns the pair passed to the constructor.
     */
    public TextPair getMorseModel() {
        return morseModel;
    }
}
