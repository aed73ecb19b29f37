// Stand-in for outside code: the base class of a list-section library's RecyclerView items.
// An item names its data-binding layout and binds its data into that layout.
package com.xwray.groupie.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class BindableItem<B extends ViewDataBinding> {

    /** The layout resource id of this item; also used as its view type. */
    public abstract int getLayout();

    /** Binds this item's data into the inflated binding. */
    public abstract void bind(B binding, int position);
}
