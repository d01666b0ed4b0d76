/*
 * Text view that draws its text in the thin Roboto face, the same asset the thin button uses.
 */
package com.jaltavia.computerlauncher.win10launcher.views.viewfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewRbThin extends AppCompatTextView {

    public TextViewRbThin(Context context) {
        super(context);
        setType(context);
    }

    public TextViewRbThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TextViewRbThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setType(context);
    }

    /**
     * Each constructor calls this after super, so the face applies whether the view is created in
     * code or inflated from a layout; the asset is loaded anew for every instance.
     */
    private void setType(Context context) {
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        setTypeface(myFont);
    }
}
