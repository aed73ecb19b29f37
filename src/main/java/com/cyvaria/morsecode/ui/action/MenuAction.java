/*
 * Maps menu item ids to actions and their handler objects. fromMenuItem scans the constants in
 * declaration order and falls back to UNKNOWN, whose handler is a NoAction. SOUND carries a null
 * handler, so callers of getHandler must allow null.
 */
package com.cyvaria.morsecode.ui.action;

import android.view.MenuItem;

import com.cyvaria.morsecode.R;

public enum MenuAction {
    SOUND(R.id.action_sound, null),
    SHARE(R.id.action_share, new ShareAction()),
    BOOKMARK(R.id.action_bookmark, new BookmarkAction()),
    UNKNOWN(-1, new NoAction());

    private final int itemId;
    private final ActionHandler<?> handler;

    MenuAction(int itemId, ActionHandler<?> handler) {
        this.itemId = itemId;
        this.handler = handler;
    }

    public static MenuAction fromMenuItem(MenuItem item) {
        for (MenuAction action : values()) {
            if (action.getItemId() == item.getItemId()) {
                return action;
            }
        }
        return UNKNOWN;
    }

    public ActionHandler<?> getHandler() {
        return handler;
    }

    public int getItemId() {
        return itemId;
    }

}
