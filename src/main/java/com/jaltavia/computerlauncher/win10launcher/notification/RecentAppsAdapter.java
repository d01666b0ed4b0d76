/*
 * Feeds the recent-apps grid from a private copy of ItemRecentRealm entries. Entries passed to add
 * go in first. Each cell is a FolderItemHolder reused through the view's tag. getView picks the
 * icon from the entry's icon string and looks up a display label among the installed launcher
 * activities. removeRealm keeps three places in step: this list, the database through
 * DatabaseManager, and MainActivity's recent list.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentAppsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ItemRecentRealm> realms = new ArrayList<>();

    public RecentAppsAdapter(Context context, List<ItemRecentRealm> realms) {
        this.context = context;
        // The entries are copied, so later changes to the caller's list do not show here, and add
        // and removeRealm touch only this copy.
        this.realms = new ArrayList<>();
        this.realms.addAll(realms);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = LayoutInflater.from(context);
    }

    public ItemRecentRealm getRealm(int i) {
        return this.realms.get(i);
    }

    public void removeRealm(ItemRecentRealm itemRecentRealm) {
        // List.remove drops only the first entry equal to the argument. The stored record is then
        // deleted and MainActivity refreshed before this grid redraws.
        this.realms.remove(itemRecentRealm);
        DatabaseManager.getInstance(this.context).deleteRecent(itemRecentRealm);
        MainActivity.getInstance().refreshRecentApps();
        notifyDataSetChanged();
    }

    /**
     * The newest entry goes first.
     */
    public void add(ItemRecentRealm itemRecentRealm) {
        this.realms.add(0, itemRecentRealm);
        notifyDataSetChanged();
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
        // Ids are positions, so an entry's id shifts by one each time add inserts ahead of it.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderItemHolder holder = getOrCreateHolder(i, view, viewGroup);
        ItemRecentRealm recentRealm = this.realms.get(i);
        // The icon source follows the stored string. Any string containing "http" is loaded as a
        // URL. The exact value "package_name" means the installed app's own icon. Anything else is
        // a name that IconResolver turns into a resource id.
        if (recentRealm.getIcon_name_resource().contains("http")) {
            com.bumptech.glide.Glide.with(this.context).load(recentRealm.getIcon_name_resource()).into(holder.icon);
        } else if (recentRealm.getIcon_name_resource().equals("package_name")) {
            try {
                Drawable applicationIcon = this.context.getPackageManager().getApplicationIcon(recentRealm.getPackage_name());
                holder.icon.setImageDrawable(applicationIcon);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed shows no icon.
                holder.icon.setImageDrawable(null);
                e.printStackTrace();
            }
        } else {
            com.bumptech.glide.Glide.with(this.context).load(IconResolver.getResourceId(recentRealm.getIcon_name_resource())).into(holder.icon);
        }
        // The label comes from the launcher activities, and the scan stops at the first one in the
        // entry's package. A "com.android.phone" entry gets the fixed phone string instead. Until
        // then the row shows the entry's stored name.
        holder.name.setText(recentRealm.getName());
        // Every getView call queries all launcher activities on the device. Example: an entry
        // whose package has a launcher activity ends with that app's label, while one whose
        // package has none keeps its stored name.
        PackageManager packageManager = AppLauncher.getAppContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
            if (applicationInfo.packageName.equals(recentRealm.getPackage_name())) {
                holder.name.setText(applicationInfo.loadLabel(packageManager).toString());
                break;
            } else if (recentRealm.getPackage_name().equals("com.android.phone")) {
                holder.name.setText(this.context.getResources().getString(R.string.phone_recent_app));
            }
        }
        return holder.root;
    }

    private FolderItemHolder getOrCreateHolder(int i, View view, ViewGroup viewGroup) {
        // A null convertView means a new cell, which is inflated with its holder stored as the
        // tag. Otherwise the recycled cell's tag already holds one. The position argument is not
        // used.
        if (view == null) {
            View itemView = inflater.inflate(R.layout.item_grv_folder, viewGroup, false);
            FolderItemHolder holder = FolderItemHolder.bind((RelativeLayout) itemView);
            itemView.setTag(holder);
            return holder;
        }
        return (FolderItemHolder) view.getTag();
    }
}
