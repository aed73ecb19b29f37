/*
 * Groups a ShareActionProvider, a ShareCompat.IntentBuilder and a text string into one object. All
 * three are assigned only in the constructor and are read back through getters, with no setters.
 * No copies are made, so callers get the same references they passed in.
 */
package com.cyvaria.morsecode.share;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ShareCompat;

public class ShareHolder {
    private ShareActionProvider provider;
    private ShareCompat.IntentBuilder shareBuilder;
    private String text;

    public ShareHolder(
            ShareActionProvider provider, ShareCompat.IntentBuilder shareBuilder, String text) {
        this.provider = provider;
        this.shareBuilder = shareBuilder;
        this.text = text;
    }

    public ShareActionProvider getProvider() {
        return this.provider;
    }

    public ShareCompat.IntentBuilder getShareBuilder() {
        return this.shareBuilder;
    }

    public String getText() {
        return this.text;
    }
}
