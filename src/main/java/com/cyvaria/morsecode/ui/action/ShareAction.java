/*
 * Puts plain text into the holder's share intent builder and hands the built intent to the
 * holder's share action provider. It returns false and leaves the provider untouched when the text
 * is null or empty.
 */
package com.cyvaria.morsecode.ui.action;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ShareCompat;

import com.cyvaria.morsecode.share.ShareHolder;

public class ShareAction implements ActionHandler<ShareHolder> {

    public boolean share(Context context, ShareHolder holder) {
        String text = holder.getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ShareActionProvider provider = holder.getProvider();
        ShareCompat.IntentBuilder shareBuilder = holder.getShareBuilder();
        shareBuilder.setText(text);
        shareBuilder.setType("text/plain");
        // The intent is built only after text and type are set, so the provider receives both.
        provider.setShareIntent(shareBuilder.getIntent());
        return true;
    }

}
