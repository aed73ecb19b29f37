/*
 * Generic marker interface with no methods, for MenuAction's handler objects.
 */
package com.cyvaria.morsecode.ui.action;

public interface ActionHandler<T> {
}
