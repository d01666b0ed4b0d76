/*
 * Image view that takes part in drag and drop. When inflated from XML through the attribute
 * constructor, it registers itself with DropTargetRegistry; when built in code with only a
 * Context, it is not registered.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jaltavia.computerlauncher.win10launcher.controllers.DropTargetRegistry;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragItem;

public class StartImageView extends AppCompatImageView implements DragItem{

    public StartImageView(Context context) {
        super(context);
    }

    public StartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DropTargetRegistry.getInstance().register(this);
    }

    public void setTheme(String theme) {

    }
}
