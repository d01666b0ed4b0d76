/*
 * Opens and closes the soft keyboard for a view through InputMethodManager; both methods skip the
 * call when the service is unavailable.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null)
            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // The view must hold focus for showSoftInput to attach the keyboard to it, so focus is
        // requested first.
        view.requestFocus();
        InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null)
            mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
