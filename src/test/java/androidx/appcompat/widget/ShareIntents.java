package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

/** Reads the intent that a ShareActionProvider with the default history file was given. */
public final class ShareIntents {
    public static Intent current(Context context) {
        return ActivityChooserModel.get(context, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
    }
}
