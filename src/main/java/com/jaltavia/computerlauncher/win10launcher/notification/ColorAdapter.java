/*
 * Backs a grid of color swatches in which one entry at a time is meant to be flagged as selected.
 * Each SelectableItem's name is parsed as a color string. The constructor flags the entry that
 * matches the given color, and ColorClickListener later moves the flag through selectedPosition
 * and asks for a redraw.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.models.selection.SelectableItem;

import java.util.List;

public class ColorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<SelectableItem> models;
    /**
     * Index of the flagged entry, shared with ColorClickListener, which clears the flag at this
     * index before it sets the new one; it stays 0 when no name matches selectedColor, and in that
     * case nothing is flagged by the constructor.
     */
    int selectedPosition = 0;

    public ColorAdapter(Context context, List<SelectableItem> models, String selectedColor) {
        this.models = models;
        this.context = context;

        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater = LayoutInflater.from(context);
        // Only the first entry whose name equals selectedColor is flagged, because the loop breaks
        // there; the comparison is case-sensitive, so "#FF0000" does not match "#ff0000".
        for (int i = 0; i < this.models.size(); i++) {
            if(selectedColor.equals(this.models.get(i).getName())){
                selectedPosition = i;
                this.models.get(i).setSelected(true);
                break;
            }
        }
    }

    public SelectableItem getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ColorViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_grv_color, parent, false);
            viewHolder = ColorViewHolder.from((RelativeLayout) view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ColorViewHolder) view.getTag();
        }

        SelectableItem model = getModel(position);

        // Color.parseColor throws IllegalArgumentException for a name it cannot parse, for example
        // anything that is not "#RRGGBB", "#AARRGGBB" or a known color name.
        viewHolder.colorView.setBackgroundColor(Color.parseColor(model.getName()));
        if (model.isSelected()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.root.setBackgroundColor(context.getResources().getColor(R.color.colorBlack));
        }
        else {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.root.setBackground(null);
        }

        // Each bind attaches a new listener tied to this position, which replaces the one from the
        // view's previous position when the view is recycled.
        viewHolder.itemView.setOnClickListener(new ColorClickListener(this,position));

        return viewHolder.itemView;
    }
}
