// Stand-in for outside code: the RecyclerView adapter of a list-section library,
// showing the rows of the added sections one after another.
package d.c.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import d.c.a.l.a;

public class c_2<VH extends g_2> extends RecyclerView.Adapter<g_2> {
    private final List<k> sections = new ArrayList<>();

    /** Adds a section after the existing ones. */
    public c_2<VH> G(k section) {
        sections.add(section);
        section.owner = this;
        sectionsChanged();
        return this;
    }

    /** Recomputes the section offsets and redraws every row. */
    void sectionsChanged() {
        int offset = 0;
        for (k section : sections) {
            section.offset = offset;
            offset += section.b();
        }
        notifyDataSetChanged();
    }

    private a<?> itemAt(int position) {
        int start = 0;
        for (k section : sections) {
            int count = section.b();
            if (position < start + count) {
                return section.getItem(position - start);
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + ", count " + start);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (k section : sections) {
            count += section.b();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return itemAt(position).h();
    }

    @Override
    public g_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new g_2(binding);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(g_2 holder, int position) {
        a item = itemAt(position);
        item.q(holder.binding, position);
        holder.binding.executePendingBindings();
    }
}
