// Stand-in for outside code: a section of a list-section library for RecyclerView,
// holding an optional header item followed by a list of items.
package d.c.a;

import java.util.ArrayList;
import java.util.List;

import d.c.a.l.a;

public class k {
    private a<?> header;
    private final List<a<?>> items = new ArrayList<>();

    /** The adapter this section was added to, or null. */
    c_2<?> owner;
    /** The row offset of this section within the owning adapter. */
    int offset;

    /** Sets the header item, shown as the first row. */
    public k J(a<?> headerItem) {
        header = headerItem;
        notifyChanged();
        return this;
    }

    /** Adds one item at the end. */
    public k g(a<?> item) {
        items.add(item);
        notifyChanged();
        return this;
    }

    /** Adds the given items at the end. */
    public k h(List<? extends a<?>> newItems) {
        items.addAll(newItems);
        notifyChanged();
        return this;
    }

    /** Removes the given item; removing the header item clears the header. */
    public k q(Object item) {
        if (item != null && item == header) {
            header = null;
        } else {
            items.remove(item);
        }
        notifyChanged();
        return this;
    }

    /** Removes all items; the header stays. */
    public k s() {
        items.clear();
        notifyChanged();
        return this;
    }

    /** The number of rows, the header included. */
    public int b() {
        return (header != null ? 1 : 0) + items.size();
    }

    /** The item at the given row of this section; row 0 is the header if one is set. */
    public a<?> getItem(int position) {
        if (header != null) {
            if (position == 0) {
                return header;
            }
            return items.get(position - 1);
        }
        return items.get(position);
    }

    /** Notifies a change of the row at the given position of this section. */
    public void n(int position) {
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
