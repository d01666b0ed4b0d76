/*
 * Feeds the taskbar's recent-apps strip with one icon per ItemRecentRealm, reusing each cell's
 * TaskbarRecentHolder through its tag. Unlike RecentAppsAdapter, it keeps the caller's list object
 * itself and has no add or remove. Its contents therefore change only through that list, and no
 * label is shown.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;

import java.util.ArrayList;
import java.util.List;

public class RecentTaskbarAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ItemRecentRealm> realms = new ArrayList<>();

    public RecentTaskbarAdapter(Context context, List<ItemRecentRealm> realms) {
        this.context = context;
        // The list is stored, not copied. Edits the caller makes are seen on the next getView, and
        // the strip redraws once the adapter is notified.
        this.realms = realms;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = LayoutInflater.from(context);
    }

    public ItemRecentRealm getRealm(int i) {
        return this.realms.get(i);
    }

    @Override
    public int getCount() {
        return this.realms.size();
    }

    @Override
    public Object getItem(int position) {
        return getRealm(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TaskbarRecentHolder holder = getOrCreateHolder(i, view, viewGroup);
        ItemRecentRealm realm = realms.get(i);
        if (realm.getIcon_name_resource().contains("http")) {
            com.bumptech.glide.Glide.with(context).load(realm.getIcon_name_resource()).into(holder.icon);
        } else if (realm.getIcon_name_resource().equals("package_name")) {
            try {
                Drawable applicationIcon = context.getPackageManager().getApplicationIcon(realm.getPackage_name());
                holder.icon.setImageDrawable(applicationIcon);
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(realm.getPackage_name(), 0);
                if (applicationInfo.icon != 0) {
                    com.bumptech.glide.Glide.with(context).load(Uri.parse(new StringBuilder().append("android.resource://").append(realm.getPackage_name()).append("/").append(applicationInfo.icon).toString())).into(holder.icon);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed is only logged, and the icon view keeps its
                // current image.
                e.printStackTrace();
            }
        } else {
            com.bumptech.glide.Glide.with(context).load(IconResolver.getResourceId(realm.getIcon_name_resource())).into(holder.icon);
        }
        return holder.root;
    }

    private TaskbarRecentHolder getOrCreateHolder(int i, View view, ViewGroup viewGroup) {
        // New cells get a holder stored as the view tag; recycled cells return the holder from
        // their tag.
        if (view == null) {
            View itemView = inflater.inflate(R.layout.item_grv_recent_taskbar, viewGroup, false);
            TaskbarRecentHolder holder = TaskbarRecentHolder.from((RelativeLayout) itemView);
            itemView.setTag(holder);
            return holder;
        }
        return (TaskbarRecentHolder) view.getTag();
    }
}
