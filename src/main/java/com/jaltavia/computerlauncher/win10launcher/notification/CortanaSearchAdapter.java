/*
 * Shows a list of GoogleModel search suggestions, one CortanaResultHolder per entry, with the
 * extra text view visible only on the first row. Taps reach the ItemClickCallback set through
 * setListener, by way of each holder's click listener. updateModels swaps the contents in place
 * and redraws every row. The list handed to the constructor is the one kept, then cleared and
 * refilled.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;

import java.util.ArrayList;

public class CortanaSearchAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;
    ItemClickCallback listener;
    private ArrayList<GoogleModel> models;

    public CortanaSearchAdapter(ArrayList<GoogleModel> arrayList, Context context) {
        this.models = arrayList;
        this.context = context;
    }

    @NonNull
    public CortanaResultHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        // Context and inflater are taken from the parent on each holder creation, replacing the
        // constructor's context. The view type is ignored because there is one row layout.
        this.context = viewGroup.getContext();
        this.inflater = LayoutInflater.from(this.context);
        return new CortanaResultHolder(this, this.inflater.inflate(R.layout.item_layout_search_cortana, viewGroup, false));
    }

    public void setListener(ItemClickCallback itemClickCallback) {
        this.listener = itemClickCallback;
    }

    public void bindHolder(@NonNull CortanaResultHolder cortanaResultHolder, int i) {
        // A null or empty list binds nothing, matching getItemCount, which returns 0 for null.
        if (this.models != null && this.models.size() > 0) {
            GoogleModel googleModel = this.models.get(i);
            cortanaResultHolder.title.setText(googleModel.getData());
            // Both branches set visibility because a recycled holder keeps whatever its previous
            // row set.
            if (i == 0) {
                cortanaResultHolder.tempText.setVisibility(View.VISIBLE);
            } else {
                cortanaResultHolder.tempText.setVisibility(View.GONE);
            }
        }
    }

    public void updateModels(ArrayList<GoogleModel> arrayList) {
        // Copied before the clear, as the list handed in may be the adapter's own.
        ArrayList<GoogleModel> given = new ArrayList<>(arrayList);
        // Needs a non-null list from the constructor, since the stored list is cleared and
        // refilled rather than replaced.
        this.models.clear();
        this.models.addAll(given);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.models == null ? 0 : this.models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((CortanaResultHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
