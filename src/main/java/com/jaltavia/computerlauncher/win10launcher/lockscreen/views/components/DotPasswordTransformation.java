/*
 * Makes a password field show each character as a filled circle by wrapping its text in a
 * MaskedCharSequence of the same length.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.components;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class DotPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

}
