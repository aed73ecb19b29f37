// Stand-in for outside code: a section of a list-section library for RecyclerView,
// holding an optional header item followed by a list of items.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

import com.xwray.groupie.databinding.BindableItem;

public class Section {
    private BindableItem<?> header;
    private final List<BindableItem<?>> items = new ArrayList<>();

    /** The adapter this section was added to, or null. */
    GroupAdapter<?> owner;
    /** The row offset of this section within the owning adapter. */
    int offset;

    /** Sets the header item, shown as the first row. */
    public Section setHeader(BindableItem<?> headerItem) {
        header = headerItem;
        notifyChanged();
        return this;
    }

    /** Adds one item at the end. */
    public Section add(BindableItem<?> item) {
        items.add(item);
        notifyChanged();
        return this;
    }

    /** Adds the given items at the end. */
    public Section addAll(List<? extends BindableItem<?>> newItems) {
        items.addAll(newItems);
        notifyChanged();
        return this;
    }

    /** Removes the given item; removing the header item clears the header. */
    public Section remove(Object item) {
        if (item != null && item == header) {
            header = null;
        } else {
            items.remove(item);
        }
        notifyChanged();
        return this;
    }

    /** Removes all items; the header stays. */
    public Section clear() {
        items.clear();
        notifyChanged();
        return this;
    }

    /** The number of rows, the header included. */
    public int getItemCount() {
        return (header != null ? 1 : 0) + items.size();
    }

    /** The item at the given row of this section; row 0 is the header if one is set. */
    public BindableItem<?> getItem(int position) {
        if (header != null) {
            if (position == 0) {
                return header;
            }
            return items.get(position - 1);
        }
        return items.get(position);
    }

    /** Notifies a change of the row at the given position of this section. */
    public void notifyItemChanged(int position) {
        if (owner != null) {
            owner.notifyItemChanged(offset + position);
        }
    }

    private void notifyChanged() {
        if (owner != null) {
            owner.sectionsChanged();
        }
    }
}
