/*
 * Lists the apps inside a folder in a grid, one AppItem per list position. getView reuses rows
 * through a FolderViewHolder stored in the view's tag. It picks the icon source from the item's
 * icon name: a URL loaded by Glide, the installed app's own icon, or a resource found by
 * IconResolver. removeItem and add change the list in place and redraw the grid.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;

import java.util.List;

/**
 * Adapter to show {@link com.jaltavia.computerlauncher.win10launcher.models.FolderItem }
 */

public class FolderAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes made here also appear in the caller's list.
     */
    private List<AppItem> items;
    private Context context;
    private LayoutInflater inflater;

    public FolderAdapter(Context context, List<AppItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public AppItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Drops the item from the folder view, then writes it through DatabaseManager.insertItem; the
     * item's fields at that moment decide what the database stores.
     */
    public void removeItem(AppItem item) {
        items.remove(item);
        notifyDataSetChanged();
        DatabaseManager.getInstance(context).insertItem(item);
    }

    public void add(AppItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // The first use inflates the row and caches its child views in the tag; later calls reuse
        // them without searching by id again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grv_folder, parent, false);
            holder = FolderViewHolder.fromLayout(((RelativeLayout) convertView));
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        AppItem item = getItemAt(position);
        // Types 1 and 4 choose their icon by icon name; every other type uses its stored resource
        // id.
        if (item.getItemType() == 1 || item.getItemType() == 4) {
            if (item.getIconName().contains("http")) {
                com.bumptech.glide.Glide.with(context).load(item.getIconName()).into(holder.icon);
            } else if (item.getIconName().equals("package_name")) {
                // Cleared first, so a recycled row shows no earlier item's icon when the app is
                // missing or declares none.
                holder.icon.setImageDrawable(null);
                try {
                    // A missing package is logged and the row keeps the cleared icon;
                    // getApplicationInfo is used only to check that the app declares an icon
                    // before fetching it.
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                    if (ai.icon != 0) {
                        Drawable icon = context.getPackageManager().getApplicationIcon(item.getPackageName());
                        holder.icon.setImageDrawable(icon);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                com.bumptech.glide.Glide.with(context).load(IconResolver.getIconResource(item.getIconName())).into(holder.icon);

            }
        } else {
            holder.icon.setImageResource(item.getIconResourceId());
        }
        holder.name.setText(item.getName());
        return holder.root;
    }
}
