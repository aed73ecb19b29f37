package com.cyvaria.morsecode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that store no views of their own; it only forwards its arguments to
 * ViewDataBinding.
 */
public abstract class AbstractBinding extends ViewDataBinding {

  protected AbstractBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * This layout declares no variables, so none is set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
