/*
 * Runs the launcher's taskbar and coordinates the panels that open from it. When the taskbar is
 * inflated from XML, onFinishInflate looks up the buttons and sets this view as their click
 * listener. It also applies the accent colour, binds the recent-app grid and loads three
 * glance-cell buttons from the database. setRootVieẉ̣ then creates the Start list, search, tray,
 * note, date, Start menu, volume and contact panels inside the given root view; most other methods
 * forward to these panels, so it has to run before them. In onClick, each button's case toggles or
 * shows its own panel and closes most of the others.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;
import com.jaltavia.computerlauncher.win10launcher.notification.RecentTaskbarAdapter;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RecentDialog;
import com.jaltavia.computerlauncher.win10launcher.views.components.StartImageView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class TaskBarPartial extends LinearLayout implements View.OnClickListener,View.OnLongClickListener,
        View.OnTouchListener {
    /**
     * Container passed to setRootVieẉ̣; every panel is built against it.
     */
    ViewGroup rootView;
    boolean dataLoaded =false;
    boolean dataChanged =false;

    private LinearLayout taskbarLayout;
    private TaskbarPopup trayPopup;
    private VolumePopup volumePopup;
    private TaskbarStartPartial appListController;
    private StartMenu startMenu;
    private TaskbarNotePanel notePanel;
    private TaskbarDateView datePanel;
    private ContactPanel contactPanel;
    private TaskBarCortanaPartial cortanaPanel;

    private StartImageView startButton;
    private AppCompatImageView cortanaButton;
    private AppCompatImageView browserButton;
    private ImageView contactButton;
    private AppCompatImageView phoneButton;
    private AppCompatImageView smsButton;
    private AppCompatImageView arrowUpButton;
    private AppCompatImageView noteButton;
    private RelativeLayout notiSizeLayout;
    private TextView notiSizeText;

    private GridView recentAppGrid;
    private TextClock dateTimeClock;

    private RelativeLayout recentAppsParent;
    private RelativeLayout folderParent;
    private AppCompatImageView thisPcButton;
    private View thisPcState;

    private RecentTaskbarAdapter recentAppAdapter;

    /**
     * Read and written only in onFinishInflate; it starts at 0.
     */
    private double lastClickTime;

    /**
     * Glance cells read from the database; indexes 0, 1 and 2 feed the browser, phone and SMS
     * buttons.
     */
    private List<GlanceCellRealm> taskbarItems;
    /**
     * Position stored by showFolder and passed to showFolderWindow when the folder area is tapped.
     */
    private int folderIndex;
    /**
     * Tells the folder-area click whether to show or hide the folder window. showFolder sets it,
     * showFolderPanel clears it, and each folder-area click flips it.
     */
    private boolean folderOpen;
    private ImageView notiImage;
    /**
     * The note badge's drawable; it must be a GradientDrawable for the colour setters to work.
     */
    private GradientDrawable notiBackground;

    /**
     * Inflates no layout; only the attribute-set constructor adds the children that
     * onFinishInflate looks up.
     */
    public TaskBarPartial(Context context) {
        super(context);
    }

    public TaskBarPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The children are added here, before onFinishInflate runs and binds them.
        inflateLayout(context, attrs);
    }

    private void inflateLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If getSystemService returns null, nothing is inflated and the taskbar has no children.
        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar, this);
        }
    }

    /**
     * A null item leaves the button's image and listener as they were. iconNameResouce must be
     * non-null. It picks the icon source: a value containing "http" is loaded with Glide;
     * "package_name" uses the installed app's icon, and an unknown package keeps the previous
     * image; any other value is looked up through IconResolver.
     */
    private void loadIcon(AppCompatImageView imageView, GlanceCellRealm item) {
        if (item != null) {
            if (item.getIconNameResouce().contains("http")) {
                com.bumptech.glide.Glide.with(getContext())
                        .load(item.getIconNameResouce())
                        .into(imageView);
            } else {
                if (item.getIconNameResouce().equals("package_name")) {
                    try {
                        imageView.setImageDrawable(getContext().getPackageManager().getApplicationIcon(item.getPackageName()));
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                } else {
                    imageView.setImageResource(IconResolver.getIconResId(item.getIconNameResouce()));
                }
            }
            // Replaces the taskbar listener set in onFinishInflate; onClick has no case for the
            // three glance-cell buttons.
            imageView.setOnClickListener(new GlanceCellClickListener(this,item));
        }
    }

    /**
     * Reads the cells afresh on each call and loads them by index. All three gets share one try,
     * so a short list stops at the first missing index. For example, with two cells the browser
     * and phone icons load, get(2) throws, and the SMS button keeps its old icon and listener.
     */
    private void loadTaskbarItems() {
        taskbarItems = DatabaseManager.getInstance(getContext()).getTaskbarBottomCells();
        Log.e("TaskBarPartial", "initData: " + taskbarItems.size());
        try {
            loadIcon(browserButton, taskbarItems.get(0));
            loadIcon(phoneButton, taskbarItems.get(1));
            loadIcon(smsButton, taskbarItems.get(2));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides only the tray popup.
     */
    public void hideMenu() {
        trayPopup.hide();
    }

    /**
     * Hides the Start menu, search, tray, volume, calendar and contacts panels, which also clears
     * their open flags. The action center stays.
     */
    public void hidePopups() {
        appListController.dismiss();
        cortanaPanel.close();
        trayPopup.hide();
        volumePopup.hide();
        datePanel.hide();
        contactPanel.hidePanel();
    }

    /**
     * Swaps the recent-app strip for the folder area and records the folder without opening its
     * window. Marking it open makes the next folder-area tap hide the window.
     */
    public void showFolder(int position) {
        recentAppsParent.setVisibility(GONE);
        folderParent.setVisibility(VISIBLE);
        folderIndex = position;
        folderOpen = true;
    }

    /**
     * trayPopup is null until setRootVieẉ̣ runs, so calls made earlier do nothing.
     */
    public void setBattery(int level, int iconResId) {
        if (trayPopup != null) trayPopup.setBattery(level, iconResId);
    }

    /** The tray's volume icon, as a drawable id. */
    public void setVolumeIcon(int drawable) {
        if (trayPopup != null) trayPopup.setVolumeIcon(drawable);
    }

    public void addRecentItem(GlanceCellRealm glanceCellRealm) {
        appListController.addGlanceCell(glanceCellRealm);
    }

    /**
     * Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setFolderStateColor(String color) {
        thisPcState.setBackgroundColor(Color.parseColor(color));
    }

    public void setDateTimeHighlight(boolean isEnter) {
        // true applies the darker colorBlack30 and false applies colorSelected; a clock missing
        // from the layout is skipped.
        if (isEnter) {
            if (dateTimeClock != null) {
                dateTimeClock.setBackgroundColor(getResources().getColor(R.color.colorBlack30));
                invalidate();
            }
        } else {
            if (dateTimeClock != null) {
                dateTimeClock.setBackgroundColor(getResources().getColor(R.color.colorSelected));
                invalidate();
            }
        }
    }

    /**
     * liveTiles is read in both branches, so it must be non-null even when state is false. With
     * state true and three tiles, the badge shows "3" and the launcher icon badge is set to 3;
     * with false, the badge is hidden and the icon count is removed.
     */
    public void updateNotifications(boolean state, ArrayList<LiveTile> liveTiles) {
        if (noteButton != null) {
            if (state) {
                noteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_taskbar_mess));
                notiSizeLayout.setVisibility(VISIBLE);
                notiSizeText.setText(liveTiles.size() + "");
                ShortcutBadger.applyCount(getContext(), liveTiles.size());
            } else {
                noteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_note_taskbar));
                notiSizeLayout.setVisibility(GONE);
                // The count text is still updated while hidden, so it is current when the badge
                // reappears.
                notiSizeText.setText(liveTiles.size() + "");
                ShortcutBadger.removeCount(getContext());
            }
        }
    }

    public void refreshTaskbarItems() {
        loadTaskbarItems();
    }

    @Override
    public boolean onLongClick(View v) {
        // Opens the system date and time settings. Returning false leaves the long press
        // unconsumed, so the clock's click handler can also run on release and show the date
        // panel.
        getContext().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        return false;
    }

    /**
     * volumePopup is created in setRootVieẉ̣, which must have run before this.
     */
    public void setVolumeLevel(int value) {
        if (trayPopup != null) trayPopup.setVolumeLevel(value);
        volumePopup.setVolumeLevel(value);
    }

    /** The people panel loads the phone book again. */
    public void reloadContacts() {
        contactPanel.reload();
    }

    public void removeRecentItem(GlanceCellRealm glanceCellRealm) {
        appListController.removeGlanceCell(glanceCellRealm);
    }

    /**
     * Tints both the date panel accent and the note badge; the string goes through
     * Color.parseColor, so it must be a parseable colour.
     */
    public void setNotiColor(String color) {
        datePanel.setAccentColor(color);
        notiBackground = (GradientDrawable) notiImage.getDrawable();
        notiBackground.setColor(Color.parseColor(color));
    }

    public void setStartHighlight(boolean b) {
        if(b){
            if(startButton!=null){
                startButton.setBackgroundColor(getResources().getColor(R.color.colorBlack30));
            }
        }else{
            startButton.setBackgroundColor(getResources().getColor(R.color.colorSelected));
        }
    }

    /**
     * Builds a new adapter from the current recent items and replaces the grid's old one,
     * repeating the steps onFinishInflate takes.
     */
    public void bindRecentApps() {
        recentAppAdapter = new RecentTaskbarAdapter(getContext(), DatabaseManager.getInstance(getContext()).getRecentItems());
        recentAppGrid.setAdapter(recentAppAdapter);
        recentAppAdapter.notifyDataSetChanged();
    }

    public void setNoteHighlight(boolean b) {
        if(b){
            noteButton.setBackgroundColor(getResources().getColor(R.color.colorBlack30));
        }else{
            noteButton.setBackgroundColor(getResources().getColor(R.color.colorSelected));
        }
        invalidate();
    }
    public void closeNotePanel() {
        notePanel.hidePanel();
        notePanel.dismissPanel();
    }

    public void setCortanaHighlight(boolean b) {
        if(b){
            cortanaButton.setBackgroundColor(getResources().getColor(R.color.colorBlack30));
        }else{
            cortanaButton.setBackgroundColor(getResources().getColor(R.color.colorSelected));
        }
    }

    public void openNotePanel() {
        notePanel.togglePanel();
    }

    public void setContactHighlight(boolean b) {
        if(b){
            contactButton.setBackgroundColor(getResources().getColor(R.color.colorBlack30));
        }else{
            contactButton.setBackgroundColor(getResources().getColor(R.color.colorSelected));
        }
    }

    /**
     * Goes through onClick with the note button's id, so the other panels close too.
     * toggleNotePanel and openNotePanel only toggle the note panel.
     */
    public void clickNote() {
        noteButton.performClick();
    }

    public void clearStartSearch() {
        appListController.clearSearch();
    }

    public void showRecentApps() {
        recentAppsParent.setVisibility(VISIBLE);
        folderParent.setVisibility(GONE);
    }

    /**
     * Shows the folder area marked as closed and gives the This PC button the accent colour, so
     * the next folder-area tap opens the window.
     */
    public void showFolderPanel() {
        recentAppsParent.setVisibility(GONE);
        folderParent.setVisibility(VISIBLE);
        thisPcButton.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(getContext())));
        folderOpen = false;
    }

    /**
     * The list is closed before it is rebuilt.
     */
    public void rebuildAppList() {
        appListController.dismiss();
        appListController.rebuildAppList();
    }

    public void hideAppList() {
        appListController.dismiss();
    }

    public void collapseAppList() {
        appListController.collapseMenu();
    }

    /**
     * Reloads the glance cells and reapplies the Start list's colours.
     */
    public void refreshAll() {
        loadTaskbarItems();
        appListController.refreshColors();
    }

    public void toggleContactPanel() {
        contactPanel.togglePanel();
    }

    public void hideContactPanel() {
        contactPanel.hidePanel();
    }

    /**
     * Every panel field is dereferenced here, so setRootVieẉ̣ must have run before any taskbar
     * button is tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_partial_taskbar__start: {
                appListController.toggleMenu();
                cortanaPanel.close();
                trayPopup.hide();
                trayPopup.hideVolumePopup(volumePopup);
                volumePopup.hide();
                notePanel.hidePanel();
                datePanel.hide();
                contactPanel.hidePanel();
                break;
            }
            case R.id.imv_partial_taskbar__cortana: {
                appListController.dismiss();
                cortanaPanel.toggle();
                trayPopup.hide();
                trayPopup.hideVolumePopup(volumePopup);
                volumePopup.hide();
                datePanel.hide();
                notePanel.hidePanel();
                contactPanel.hidePanel();
                // The link fade-ins restart after the panel is toggled open.
                cortanaPanel.restartAnimations();
                break;
            }
            case R.id.imv_partial_task_bar__contact: {
                appListController.dismiss();
                cortanaPanel.close();
                trayPopup.hide();
                datePanel.hide();
                trayPopup.hideVolumePopup(volumePopup);
                notePanel.hidePanel();
                contactPanel.togglePanel();
                break;
            }
            case R.id.iv_partial_taskbar__arrow_up: {
                // Toggles the tray, then hides the volume popup through the tray and hands the
                // popup to it.
                trayPopup.toggle();
                appListController.dismiss();
                cortanaPanel.close();
                trayPopup.hideVolumePopup(volumePopup);
                trayPopup.setVolumePopup(volumePopup);
                datePanel.hide();
                notePanel.hidePanel();
                contactPanel.hidePanel();
                break;
            }
            case R.id.iv_partial_taskbar__note: {
                appListController.dismiss();
                trayPopup.hide();
                cortanaPanel.close();
                trayPopup.hideVolumePopup(volumePopup);
                datePanel.hide();
                notePanel.togglePanel();
                contactPanel.hidePanel();
                break;
            }
            case R.id.rll_partial_taskbar_parent__folder: {
                // Closed: shows the folder window at folderIndex and gives the This PC button
                // colorSelected. Open: hides the window and applies colorBlack30.
                if (!folderOpen) {
                    MainActivity.getInstance().showFolderWindow(folderIndex);
                    thisPcButton.setBackgroundColor(getResources().getColor(R.color.colorSelected));
                    folderOpen = true;
                } else {
                    MainActivity.getInstance().hideFolderWindow();
                    thisPcButton.setBackgroundColor(getResources().getColor(R.color.colorBlack30));
                    folderOpen = false;
                }
                invalidate();
            }
            break;
            case R.id.tc_partial_taskbar__date_time: {
                appListController.dismiss();
                trayPopup.hide();
                cortanaPanel.close();
                trayPopup.hideVolumePopup(volumePopup);
                // Calls show, not a toggle, unlike the Start, search, tray, note and contact
                // buttons.
                datePanel.show();
                notePanel.hidePanel();
                contactPanel.hidePanel();
                break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        taskbarLayout = findViewById(R.id.lnl_partial__taskbaraa);
        startButton = findViewById(R.id.imv_partial_taskbar__start);
        cortanaButton = findViewById(R.id.imv_partial_taskbar__cortana);
        contactButton = findViewById(R.id.imv_partial_task_bar__contact);
        browserButton = findViewById(R.id.imv_partial_taskbar__browser);
        phoneButton = findViewById(R.id.imv_partial_taskbar__phone);
        smsButton = findViewById(R.id.imv_partial_taskbar__sms);
        arrowUpButton = findViewById(R.id.iv_partial_taskbar__arrow_up);
        recentAppGrid = findViewById(R.id.grv_partial_taskbar__recent_app);
        dateTimeClock = findViewById(R.id.tc_partial_taskbar__date_time);
        noteButton = findViewById(R.id.iv_partial_taskbar__note);
        recentAppsParent = findViewById(R.id.rll_partial_taskbar_parent__recent_app);
        folderParent = findViewById(R.id.rll_partial_taskbar_parent__folder);
        thisPcButton = findViewById(R.id.imv_partial_taskbar_folder_this_pc);
        thisPcState = findViewById(R.id.view_partial_taskbar_folder_this_pc_state);
        notiSizeLayout = findViewById(R.id.rll_partial_taskbar_size_noti);
        notiImage = findViewById(R.id.imv_partial_task_bar_noti);
        notiSizeText = findViewById(R.id.txv_partial_taskbar_size_noti);

        // The browser, phone and SMS listeners set here are replaced by loadIcon for each cell
        // that exists.
        arrowUpButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        dateTimeClock.setOnClickListener(this);
        dateTimeClock.setOnLongClickListener(this);
        cortanaButton.setOnClickListener(this);
        browserButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        noteButton.setOnClickListener(this);
        folderParent.setOnClickListener(this);

        // The badge image's drawable is cast to GradientDrawable and tinted with the accent
        // colour.
        notiBackground = (GradientDrawable) notiImage.getDrawable();
        notiBackground.setColor(Color.parseColor(ThemeColors.getAccentColor(getContext())));
        thisPcState.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(getContext())));
        recentAppAdapter = new RecentTaskbarAdapter(getContext(), DatabaseManager.getInstance(getContext()).getRecentItems());
        recentAppGrid.setAdapter(recentAppAdapter);
        recentAppAdapter.notifyDataSetChanged();
        // lastClickTime is 0 on the first call, so the difference equals the current epoch
        // milliseconds, far above 200, and the touch listener is attached.
        if (System.currentTimeMillis() - lastClickTime > 200) {
            recentAppGrid.setOnTouchListener(this);
        }
        lastClickTime = System.currentTimeMillis();
        //init data for glancecell buttons
        loadTaskbarItems();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch that starts on the recent-app grid opens a new RecentDialog. Returning false
        // lets the grid handle the same event as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new RecentDialog(getContext()).show();
        }
        return false;
    }

    /**
     * Like clickNote, goes through onClick, so the other panels close and the search panel's link
     * fade-ins restart.
     */
    public void clickCortana() {
        cortanaButton.performClick();
    }

    public void clickContact() {
        contactButton.performClick();
    }

    public void closeCortana() {
        cortanaPanel.close();
    }

    public void hideAppMenu() {
        appListController.dismiss();
    }

    public void toggleNotePanel() {
        notePanel.togglePanel();
    }

    /**
     * Builds every panel against the given root and sets a ClearViewsClickListener on the root;
     * each call creates a new set of panel objects.
     */
    public void setRootVieẉ̣(ViewGroup rootView) {
        this.rootView = rootView;
        this.rootView.setOnClickListener(new ClearViewsClickListener(this));

        appListController = new TaskbarStartPartial(getContext(), this.rootView);
        cortanaPanel = new TaskBarCortanaPartial(getContext(), this.rootView);
        trayPopup = new TaskbarPopup(getContext(), this.rootView);
        notePanel = new TaskbarNotePanel(getContext(), this.rootView);
        datePanel = new TaskbarDateView(getContext(), this.rootView);
        startMenu = new StartMenu(getContext(), this.rootView);
        volumePopup = new VolumePopup(getContext(), this.rootView);
        // The volume popup is also registered with FileManagerPartial as its volume key listener.
        FileManagerPartial.setVolumeKeyListener(volumePopup);
        contactPanel = new ContactPanel(getContext(), this.rootView);
    }

    public void updateDayAndMonthNames() {
        datePanel.updateDayAndMonthNames();
    }
}
