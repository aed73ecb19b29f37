package com.cyvaria.morsecode.share;

import androidx.appcompat.widget.ShareActionProvider;

/**
 * Holds the three values as given. They are set only in the constructor and have no setters.
 */
public class ShareHolder {
    private ShareActionProvider provider;
    private androidx.core.app.l shareBuilder;
    private String text;

    public ShareHolder(
            ShareActionProvider provider, androidx.core.app.l shareBuilder, String text) {
        this.provider = provider;
        this.shareBuilder = shareBuilder;
        this.text = text;
    }

    public ShareActionProvider getProvider() {
        return this.provider;
    }

    public androidx.core.app.l getShareBuilder() {
        return this.shareBuilder;
    }

    public String getText() {
        return this.text;
    }
}
