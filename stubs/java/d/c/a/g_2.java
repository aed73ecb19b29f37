// Stand-in for outside code: a RecyclerView view holder of a list-section library,
// holding the data binding of one row.
package d.c.a;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class g_2 extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public g_2(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
