// Stand-in for outside code: a RecyclerView view holder of a list-section library,
// holding the data binding of one row.
package com.xwray.groupie;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public GroupieViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
