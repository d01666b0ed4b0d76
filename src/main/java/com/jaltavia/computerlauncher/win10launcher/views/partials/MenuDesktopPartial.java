/*
 * The desktop context menu: four ItemMenuDesktopPartial rows that report taps to one
 * OnItemClickListener with the fixed positions 0, 1, 8 and 9. create inflates the menu detached
 * and records its target container through setTag, and show and hide then attach it to or remove
 * it from that container. The rows are looked up and wired in onFinishInflate, so the menu works
 * only when inflated from partial_menu_desktop.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltavia.computerlauncher.win10launcher.R;

public class MenuDesktopPartial extends LinearLayout implements View.OnClickListener {
    private ItemMenuDesktopPartial wallpaperItem;
    private ItemMenuDesktopPartial createFolderItem;
    private ItemMenuDesktopPartial desktopIconItem;
    private ItemMenuDesktopPartial colorItem;
    private OnItemClickListener listener;
    private ViewGroup parentContainer;

    public MenuDesktopPartial(Context context) {
        super(context);
    }

    public MenuDesktopPartial(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * Inflates with no parent, so the menu stays off screen until show is called; the container
     * goes in through setTag, which stores it in parentContainer.
     */
    public static MenuDesktopPartial create(Context context, ViewGroup parentContainer) {
        MenuDesktopPartial view = (MenuDesktopPartial) LayoutInflater.from(context).inflate(R.layout.partial_menu_desktop,
                null);
        view.setTag(parentContainer);
        return view;
    }

    public void show() {
        // Attaches only when the container has no children, so repeated calls do not add the menu
        // twice; if the container holds any other child, the menu is not shown.
        if (parentContainer.getChildCount() == 0) {
            parentContainer.addView(this);
        }

    }

    public void hide() {
        // Removes the menu only while it is attached to its own container; otherwise does nothing.
        if (getParent() != null) {
            if (parentContainer != null && getParent().equals(parentContainer)) {
                parentContainer.removeView(this);
            }
        }


    }

    /**
     * These positions match the cases in DesktopPartial.onItemClick; a listener must be set before
     * any row is tapped.
     */
    @Override
    public void onClick(View view) {
        if (view == wallpaperItem) {
            listener.onItemClick(view, 0);
        } else if (view == createFolderItem) {
            listener.onItemClick(view, 1);
        } else if (view == desktopIconItem) {
            listener.onItemClick(view, 8);
        } else if (view == colorItem) {
            listener.onItemClick(view, 9);

        }
    }

    /**
     * Runs once the XML children are inflated, so the four rows can be found and given this view
     * as their click listener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wallpaperItem = (ItemMenuDesktopPartial) findViewById(R.id.lnl_partial_menu_desktop__wallpaper);
        createFolderItem = (ItemMenuDesktopPartial) findViewById(R.id.lnl_partial_menu_desktop__create_folder);
        desktopIconItem = (ItemMenuDesktopPartial) findViewById(R.id.lnl_partial_menu_desktop__desktop_icon);
        colorItem = (ItemMenuDesktopPartial) findViewById(R.id.lnl_partial_menu_desktop__color);

        wallpaperItem.setOnClickListener(this);
        createFolderItem.setOnClickListener(this);
        desktopIconItem.setOnClickListener(this);
        colorItem.setOnClickListener(this);
    }

    public void setOnMenuDesktopListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A ViewGroup tag also becomes the container used by show and hide; any other tag is stored
     * only as the view's tag.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            parentContainer = (ViewGroup) tag;
        }
    }
}
