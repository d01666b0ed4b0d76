/*
 * Lists recently used items from DatabaseManager in a dialog grid, launching an app on tap and
 * offering a context menu on long press. onCreate inflates the layout and initViews looks up the
 * views. loadRecent then queries the recent items, fills the grid or shows the empty text, and
 * attaches every listener. Long presses reuse the shared DesktopItemPopup instance, clearing its
 * rows before adding new ones. A static field keeps the last dialog constructed for getInstance.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.notification.RecentAppsAdapter;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopItemPopup;
import com.jaltavia.computerlauncher.win10launcher.views.partials.ItemMenuDesktopPartial;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.ButtonRbThin;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbBold;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbThin;

import java.util.ArrayList;
import java.util.List;

public class RecentDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    private Context context;
    @SuppressLint("StaticFieldLeak")
    private static RecentDialog instance = null;
    private RecentAppsAdapter adapter;
    private TextViewRbBold titleText;
    private TextViewRbThin emptyText;
    private GridView appGrid;
    private LinearLayout listContainer;
    private ButtonRbThin okButton;
    private ButtonRbThin cancelButton;
    private ImageView closeButton;
    /**
     * Replaced by each loadRecent call.
     */
    private List<ItemRecentRealm> recentItems = new ArrayList<>();

    public RecentDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        instance = this;
    }

    public static RecentDialog getInstance(Context context) {
        if (instance == null) {
            instance = new RecentDialog(context);
        }
        return instance;
    }

    /**
     * Only looks the views up; no listeners are attached here. loadRecent attaches them, so clicks
     * before it has run reach no handler in this class.
     */
    private void initViews(){
        titleText = (TextViewRbBold)findViewById(R.id.txv_dialog_recent__title);
        emptyText = (TextViewRbThin)findViewById(R.id.txv_dialog_recent__nothing);
        appGrid = (GridView)findViewById(R.id.grv_dialog_recent__app);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_recent__close);
        listContainer = (LinearLayout) findViewById(R.id.lnl_dialog_recent_close);
        okButton = (ButtonRbThin)findViewById(R.id.btn_dialog_recent__ok);
        cancelButton = (ButtonRbThin)findViewById(R.id.btn_dialog_recent__cancel);
    }

    /**
     * Null until loadRecent finds at least one recent item.
     */
    public RecentAppsAdapter getAdapter(){
        return this.adapter;
    }

    /**
     * Requires initViews. Each call re-reads the database and builds a new adapter, so a second
     * call refreshes the grid. With a null or empty result, any earlier adapter stays on the grid
     * but the list container is hidden. Listeners are set again on every call, replacing the
     * previous ones.
     */
    public void loadRecent(){
        recentItems = DatabaseManager.getInstance(context).getRecentItems();
        if (recentItems != null && recentItems.size() > 0){
            emptyText.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            adapter = new RecentAppsAdapter(context,recentItems);
            appGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            emptyText.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        appGrid.setOnItemClickListener(this);
        appGrid.setOnItemLongClickListener(this);
        closeButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // OK only toggles its pressed state here; the dismiss at the end still closes the dialog.
        if (view == okButton) {
            if (okButton.isPressed()) {
                okButton.setPressed(false);
            } else {
                okButton.setPressed(true);
            }
        } else if (view == cancelButton) {
            // When cancel is pressed, both pressed states are cleared and OK's bg_press_check_ok
            // background is restored.
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_ok);
            } else {
                cancelButton.setPressed(false);
            }
        }else if (view == closeButton){
            // Either branch is followed by the unconditional dismiss below, so the first click on
            // the icon already closes the dialog.
            if (closeButton.isPressed()){
                closeButton.setPressed(false);
                dismiss();
            }else{
                closeButton.setPressed(true);
            }
        }
        // Reached after every click this listener gets, so any click on one of the three buttons
        // closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. initViews must run before
        // loadRecent, which uses the looked-up views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recent);
        initViews();
        loadRecent();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getRealm returns the stored recent record behind the tapped cell.
        ItemRecentRealm recentItem = adapter.getRealm(position);
        // Recent apps (type 5) are launched; any other type just closes the dialog.
        if (recentItem.getItem_type() == 5){
            AppLauncher.launchApp(getContext(),recentItem.getPackage_name());
        }
        dismiss();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true consumes the long press even when no menu is shown, so onItemClick does
        // not run for it.
        ItemRecentRealm recentItem = adapter.getRealm(position);
        // The popup is shared with the desktop: its rows and desktop tile go first.
        DesktopItemPopup.getInstance(getContext()).clearItems();
        DesktopItemPopup.getInstance(getContext()).setMenuItem(null);
        DesktopItemPopup.getInstance(getContext()).setRecentItem(recentItem);
        // Only type 5 records get a menu: Open (4), Uninstall (6), Remove (5) and Properties (7),
        // in that order. For any other type the popup is cleared but not shown.
        if (recentItem.getItem_type() == 5) {
            ItemMenuDesktopPartial openItem = new ItemMenuDesktopPartial(getContext());
            openItem.setText("Open");
            openItem.setImageResource(0);
            openItem.setArrow(false);
            openItem.setTypeItem(4);
            DesktopItemPopup.getInstance(getContext()).addItemView(openItem);

            ItemMenuDesktopPartial uninstallItem = new ItemMenuDesktopPartial(getContext());
            uninstallItem.setText("Uninstall");
            uninstallItem.setImageResource(R.drawable.ic_uninstall);
            uninstallItem.setArrow(false);
            uninstallItem.setTypeItem(6);
            DesktopItemPopup.getInstance(getContext()).addItemView(uninstallItem);

            ItemMenuDesktopPartial removeItem = new ItemMenuDesktopPartial(getContext());
            removeItem.setText("Remove");
            removeItem.setImageResource(R.drawable.ic_remove);
            removeItem.setArrow(false);
            removeItem.setTypeItem(5);
            DesktopItemPopup.getInstance(getContext()).addItemView(removeItem);

            ItemMenuDesktopPartial propertiesItem = new ItemMenuDesktopPartial(getContext());
            propertiesItem.setText("Properties");
            propertiesItem.setImageResource(R.drawable.ic_properties);
            propertiesItem.setArrow(false);
            propertiesItem.setTypeItem(7);
            DesktopItemPopup.getInstance(getContext()).addItemView(propertiesItem);
            // Called only inside the type 5 branch, anchored to the long-pressed cell.
            DesktopItemPopup.getInstance(getContext()).showOnAnchor(view,2,1,5,0,true);
        }
        return true;
    }
}
