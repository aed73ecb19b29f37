/*
 * Hides the soft keyboard by asking the input method manager to close it for the window of the
 * focused view; with no focused view it does nothing.
 */
package com.cyvaria.morsecode.codec

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

class KeyboardHelper {

    companion object {

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            var view = activity.currentFocus

            if (view != null) {
                // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED on screen.
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
