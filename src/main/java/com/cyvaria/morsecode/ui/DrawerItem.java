/*
 * Pairs each drawer entry with its title string resource and its icon drawable resource, which the
 * adapter reads when it binds a row.
 */
package com.cyvaria.morsecode.ui;

import com.cyvaria.morsecode.R;

public enum DrawerItem {

  /**
   * Drawer positions come from the array order in MainActivity, not from these ordinals.
   */
  INPUT(R.string.drawer_title_input, R.drawable.ic_input),
  TRANSLATE(R.string.drawer_title_translate, R.drawable.ic_translate),
  BOOKMARK(R.string.drawer_title_bookmark, R.drawable.ic_bookmark),
  SETTING(R.string.drawer_title_setting, R.drawable.ic_settings),
  ABOUT_APPLICATION(R.string.drawer_title_about_application, R.drawable.ic_phone_android);

  private final int titleRes;
  private final int iconRes;

  DrawerItem(int titleRes, int iconRes) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
  }

  public int getIconRes() {
    return this.iconRes;
  }

  public int getTitleRes() {
    return this.titleRes;
  }
}
