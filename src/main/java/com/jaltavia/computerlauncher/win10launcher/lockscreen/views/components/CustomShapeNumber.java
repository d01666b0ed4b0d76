/*
 * Builds one keypad-style key: the view inflates item_button_password into itself, finds two text
 * views in it, and fills them from the shape_key and shape_caption XML attributes. Both texts are
 * upper-cased and white, and the key view gets the bgr_numpress drawable as its background. Only
 * the constructors that receive an AttributeSet run this setup.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbTahoma;

public class CustomShapeNumber extends FrameLayout {
    /**
     * Shows the shape_key text, while numberText shows shape_caption.
     */
    private TextViewRbTahoma numberButton;
    private TextViewRbTahoma numberText;

    /**
     * Runs no setup, so nothing is inflated and both text fields stay null.
     */
    public CustomShapeNumber(Context context) {
        super(context);
    }

    public CustomShapeNumber(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public CustomShapeNumber(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    // initilize custom shape
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // When the inflater service comes back null, the whole block is skipped and the view stays
        // empty.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.item_button_password, this);
            numberButton = (TextViewRbTahoma) findViewById(R.id.btn_partial_shape);
            numberText = (TextViewRbTahoma) findViewById(R.id.txv_partial_shape);
            // defStyleAttr lets a theme attribute supply defaults; the two-argument constructor
            // passes 0, so there only the XML values count.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CustomShapeNumber, defStyleAttr, 0);
            // Both attributes must be set in XML, because getString returns null for an absent
            // one and the toUpperCase calls below would throw.
            final String numberKey = typedArray.getString(R.styleable.CustomShapeNumber_shape_key);
            String text = typedArray.getString(R.styleable.CustomShapeNumber_shape_caption);
            numberText.setTextColor(Color.WHITE);
            numberButton.setTextColor(Color.WHITE);
            numberText.setText(text.toUpperCase());
            numberButton.setText(numberKey.toUpperCase());
            // Replaces whatever background the layout gave the key view; the caption view keeps
            // its own.
            numberButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bgr_numpress));
        }
    }
}
