/*
 * Backs a grid of desktop items that can be checked and unchecked. Each cell shows the item's
 * name; for item type 3 it also shows an icon that Glide loads from a resource id resolved from
 * the icon name. The check state is stored on each BaseItem, so it survives recycling. Tapping the
 * cell or its check icon toggles it through DesktopIconCheckClickListener.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;

import java.util.List;

public class DesktopIconAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BaseItem> items;
    Context context;
    /**
     * Holds the state of the last cell bound or toggled only, since getView and
     * DesktopIconCheckClickListener both overwrite it every time.
     */
    boolean checked;

    public DesktopIconAdapter(Context context, List<BaseItem> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater = LayoutInflater.from(context);
    }

    public BaseItem getDesktopItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDesktopItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        DesktopIconViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_grv_desktop_icon, parent, false);
            viewHolder = DesktopIconViewHolder.from((RelativeLayout) view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DesktopIconViewHolder) view.getTag();
        }

        BaseItem item = getDesktopItem(position);
        // Only type 3 items load an icon here; for any other type this method leaves the icon view
        // as it is.
        if(item.getItemType() == 3){
            com.bumptech.glide.Glide.with(context).load(IconResolver.resolveIconResourceId(item.getIconName())).into(viewHolder.icon);
        }
        viewHolder.nameText.setText(item.getName());
        // The check drawable is chosen from item.isChecked on every bind, so a recycled cell shows
        // the state of its current item.
        if (item.isChecked()) {
            viewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_desktop_press));
            checked = true;
        }
        else {
            viewHolder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_desktop_normal));
            checked = false;
        }

        // New listeners are attached on every bind; the root listener captures this item, so a tap
        // toggles the item the cell shows now, and the check icon passes its taps on to the root.
        viewHolder.root.setOnClickListener(new DesktopIconCheckClickListener(this,viewHolder,item));
        viewHolder.checkIcon.setOnClickListener(new DesktopIconImageClickListener(this,viewHolder));

        return viewHolder.itemView;
    }
}
