/*
 * Feeds a RecyclerView with notification tiles grouped into sections, with a header row before
 * each group. items holds the tiles, and headers holds each section's adapter position and text.
 * getRealPosition turns adapter positions back into item indexes by subtracting the headers before
 * them. After changing items, callers must run rebuildHeaders and then notifyDataSetChanged,
 * because getItemCount and getItemViewType read headers. Row listeners created in onBindViewHolder
 * capture the adapter position and later change items and headers themselves.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ContactUtils;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarNotePanel;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = NotificationAdapter.class.getName();
    /**
     * Receives the empty state after each DeleteClickListener removal; it must be set before a
     * delete tap, because that path calls it without a null check.
     */
    OnEmptyStateListener listener;
    /**
     * Each pair holds a header's adapter position and its text, in ascending position order as
     * rebuildHeaders writes them.
     */
    ArrayList<Pair<Integer, String>> headers = new ArrayList<>();
    ArrayList<LiveTile> items = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    private TaskbarNotePanel parentView;


    /**
     * Shows the given list itself, so the panel's list is the one shown here. headers stays empty
     * until rebuildHeaders runs.
     */
    public NotificationAdapter(ArrayList<LiveTile> newItems, TaskbarNotePanel parentView, RecyclerView parentRecyclerView) {
        context = parentRecyclerView.getContext();
        items = newItems;
        this.parentView = parentView;
    }

    private boolean isHeaderPosition(int position) {
        for (Pair<Integer, String> header : headers) {
            if (header.first == position) {
                return true;
            }
        }
        return false;
    }

    // Maps an adapter position to an index in items by skipping the headers placed before it.
    final int getRealPosition(int currentPos) {
        Log.e(TAG, "getRealPosition: current Pos = " + currentPos);
        // Counts the headers strictly before currentPos, stopping at the first header at or after
        // it, so headers must be sorted. With headers at 0 and 3, position 1 gives 1 - 1 = 0 and
        // position 4 gives 4 - 2 = 2. For a header position it yields the index of that section's
        // first item.
        int index = 0;
        for (Pair<Integer, String> header : headers) {
            if (header.first >= currentPos) {
                break;
            }
            index++;
        }
        Log.e(TAG, "getRealPosition: index Created = " + index);
        Log.e(TAG, "getRealPosition: real Pos = " + (currentPos - index));
        return currentPos - index;
    }

    // Groups the items into sections by caption and stores the adapter position and title of each section header.
    public void rebuildHeaders() {
        headers.clear();
        // An empty items list leaves headers empty, so getItemCount returns 0.
        if (items.size() > 0) {
            int count = 0;
            String headerText = ContactUtils.getHeaderText((items.get(0).getCaption()));
            ArrayList<Pair<Integer, String>> groups = new ArrayList<>();
            for (LiveTile item : items) {
                // A new group starts whenever an item's raw caption differs from the current
                // header text; the group that just ended is stored with its item count.
                if (!headerText.equals(item.getCaption())) {
                    groups.add(new Pair<>(count, headerText));
                    headerText = ContactUtils.getHeaderText(item.getCaption());
                    count = 1;
                } else {
                    count++;
                }
            }
            // The loop stores a group only when the next one begins, so the last group is added
            // here.
            groups.add(new Pair<>(count, headerText));
            // A header's position is its group index plus the items in all earlier groups. With
            // group sizes 2 and 3, headers land at 0 and 1 + 2 = 3, and getItemCount returns 5 + 2
            // = 7.
            for (int i = 0; i < groups.size(); i++) {
                if (i == 0) {
                    headers.add(new Pair<>(i, groups.get(i).second));
                } else {
                    int headIndex = i;
                    for (int b = 0; b < i; b++)
                        headIndex = headIndex + groups.get(b).first;
                    headers.add(new Pair<>(headIndex, groups.get(i).second));
                }
            }
        }

    }


    public void setListener(OnEmptyStateListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<LiveTile> newItems) {
        // Fills the list passed to the constructor instead of replacing it, so that caller's list
        // changes too. Headers are cleared but not rebuilt, so rebuildHeaders must run before
        // sections are shown.
        items.clear();
        headers.clear();
        items.addAll(newItems);
    }


    /**
     * Sends one "cancel_all" control broadcast, which cancels every notification, carrying the
     * first item's id, tag, package name, position and, when the title is set, key. Afterwards
     * items is empty, so rebuildHeaders leaves no headers.
     */
    public void cancelAll() {
        Intent intent = null;
        // With an empty list the loop never runs, so no broadcast is sent and only the refresh
        // below happens.
        for (int i = 0; i < items.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent = new Intent("vn.ikame.computerlaucher.control");
                intent.setPackage(context.getPackageName());
                intent.putExtra("command", "cancel_all");
                intent.putExtra("id", items.get(i).getType());
                intent.putExtra("tag", items.get(i).getDescription());
                intent.putExtra("package_name", items.get(i).getSubtitle());
                intent.putExtra("position", items.get(i).getCount());
                if (items.get(i).getTitle() != null) {
                    intent.putExtra("key", items.get(i).getTitle());
                }
            }
            if (intent != null) context.sendBroadcast(intent);
            items.clear();
        }
        rebuildHeaders();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Header rows are counted on top of items, so headers must match items before the
        // RecyclerView asks for the count.
        return items.size() + headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects a header row and 1 an item row; onCreateViewHolder maps the same two values to
        // layouts.
        if (isHeaderPosition(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (items != null && items.size() > 0) {
                final int currentPos = this.getRealPosition(position);
                LiveTile item = items.get(currentPos);
                if (item != null) {
                    // The literal string "null" in either category or summary shows N/A in both
                    // text views instead of the raw values.
                    if (item.getCategory().equals("null") || item.getSummary().equals("null")) {
                        ((ItemViewHolder) holder).name.setText("N/A");
                        ((ItemViewHolder) holder).message.setText("N/A");
                    } else {
                        ((ItemViewHolder) holder).name.setText(item.getCategory());
                        ((ItemViewHolder) holder).message.setText(item.getSummary());
                    }

                    com.bumptech.glide.Glide.with(context)
                            .load(item.getHeight())
                            .into(((ItemViewHolder) holder).icon);
                    // A delete icon left selected by DeleteClickListener keeps its current
                    // drawable, and only unselected icons are reset. The new listeners capture
                    // this adapter position and convert it when tapped, so they stay accurate
                    // until the next notifyDataSetChanged rebinds them.
                    if (!((ItemViewHolder) holder).deleteIcon.isSelected())
                        ((ItemViewHolder) holder).deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delete_noti));
                    ((ItemViewHolder) holder).deleteIcon.setOnClickListener(new DeleteClickListener(this, holder, position));
                    ((ItemViewHolder) holder).container.setOnClickListener(new ItemClickListener(this, position));
                }
            }
        } else if (holder instanceof HeaderViewHolder) {
            // For a header position getRealPosition returns its section's first item, whose icon
            // becomes the header icon.
            final int currentPos = this.getRealPosition(position);
            LiveTile item = items.get(currentPos);
            for (Pair<Integer, String> header : headers) {
                if (position == header.first) {
                    Log.e(TAG, "onBindViewHolder: position = " + position + ", set Header = " + header.second);
                    ((HeaderViewHolder) holder).title.setText(header.second);
                    ((HeaderViewHolder) holder).icon.setImageDrawable(item.getIcon());
                    break;
                }
            }

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Item rows (type 1) and header rows (type 0) use separate layouts; any other type throws,
        // since getItemViewType returns only these two values.
        if (viewType == 1) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_notification_taskbar, parent, false);
            viewHolder = new ItemViewHolder(this, itemView);
        } else if (viewType == 0) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_header_notification_taskbar, parent, false);
            viewHolder = new HeaderViewHolder(this, itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }
}
