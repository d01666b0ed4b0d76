/*
 * Text view that replaces its typeface with the Roboto-Regular font from the app's assets in every
 * constructor, so the font applies whether the view is built in code or inflated from XML.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewRbBold extends AppCompatTextView {
    public TextViewRbBold(Context context) {
        super(context);
        setType(context);
    }

    public TextViewRbBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TextViewRbBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context) {
        // A new Typeface is created from the asset each time a view is constructed.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(face);
    }
}
