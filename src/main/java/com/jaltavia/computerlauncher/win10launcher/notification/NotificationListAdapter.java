/*
 * Supplies the flat notification list with one item row per tile. Through the sticky-headers
 * library interface, it also provides a floating header for runs of rows that share a type id. The
 * RecyclerView overrides delegate to the public create and bind helpers, which inflate the taskbar
 * layouts and attach delete and content listeners tied to each row's position. Those listeners
 * change items directly and then call notifyDataSetChanged.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;

import java.util.ArrayList;

/**
 * Flat notification adapter with no interleaved header rows, so positions index items directly.
 * The onCreateHeaderViewHolder and onBindHeaderViewHolder overrides supply and bind header views
 * from the item at the given position.
 */
public class NotificationListAdapter extends RecyclerView.Adapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {


    ArrayList<LiveTile> items;

    Context context;
    private LayoutInflater inflater;

    @Override
    public long getHeaderId(int position) {
        // Negative positions get -1 instead of indexing items; otherwise the tile's type id
        // decides header grouping, so adjacent rows with equal ids share one header.
        if (position < 0) {
            return -1;
        }
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @NonNull
    public ListItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are refreshed from the parent on each creation; bindItemViewHolder
        // later reads this context for theme colors.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_notification_taskbar, parent, false);

        return new ListItemViewHolder(this, itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((ListHeaderViewHolder) holder, position);
    }

    public void bindItemViewHolder(@NonNull ListItemViewHolder holder, @SuppressLint("RecyclerView") int currentPos) {
        if (items != null && items.size() > 0) {
            LiveTile item = items.get(currentPos);
            // Color.parseColor throws IllegalArgumentException if the theme string is not a color
            // it can parse.
            holder.root.setBackgroundColor(Color.parseColor(ThemeColors.getBackgroundColor(context)));
            holder.name.setText(item.getCaption());
            holder.message.setText(item.getCaption());
            // The listeners capture this position, which equals the item index because there are
            // no header rows.
            holder.deleteIcon.setOnClickListener(new ListDeleteClickListener(this, currentPos));
            holder.container.setOnClickListener(new ListItemClickListener(this, currentPos));
        }
    }

    public void bindHeaderViewHolder(ListHeaderViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            // The header's caption and icon come from the tile at the position the library asks
            // about.
            LiveTile item = items.get(position);
            holder.title.setText(item.getCaption());
            holder.icon.setImageDrawable(item.getIcon());
        }
    }

    public ListHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_header_notification_taskbar, parent, false);

        return new ListHeaderViewHolder(this, itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItemViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed along but not used, since every row uses the same item layout.
        return createItemViewHolder(parent, viewType);
    }


}
