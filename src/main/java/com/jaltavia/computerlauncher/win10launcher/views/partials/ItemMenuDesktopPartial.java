/*
 * A single menu row with an icon, a title and an optional arrow, set up either from XML attributes
 * or by setter calls after construction. It inflates item_menu_desktop into itself and keeps
 * references to the three child views. typeItem is a plain int that callers set and read back to
 * tell rows apart.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

public class ItemMenuDesktopPartial extends LinearLayout {
    private AppCompatImageView icon;
    private TextViewRbLight title;
    private AppCompatImageView arrow;
    private int typeItem;
    private boolean arrowVisible;

    public ItemMenuDesktopPartial(Context context) {
        super(context);
        initView(context, null);
    }

    public ItemMenuDesktopPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * With attributes, reads android:text, android:src and the custom menu_arrow attribute;
     * without them, the row shows whatever the layout defines until the setters are called.
     */
    private void initView(Context context, AttributeSet set) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.item_menu_desktop, this);
            icon = (AppCompatImageView) findViewById(R.id.imv_item_menu__icon);
            title = (TextViewRbLight) findViewById(R.id.txv_item_menu__title);
            arrow = (AppCompatImageView) findViewById(R.id.imv_item_menu__arrow);

            if (set != null) {
                // A string resource reference is resolved; plain text is taken as it stands.
                int textRes = set.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
                String text = textRes != 0 ? context.getString(textRes) : set.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
                title.setText(text);
                int src = set.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
                icon.setImageResource(src);

                TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.menu_desktop, 0, 0);
                // When absent the value is false and the arrow is hidden.
                arrowVisible = typedArray.getBoolean(R.styleable.menu_desktop_menu_arrow, false);

                if (!arrowVisible) {
                    // INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
                    arrow.setVisibility(INVISIBLE);
                } else {
                    arrow.setVisibility(VISIBLE);
                }
            }


        }
    }

    /**
     * Returns the value given to setTypeItem, or 0 if it was never set.
     */
    public int getTypeItem() {
        return typeItem;
    }

    /**
     * Applies the same visibility rule as the XML path, for rows built in code.
     */
    public void setArrow(boolean arrowVisible) {
        if (!arrowVisible) {
            arrow.setVisibility(INVISIBLE);
        } else {
            arrow.setVisibility(VISIBLE);
        }
    }

    public void setImageResource(int resId) {
        this.icon.setImageResource(resId);
    }

    public void setText(String text) {
        title.setText(text);
    }

    public void setTypeItem(int typeItem) {
        this.typeItem = typeItem;
    }
}
