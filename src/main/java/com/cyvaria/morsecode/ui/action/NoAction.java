/*
 * Handler with no behaviour, used by MenuAction's UNKNOWN fallback.
 */
package com.cyvaria.morsecode.ui.action;

public class NoAction implements ActionHandler<Void> {
}
