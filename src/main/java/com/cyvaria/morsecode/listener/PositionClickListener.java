package com.cyvaria.morsecode.listener;

import android.view.View;

/**
 * The position is captured at construction, so a click reports that fixed value even if the item
 * has since moved.
 */
public final class PositionClickListener implements View.OnClickListener {
    public interface ItemClickCallback {
        /**
         * Handles a click event on the object at the specified position.
         * @param position  The position of the object this listener is attached to.
         * @param view      The View that was clicked.
         */
        void onItemClick(int position, View view);
    }

    final int position;
    final ItemClickCallback callback;

    /**
     * Creates an on-click listener attached to an element at the specified position.
     * @param callback  The function {@code onItemClick(position, view)} to call.
     * @param position  The position of the object this listener is attached to.
     */
    public PositionClickListener(
            ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Throws NullPointerException on click if the listener was built with a null callback.
        this.callback.onItemClick(this.position, view);
    }
}
