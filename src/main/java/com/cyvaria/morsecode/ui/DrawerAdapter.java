/*
 * Binds drawer entries to rows that show a title and a tinted icon, and highlights the row whose
 * position equals the stored selection. Rows are recycled through a holder kept in each view's
 * tag, and a change of selection redraws the whole list.
 */
package com.cyvaria.morsecode.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaria.morsecode.R;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

  /**
   * Cast to Activity when inflating, so the adapter must be built with an Activity.
   */
  private Context context;
  private int layoutRes;
  private int selectedPosition;

  public DrawerAdapter(Context context, int layoutRes,
                       DrawerItem[] items, int selectedPosition) {
    super(context, layoutRes, items);

    this.context = context;
    this.layoutRes = layoutRes;
    this.selectedPosition = selectedPosition;
  }

  /**
   * Sets the highlighted position and refreshes the list.
   */
  void setSelectedPosition(int position) {
    this.selectedPosition = position;
    this.notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder = null;
    if (convertView == null) {
      convertView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);
      holder = new DrawerAdapter.ViewHolder();

      holder.titleView = convertView.findViewById(R.id.title);
      holder.iconView = convertView.findViewById(R.id.icon);

      convertView.setTag(holder);
    } else {
      // A recycled view already carries its holder, so each row looks up its views by id only
      // once, when it is inflated.
      holder = (DrawerAdapter.ViewHolder) convertView.getTag();
    }

    DrawerItem item = getItem(position);
    if (item != null) {
      holder.titleView.setText(item.getTitleRes());
      holder.iconView.setImageResource(item.getIconRes());
    }

    // Colors are set on every bind because a recycled view may still carry the highlight from an
    // earlier position. With selection 2, row 2 gets the primary dark color for both text and
    // icon, and the other rows get black text and gray icons.
    int textColor = (position == this.selectedPosition)
        ? convertView.getResources().getColor(R.color.theme_primary_dark)
        : convertView.getResources().getColor(android.R.color.black);

    Resources resources = convertView.getResources();
    int iconColor = (position == this.selectedPosition)
        ? resources.getColor(R.color.theme_primary_dark)
        : resources.getColor(R.color.drawer_icon_gray);

    holder.titleView.setTextColor(textColor);
    holder.iconView.setColorFilter(iconColor);

    return convertView;
  }

  static class ViewHolder {
    TextView titleView;
    ImageView iconView;
  }
}
