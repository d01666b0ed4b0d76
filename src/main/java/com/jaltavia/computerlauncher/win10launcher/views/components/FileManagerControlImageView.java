/*
 * Labelled icon button for file-manager controls, with its title, icon and enabled state taken
 * from XML attributes. The attribute constructor inflates the item layout into this LinearLayout,
 * binds the icon and title views, registers the view with DropTargetRegistry and applies the
 * attributes. The one-argument constructor does none of this. Clicks go through a stored listener
 * so that disabling and re-enabling can detach and restore it.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.controllers.DropTargetRegistry;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragItem;

public class FileManagerControlImageView extends LinearLayout implements DragItem{

    private ImageView icon;
    private TextView title;
    private OnClickListener onClickListener;
    public FileManagerControlImageView(Context context) {
        super(context);
    }

    public FileManagerControlImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null)
            inflater.inflate(R.layout.item_control_file_manager, this);
        DropTargetRegistry.getInstance().register(this);
        bindViews();

        // Attributes are read after bindViews because their values are written into the bound icon
        // and title views.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.control_file_manager, 0, 0);
        String titleV = ta.getString(R.styleable.control_file_manager_control_title);
        title.setText(titleV);

        int iconV = ta.getInt(R.styleable.control_file_manager_control_icon, -1);
        // With no icon attribute, the drawable is looked up by a name built from the title, so
        // "New Folder" becomes ic_control_file_manager_new_folder. This path needs the title
        // attribute to be set.
        if(iconV == -1){
            iconV = getDrawableId("ic_control_file_manager_"+titleV.replace(" ","_").toLowerCase());
            icon.setImageResource(iconV);
        } else {
            icon.setImageResource(iconV);
        }

        boolean enable = ta.getBoolean(R.styleable.control_file_manager_control_enable, true);
        setEnable(enable);
        ta.recycle();
    }

    private void bindViews(){
        icon = (ImageView) findViewById(R.id.iv_file_manager_control__icon);
        title = (TextView) findViewById(R.id.tv_file_manager_control__title);
    }

    public int getDrawableId(String iconName) {

        // Returns 0 when the package has no drawable with that name.
        int drawableResourceId = this.getResources().getIdentifier(iconName, "drawable", this.getContext().getPackageName());
        return drawableResourceId;
    }

    /**
     * Disabling detaches the click listener but keeps it in onClickListener, so enabling later
     * reattaches it.
     */
    public void setEnable(boolean enable){
        icon.setEnabled(enable);
        title.setEnabled(enable);
        if(!enable){
            setOnClickListener(null);
        } else {
            setOnClickListener(onClickListener);
        }
    }

    public void setOnClick(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        // The icon's enabled state stands for the whole control's; while disabled, the listener is
        // only stored until setEnable(true) attaches it.
        if(icon.isEnabled()){
            setOnClickListener(onClickListener);
        }
    }

    public void setTheme(String theme) {

    }
}
