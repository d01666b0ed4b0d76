/*
 * Feeds a fixed 28-cell desktop grid from a list of items, placing each item by its own index
 * rather than by its position in the list. getView asks getItemAt for the item that matches the
 * cell and fills a DragTileView from it, or blanks the tile when nothing matches. The list is the
 * one the caller passed in, so reloadItems and addItem change the caller's list as well. Every
 * tile passes its touch, click and long-click events to the DesktopPartial, and edit mode reaches
 * each tile on the next redraw.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.views.dragviews.DragTileView;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;

import java.util.ArrayList;

public class DesktopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, so the initial empty list is
     * discarded.
     */
    private ArrayList<BaseItem> desktopItems = new ArrayList<>();
    private GridView gridView;
    /**
     * Copied to every tile in getView; setEditMode redraws the grid so the tiles pick up the
     * change.
     */
    private boolean editMode = false;
    private DesktopPartial partial;

    public DesktopAdapter(Context context, GridView gridView, DesktopPartial partial, ArrayList<BaseItem> listApps) {
        this.context = context;
        this.gridView = gridView;
        this.partial = partial;
        desktopItems = listApps;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Searches all items for every cell, and the first match wins. A type 3 item counts only when
     * checked, and an item inside a folder never. Returns null for an empty cell.
     */
    public BaseItem getItemAt(int index) {
        for (BaseItem itm: desktopItems)
            if ((itm.getIndex() == index) && (itm.getItemType() != 3 || itm.isChecked()) && (itm.getContainer() == null || itm.getContainer().equals("")))
                return itm;
        return null;
    }

    public ArrayList<BaseItem> getItems() {
        return desktopItems;
    }


    /**
     * Only type 1 and type 2 items are stored, both in memory and in the database; any other type
     * is ignored, though the grid is still redrawn. The item's own index decides its cell, not its
     * place in the list.
     */
    public void addItem(BaseItem item) {
	    if (item.getItemType() == 1) {
		    desktopItems.add(item);
		    DatabaseManager.getInstance(context).insertItem(item);
	    } else if (item.getItemType() == 2) {
		    FolderItem folderItem = (FolderItem) item;
		    desktopItems.add(folderItem);
		    DatabaseManager.getInstance(context).insertItem(folderItem);
	    }

        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the shared list in place, so the caller's reference also sees the
     * database contents.
     */
    public void reloadItems() {
        desktopItems.clear();
        desktopItems.addAll(DatabaseManager.getInstance(context).getAllItems());
        notifyDataSetChanged();


    }

    /**
     * Removes the item from the database only; the in-memory list and the grid stay as they are
     * until reloadItems runs.
     */
    public void deleteItem(BaseItem item) {
        DatabaseManager.getInstance(context).deleteItemById(item);
    }

    @Override
    public int getCount() {
        // The grid always has 28 cells, however many items exist; a cell with no matching item
        // shows an empty tile.
        return 28;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DragTileView tile;
	    // A recycled tile keeps its last content, so each branch below must set or blank every
	    // visible part.
	    if (convertView == null) {
		    tile = new DragTileView(context);
		    tile.empty = true;
	    } else {
		    tile = (DragTileView) convertView;
	    }

        BaseItem item = getItemAt(position);
        if (item == null) {
	        tile.setEmpty(tile);
        } else if (item.getContainer() != null && !item.getContainer().equals("")) {
	        tile.setEmpty(tile);
        } else if (item.getItemType() == 1 || item.getItemType() == 4) {
	        // An icon name containing http is loaded as a URL, the marker package_name takes the
	        // installed app's icon, and any other name is looked up through IconResolver.
	        if (item.getIconName().contains("http")) {
		        tile.setImageUrl(item.getIconName());
	        } else if (item.getIconName().equals("package_name")) {
		        Log.e("XXXX", "seticon: " + item.getName());
		        // Cleared first, so a recycled tile shows no earlier item's icon when the app is
		        // missing or declares none.
		        tile.setImageResource(0);
		        AppItem itemApp = ((AppItem) item);
		        try {
			        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(itemApp.getPackageName(), 0);
			        if (ai.icon != 0) {
				        String icon = String.valueOf(Uri.parse("android.resource://" + itemApp.getPackageName() + "/" + ai.icon));
				        tile.setImageUrl(icon);
			        }
		        } catch (PackageManager.NameNotFoundException e) {
			        e.printStackTrace();
		        }

	        } else {
		        tile.setImageResource(IconResolver.getIconResource(item.getIconName()));
		        tile.setText(item.getName());
		        tile.setTag(item);
	        }
	        tile.setText(item.getName());
	        tile.setTag(item);
	        tile.empty = false;
        } else if (item.getItemType() == 3) {
	        if (item.isChecked()) {
		        tile.setImageResource(item.getIconResourceId());
		        tile.setText(item.getName());
		        tile.setTag(item);
		        tile.empty = false;
	        } else {
		        tile.setEmpty(tile);
	        }
        } else {
	        tile.setImageResource(item.getIconResourceId());
	        tile.setText(item.getName());
	        tile.setTag(item);
	        tile.empty = false;
        }

        // The cell number and tag let the DesktopPartial listeners tell which cell and which item
        // were touched.
        tile.setCellNumber(position);
        tile.setEditMode(editMode);
        tile.setOnTouchListener(partial);
        tile.setOnClickListener(partial);
        tile.setOnLongClickListener(partial);
        return tile;
    }
}
