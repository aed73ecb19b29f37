/*
 * Lets the fragment in the content frame build the activity's options menu.
 */
package com.cyvaria.morsecode.ui;

import android.view.Menu;

public interface MenuContributor {
  public boolean populateMenu(Menu menu);
}
