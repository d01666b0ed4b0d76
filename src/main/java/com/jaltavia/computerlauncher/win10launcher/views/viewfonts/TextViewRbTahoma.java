/*
 * Text view that draws its text in the Tahoma face loaded from the app's assets.
 */
package com.jaltavia.computerlauncher.win10launcher.views.viewfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewRbTahoma extends AppCompatTextView {

    public TextViewRbTahoma(Context context) {
        super(context);
        setType(context);
    }

    public TextViewRbTahoma(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TextViewRbTahoma(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setType(context);
    }

    /**
     * Each constructor calls this after super, so the face applies whether the view is created in
     * code or inflated from a layout; the asset is loaded anew for every instance.
     */
    private void setType(Context context) {
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/TAHOMA.TTF");
        setTypeface(myFont);
    }
}
