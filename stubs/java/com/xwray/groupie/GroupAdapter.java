// Stand-in for outside code: the RecyclerView adapter of a list-section library,
// showing the rows of the added sections one after another.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.xwray.groupie.databinding.BindableItem;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<GroupieViewHolder> {
    private final List<Section> sections = new ArrayList<>();

    /** Adds a section after the existing ones. */
    public GroupAdapter<VH> add(Section section) {
        sections.add(section);
        section.owner = this;
        sectionsChanged();
        return this;
    }

    /** Recomputes the section offsets and redraws every row. */
    void sectionsChanged() {
        int offset = 0;
        for (Section section : sections) {
            section.offset = offset;
            offset += section.getItemCount();
        }
        // Any added or changed section redraws every row through notifyDataSetChanged in this
        // stub, unlike Groupie, whose adapter notifies only the inserted, removed or changed row
        // ranges.
        notifyDataSetChanged();
    }

    private BindableItem<?> itemAt(int position) {
        int start = 0;
        for (Section section : sections) {
            int count = section.getItemCount();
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
        for (Section section : sections) {
            count += section.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return itemAt(position).getLayout();
    }

    @Override
    public GroupieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new GroupieViewHolder(binding);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(GroupieViewHolder holder, int position) {
        BindableItem item = itemAt(position);
        item.bind(holder.binding, position);
        holder.binding.executePendingBindings();
    }
}
