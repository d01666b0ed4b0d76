/*
 * Shows the start-menu app list as a single RecyclerView sequence, with letter header rows
 * interleaved among app rows. headers holds pairs of adapter position and letter, built by
 * computeHeaders from items. items must already be sorted so that equal first letters are
 * adjacent. Every position is either a header (view type 0) or maps back to an items index through
 * getRealPosition, and getItemCount is the sum of both lists. replaceItems keeps the two in step:
 * it clears both, refills items, recomputes headers and redraws.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.ContactUtils;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskbarStartPartial;

import java.util.ArrayList;
import java.util.Iterator;

public class StartAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = StartAppsAdapter.class.getName();
    private LayoutInflater inflater;
    ArrayList<AppInfo> items = new ArrayList<>();
    /**
     * Pairs of adapter position and letter, in ascending position order as computeHeaders adds
     * them; getRealPosition depends on that order.
     */
    private ArrayList<Pair<Integer, Character>> headers = new ArrayList<>();
    Context context;
    private TaskbarStartPartial listener;

    public void refresh() {
        notifyDataSetChanged();
    }

    public StartAppsAdapter(ArrayList<AppInfo> arrayList, TaskbarStartPartial taskbarStartPartial, RecyclerView recyclerView) {
        // Headers are not computed here, so until computeHeaders or replaceItems runs, every
        // position is an app row.
        this.context = recyclerView.getContext();
        this.items.clear();
        this.items.addAll(arrayList);
        this.listener = taskbarStartPartial;
    }

    private boolean isHeaderPosition(int position) {
        // Linear scan of all headers, run for every position through getItemViewType.
        Iterator<Pair<Integer, Character>> it = this.headers.iterator();
        while (it.hasNext()) {
            if (it.next().first.intValue() == position) {
                return true;
            }
        }
        return false;
    }

    // Maps an adapter position to its index in items by skipping the headers before it.
    int getRealPosition(int position) {
        Log.e(TAG, "getRealPosition: current Pos = " + position);
        Iterator<Pair<Integer, Character>> it = this.headers.iterator();
        int headerCount = 0;
        // Counts headers strictly before position, stopping at the first that is not. This relies on
        // headers being ascending. Example: headers at 0 and 3, position 4 gives 4-2=2.
        while (it.hasNext() && it.next().first.intValue() < position) {
            headerCount++;
        }
        Log.e(TAG, "getRealPosition: index Created = " + headerCount);
        Log.e(TAG, "getRealPosition: real Pos = " + (position - headerCount));
        return position - headerCount;
    }

    // Groups items by first letter and records each letter header's adapter position.
    public void computeHeaders() {
        // Appends to headers without clearing them; replaceItems clears them first. An empty item
        // list adds nothing.
        if (this.items.size() > 0) {
            ArrayList<Pair<Integer, Character>> groups = new ArrayList<>();
            // Seeds the running group with the first item's letter and a count of 0, so the first
            // item, matching itself, brings the count to 1. An empty name makes charAt(0) throw.
            char letter = ContactUtils.normalizeLetter(this.items.get(0).getName().charAt(0)).charAt(0);
            int count = 0;
            for (AppInfo appInfo : this.items) {
                // normalizeLetter keeps the character as it is, so the group letter matches each
                // item's first character.
                if (letter != appInfo.getName().charAt(0)) {
                    // A new letter closes the running group with its size and starts the next
                    // group at 1. In an unsorted list, the same letter gets one group and one
                    // header per run.
                    groups.add(new Pair<>(count, letter));
                    letter = ContactUtils.normalizeLetter(appInfo.getName().charAt(0)).charAt(0);
                    count = 1;
                } else {
                    count++;
                }
            }
            // The last group is never closed inside the loop, so it is added here.
            groups.add(new Pair<>(count, letter));
            // A header's position is its group index plus the sizes of all earlier groups, since
            // each earlier group takes its items plus one header row. Example: groups (2, A) and
            // (1, B) give headers at 0 and 1+2=3, so the rows are A, app, app, B, app.
            for (int i = 0; i < groups.size(); i++) {
                if (i == 0) {
                    this.headers.add(new Pair<>(i, groups.get(i).second));
                } else {
                    int position = i;
                    for (int j = 0; j < i; j++) {
                        position += groups.get(j).first.intValue();
                    }
                    this.headers.add(new Pair<>(position, groups.get(i).second));
                }
            }
        }
    }

    /**
     * Unlike replaceItems, this leaves headers as they were and notifies nothing, so recomputing
     * headers and redrawing are left to the caller.
     */
    public void setItems(ArrayList<AppInfo> arrayList) {
        this.items.clear();
        this.items.addAll(arrayList);
    }

    public void replaceItems(ArrayList<AppInfo> arrayList) {
        this.items.clear();
        // Headers are cleared before computeHeaders because it only appends.
        this.headers.clear();
        this.items.addAll(arrayList);
        computeHeaders();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three apps in two letter groups give five rows.
        return this.items.size() + this.headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AppTaskbarViewHolder) {
            if (this.items != null && this.items.size() > 0) {
                AppInfo appInfo = this.items.get(getRealPosition(position));
                // Name and theme background are set on every bind; Color.parseColor throws
                // IllegalArgumentException on a colour string it cannot parse.
                if (appInfo != null) {
                    Log.e(TAG, "onBindViewHolder: before: 2 " + appInfo.getName());
                    ((AppTaskbarViewHolder) viewHolder).name.setText(appInfo.getName());
                    ((AppTaskbarViewHolder) viewHolder).background.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(this.context)));
                    if (appInfo.getIcon() != null) {
                        com.bumptech.glide.Glide.with(this.context).load(appInfo.getIcon()).into(((AppTaskbarViewHolder) viewHolder).icon);
                    }
                }
            }
        } else if (viewHolder instanceof GroupHeaderHolder) {
            // The letter is found by matching this position among the header pairs; the first
            // match is used.
            Iterator<Pair<Integer, Character>> it = this.headers.iterator();
            while (it.hasNext()) {
                Pair<Integer, Character> pair = it.next();
                if (position == pair.first.intValue()) {
                    Log.e(TAG, "onBindViewHolder: position = " + position + ", set Header = " + pair.second);
                    ((GroupHeaderHolder) viewHolder).headerText.setText(pair.second.toString());
                    return;
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            // Context and inflater are refreshed from the parent on every holder creation.
            this.context = viewGroup.getContext();
            this.inflater = LayoutInflater.from(this.context);
            viewHolder = new AppTaskbarViewHolder(this, this.inflater.inflate(R.layout.item_app_taskbar, viewGroup, false));
        } else if (viewType == 0) {
            this.context = viewGroup.getContext();
            this.inflater = LayoutInflater.from(this.context);
            viewHolder = new GroupHeaderHolder(this, this.inflater.inflate(R.layout.item_group_app_start, viewGroup, false));
        } else {
            // Any type other than 0 or 1 throws at once.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }
}
