/*
 * Builds a file manager window that is inflated into a given container. It has a title bar, a
 * toolbar of file actions, a sidebar of drive and quick-access entries, and a content area. The
 * content area shows either the MyComputerPartial overview or a RecyclerView of files driven by
 * FileManagerAdapter. Adapter events reach FileManagerListener, which fills selectedFiles and
 * currentPath; the toolbar actions then read these fields. copyMode carries the choice between cut
 * and copy into the later paste. Dialog buttons are wired to small listener classes that each
 * receive this view. show() adds the view to its container, and animateHide() plays an animation
 * before posting a RemoveViewRunnable.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.notification.FileManagerAdapter;
import com.jaltavia.computerlauncher.win10launcher.ads.AdEventLogger;
import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;
import com.jaltavia.computerlauncher.win10launcher.receiver2.FileCopyTask;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.DeleteDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.NewFolderDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.PropertiesDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RenameDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.components.FileManagerControlImageView;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbBlack;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbBold;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbThin;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Acts as the single click listener for all of its own controls, and onClick tells them apart by
 * view id.
 */
public class FileManagerPartial extends LinearLayout implements View.OnClickListener {


    //TITLE

    private ImageView titleIcon;

    /**
     * Package-private, so that FileManagerListener can set the title directly.
     */
    TextViewRbBlack titleText;

    private ImageView minimizeButton;

    private ImageView maximizeButton;

    private ImageView closeButton;

    //CONTROL

    FileManagerControlImageView cutButton;
    FileManagerControlImageView copyButton;
    FileManagerControlImageView pasteButton;
    FileManagerControlImageView deleteButton;
    FileManagerControlImageView renameButton;
    FileManagerControlImageView newFolderButton;
    FileManagerControlImageView propertiesButton;

    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView upButton;

    private LinearLayout thisPcLayout;
    private ImageView thisPcIcon;
    private TextViewRbBold thisPcText;

    private LinearLayout localLayout;
    private ImageView localIcon;
    private TextViewRbBold localText;

    private LinearLayout sdcardLayout;
    private ImageView sdcardIcon;
    private TextViewRbBold sdcardText;

    /**
     * Package-private, so that FileManagerListener can write the current location into it.
     */
    TextViewRbThin pathText;

    RecyclerView fileList;

    /**
     * Created in the constructor after bindViews, so nothing in bindViews may touch it.
     */
    FileManagerAdapter fileAdapter;

    MyComputerPartial myComputerView;

    private Animation zoomInAnim;


    private Animation zoomOutAnim;

    private ImageView quickAccessArrow;
    private TextViewRbBold quickAccessTitle;
    private LinearLayout quickAccessLayout;
    private ExpandableLayout desktopExpand;
    private ExpandableLayout downloadExpand;
    private ExpandableLayout documentsExpand;
    private ExpandableLayout picturesExpand;
    private TextView desktopText;
    private TextView downloadText;
    private Context context;
    /**
     * Refilled from the adapter by FileManagerListener.onCancel. Paste, delete, rename and
     * properties all act on it.
     */
    ArrayList<FileItem> selectedFiles = new ArrayList<>();
    /**
     * Starts at the external storage path. FileManagerListener updates it on each move or select.
     * Back and forward compare it with the two drive roots to decide between leaving the drive and
     * going to the parent folder.
     */
    String currentPath;
    /**
     * True after copy and false after cut. It is passed to FileCopyTask on paste.
     */
    boolean copyMode = true;
    ViewGroup container;
    /**
     * When true, each toolbar button only clears the adapter's selection instead of acting. Within
     * this class it is only ever assigned false.
     */
    private boolean selectMode = false;
    /**
     * Drives handleBack, which alternates between showing the This PC screen and calling
     * closeManager.
     */
    private boolean rootShown = true;
    /**
     * Static, so the one listener set through setVolumeKeyListener serves every instance.
     */
    private static VolumeKeyListener volumeListener;

    public FileManagerPartial(Context context, ViewGroup container) {
        super(context);
        this.context = context;
        this.container = container;
        inflate(this.context, R.layout.file_manager_view, this);
        // Even with a null listener this marks the view clickable, so touches on blank areas are
        // consumed here instead of reaching views behind it.
        setOnClickListener(null);


        // Set before bindViews, because the back and forward handlers read it on their first
        // click.
        currentPath = FileUtils.externalStoragePath;
        bindViews();
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener holds this view, so adapter events write straight into selectedFiles,
        // currentPath and the texts.
        fileAdapter = new FileManagerAdapter(new FileManagerListener(this));
        fileList.setAdapter(fileAdapter);

    }

    /**
     * Looks up every child view and registers this view as the click listener for each control. It
     * also loads the zoom animations, starts on the This PC screen, and hands two callbacks to
     * MyComputerPartial.
     */
    private void bindViews() {
        titleIcon = (ImageView) this.findViewById(R.id.iv_file_manager_title_icon);
        titleText = (TextViewRbBlack) this.findViewById(R.id.tv_file_manager_title_title);
        minimizeButton = (ImageView) this.findViewById(R.id.iv_file_manager_title_minimize);
        maximizeButton = (ImageView) this.findViewById(R.id.iv_file_manager_title_maximize);
        closeButton = (ImageView) this.findViewById(R.id.iv_file_manager_title_close);

        //Control
        cutButton = (FileManagerControlImageView) this.findViewById(R.id.iv_control_file_manager__cut);
        copyButton = (FileManagerControlImageView) this.findViewById(R.id.iv_control_file_manager__copy);
        pasteButton = (FileManagerControlImageView) this.findViewById(R.id.iv_control_file_manager__paste);
        deleteButton = (FileManagerControlImageView) this.findViewById(R.id.iv_control_file_manager__delete);
        renameButton = (FileManagerControlImageView) this.findViewById(R.id.iv_control_file_manager__rename);
        newFolderButton = (FileManagerControlImageView) this.findViewById(R.id.iv_control_file_manager__new_folder);
        propertiesButton = (FileManagerControlImageView) this.findViewById(R.id.iv_control_file_manager__properties);
        backButton = (ImageView) this.findViewById(R.id.iv_file_manager_control__back);
        forwardButton = (ImageView) this.findViewById(R.id.iv_file_manager_control__forward);
        upButton = (ImageView) this.findViewById(R.id.iv_file_manager_control__top);
        thisPcLayout = (LinearLayout) this.findViewById(R.id.lnl_file_manager_control__this_pc);
        thisPcIcon = (ImageView) this.findViewById(R.id.iv_file_manager_control__this_pc);
        thisPcText = (TextViewRbBold) this.findViewById(R.id.tv_file_manager_control__this_pc);
        localLayout = (LinearLayout) this.findViewById(R.id.lnl_file_manager_control__local);
        localIcon = (ImageView) this.findViewById(R.id.iv_file_manager_control__local);
        localText = (TextViewRbBold) this.findViewById(R.id.tv_file_manager_control__local);
        sdcardLayout = (LinearLayout) this.findViewById(R.id.lnl_file_manager_control__sdcard);
        sdcardIcon = (ImageView) this.findViewById(R.id.iv_file_manager_control__sdcard);
        sdcardText = (TextViewRbBold) this.findViewById(R.id.tv_file_manager_control__sdcard);
        pathText = (TextViewRbThin) this.findViewById(R.id.tv_file_manager_patch_folder);
        fileList = (RecyclerView) this.findViewById(R.id.rcv_file_manager_list_file);
        myComputerView = (MyComputerPartial) this.findViewById(R.id.lnl_file_manager_my_pc);
        quickAccessArrow = (ImageView) this.findViewById(R.id.imv_expand_file_parent__arrow);
        quickAccessTitle = (TextViewRbBold) this.findViewById(R.id.txv_expand_file_parent__title);
        desktopExpand = (ExpandableLayout) this.findViewById(R.id.exl_expand_file_child__desktop);
        downloadExpand = (ExpandableLayout) this.findViewById(R.id.exl_expand_file_child__download);
        documentsExpand = (ExpandableLayout) this.findViewById(R.id.exl_expand_file_child__documents);
        picturesExpand = (ExpandableLayout) this.findViewById(R.id.exl_expand_file_child__pictures);
        quickAccessLayout = (LinearLayout) this.findViewById(R.id.lnl_expand_file_parent__quickaccess);
        desktopText = (TextView) this.findViewById(R.id.txv_expand_file_child__desktop);
        downloadText = (TextView) this.findViewById(R.id.txv_expand_file_child__download);
        quickAccessLayout.setOnClickListener(this);
        desktopExpand.setOnClickListener(this);
        downloadExpand.setOnClickListener(this);
        documentsExpand.setOnClickListener(this);
        picturesExpand.setOnClickListener(this);
        // Overwritten at the end of this method by the This PC label.
        pathText.setText(FileUtils.externalStoragePath);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        upButton.setOnClickListener(this);

        zoomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_to_medium);
        zoomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_to_full);


        // The toolbar buttons register through FileManagerControlImageView.setOnClick.
        // newFolderButton is the exception and uses the standard setOnClickListener.
        cutButton.setOnClick(this);
        copyButton.setOnClick(this);


        pasteButton.setOnClick(this);
        deleteButton.setOnClick(this);
        renameButton.setOnClick(this);
        newFolderButton.setOnClickListener(this);
        propertiesButton.setOnClick(this);


        closeButton.setOnClickListener(this);


        localLayout.setOnClickListener(this);
        sdcardLayout.setOnClickListener(this);
        thisPcLayout.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        maximizeButton.setOnClickListener(this);
        showThisPc();
        // Both callbacks receive this view, so MyComputerPartial's item and SD card clicks can act
        // on it.
        myComputerView.setMyPCOnClickItem(new PathChangedCallback(this));
        myComputerView.setMyPCSDCardOnClickListener(new EnableStateCallback(this));
        pathText.setText(getContext().getString(R.string.app_this_pc));
    }


    /**
     * Called by the back button only when currentPath is a drive root. The first back, with
     * rootShown still true, only calls closeManager and leaves the flag true. Once rootShown is
     * false, a back shows the This PC screen and sets the flag true again.
     */
    private void handleBack() {
        if (!rootShown) {
            closeManager();
            rootShown = true;
        } else {
            fileList.setVisibility(View.GONE);
            myComputerView.setType(1);
            myComputerView.setVisibility(View.VISIBLE);
            titleText.setText(getContext().getString(R.string.app_this_pc));
            pathText.setText(getContext().getString(R.string.app_this_pc));
            titleIcon.setImageResource(R.drawable.ic_pc);
            rootShown = false;
        }
    }

    private void showSdCard() {
        myComputerView.setVisibility(GONE);
        // The list is pointed at the second drive's root with the flag false, the same way
        // showLocal opens the first drive.
        fileAdapter.navigateToWithFlag(FileUtils.diskDPath, false);
        fileList.setVisibility(VISIBLE);
        titleText.setText(getContext().getString(R.string.local_disk_d));
        pathText.setText(getContext().getString(R.string.local_disk_d));
        titleIcon.setImageResource(R.drawable.ic_control_file_manager_sd_card);
    }

    /**
     * The desktop section's isExpanded() alone picks the branch, and all four sections are switched
     * together. The arrow image is swapped to match.
     */
    private void toggleQuickAccess() {
        if (desktopExpand.isExpanded()) {
            desktopExpand.collapse();
            downloadExpand.collapse();
            documentsExpand.collapse();
            picturesExpand.collapse();
            quickAccessArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
        } else {
            desktopExpand.expand();
            downloadExpand.expand();
            documentsExpand.expand();
            picturesExpand.expand();
            quickAccessArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
        }


    }

    /**
     * Shows the same screen as the second branch of handleBack, but leaves rootShown, currentPath
     * and the adapter unchanged.
     */
    private void showThisPc() {
        fileList.setVisibility(GONE);
        myComputerView.setType(1);
        myComputerView.setVisibility(View.VISIBLE);
        titleText.setText(getContext().getString(R.string.app_this_pc));
        pathText.setText(getContext().getString(R.string.app_this_pc));
        titleIcon.setImageResource(R.drawable.ic_pc);
    }

    private void showLocal() {
        fileList.setVisibility(VISIBLE);
        myComputerView.setVisibility(GONE);
        fileAdapter.navigateToWithFlag(FileUtils.externalStoragePath, false);
        titleText.setText(getContext().getString(R.string.local_disk_c));
        pathText.setText(getContext().getString(R.string.local_disk_c));
        titleIcon.setImageResource(R.drawable.ic_control_file_manager_local_disk);
    }

    /**
     * Switches the five selection-dependent buttons together. Paste and new folder are not
     * touched.
     */
    final void setEnableSelect(boolean b) {
        cutButton.setEnable(b);
        copyButton.setEnable(b);
        renameButton.setEnable(b);
        deleteButton.setEnable(b);
        propertiesButton.setEnable(b);
    }

    public static void setVolumeKeyListener(VolumeKeyListener listener) {
        volumeListener = listener;

    }

    /**
     * Animates the container rather than this view. The Handler is bound to the calling thread,
     * and it runs RemoveViewRunnable 200 ms later.
     */
    public void animateHide() {
        Animation hide = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_to_medium);
        container.startAnimation(hide);
        new Handler().postDelayed(new RemoveViewRunnable(this), 200);

    }

    /**
     * Takes focus so that onKeyDown receives the volume keys, then adds the view so that it fills
     * the container. Type 3 opens the recycle bin folder in the list. Any other type points the
     * adapter at external storage but shows the This PC screen. addView throws
     * IllegalStateException when the view already has a parent; that is caught and printed, so a
     * second call skips the rest of the setup.
     */
    public void show(int type) {
        try {
            setFocusableInTouchMode(true);
            requestFocus();
            container.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (type == 3) {
                fileAdapter.navigateToWithFlag(FileUtils.recycleBinPath, false);
                myComputerView.setVisibility(View.GONE);
                fileList.setVisibility(View.VISIBLE);
            } else {
                fileAdapter.navigateToWithFlag(FileUtils.externalStoragePath, false);
                myComputerView.setVisibility(View.VISIBLE);
                fileList.setVisibility(View.GONE);
            }
            myComputerView.setType(type);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the title icon and text; the list and currentPath stay as they are.
     */
    public void setLocalDiskMode(boolean isLocal) {
        if (isLocal) {
            titleIcon.setImageResource(R.drawable.ic_control_file_manager_local_disk);
            titleText.setText(getResources().getString(R.string.local_disk_c));
        } else {
            titleIcon.setImageResource(R.drawable.ic_control_file_manager_sd_card);
            titleText.setText(getResources().getString(R.string.local_disk_d));
        }
    }

    /**
     * Only logs an event. The context passed to the constructor must be an Activity, or the cast
     * throws ClassCastException.
     */
    public void closeManager() {
        AdEventLogger.logEvent("ad_close_file_manager", (Activity) context);
    }

    /**
     * Types 1, 2 and 3 set the This PC, user and recycle bin titles. Any other value leaves the
     * title as it is.
     */
    public void setTitleForType(int type) {
        if (type == 1) {
            titleIcon.setImageResource(R.drawable.ic_pc);
            titleText.setText(getResources().getString(R.string.app_this_pc));
        } else {
            if (type == 2) {
                titleIcon.setImageResource(R.drawable.ic_user);
                titleText.setText(getResources().getString(R.string.app_user));
            } else {
                if (type == 3) {
                    titleIcon.setImageResource(R.drawable.ic_recycle_bin);
                    titleText.setText(getResources().getString(R.string.app_recycle_bin));
                }
            }
        }
    }

    /**
     * The title icon is made visible in both branches; only the SD card entry in the sidebar
     * changes.
     */
    public void setSdCardVisible(boolean state) {
        if (!state) {
            titleIcon.setVisibility(VISIBLE);
            sdcardLayout.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            sdcardLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * The close click toggles the selected state and closes only when it becomes selected, so
     * after one close the next click would just unselect. Resetting here makes the next close
     * click close again.
     */
    public void resetCloseButton() {
        closeButton.setSelected(false);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_file_manager_close));
    }

    /**
     * performClick runs the back handler below exactly as a tap would, selection check included.
     */
    public void pressBack() {
        backButton.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any selection is dropped and paste disabled before the toggle. The window closes
            // only on the click that turns the selected state on.
            case R.id.iv_file_manager_title_close:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                pasteButton.setEnable(false);
                closeButton.setSelected(!closeButton.isSelected());
                if (closeButton.isSelected()) {
                    closeManager();
                    MainActivity.getInstance().closeFileManager();
                }
                break;
            // Unlike close, minimize always logs the close event and hands off to MainActivity,
            // with no toggle.
            case R.id.iv_file_manager_title_minimize:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                pasteButton.setEnable(false);
                closeManager();
                MainActivity.getInstance().minimizeFileManager();
                break;
            // A back while selecting only ends the selection. At either drive root it hands off to
            // handleBack; anywhere else it moves the adapter to the parent of currentPath.
            case R.id.iv_file_manager_control__back:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                    break;
                }
                if (currentPath.equals(FileUtils.externalStoragePath)) {
                    this.handleBack();
                    break;
                }
                if (currentPath.equals(FileUtils.diskDPath)) {
                    this.handleBack();
                    break;
                }
                fileAdapter.navigateTo(FileUtils.getParentPath(currentPath));
                break;
            // Switches to This PC without touching currentPath or the adapter.
            case R.id.iv_file_manager_control__top:
                showThisPc();
                break;
            // Same checks as back, but a drive root goes straight to This PC. Elsewhere it opens
            // the parent of currentPath with the flag set true.
            case R.id.iv_file_manager_control__forward:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                    break;
                }
                if (currentPath.equals(FileUtils.externalStoragePath)) {
                    showThisPc();
                    break;
                }
                if (currentPath.equals(FileUtils.diskDPath)) {
                    showThisPc();
                    break;
                }
                fileAdapter.navigateToWithFlag(FileUtils.getParentPath(currentPath), true);
                break;
            // New folder stays unclickable while the second drive is shown, until the local drive
            // entry makes it clickable again.
            case R.id.lnl_file_manager_control__sdcard:
                titleText.setText(getResources().getString(R.string.local_disk_d));
                newFolderButton.setClickable(false);

                showSdCard();
                break;
            // The only place selectMode is reset. Any selection is also ended before the first
            // drive opens.
            case R.id.lnl_file_manager_control__local:
                titleText.setText(getResources().getString(R.string.local_disk_c));
                selectMode = false;
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                newFolderButton.setClickable(true);
                showLocal();
                break;
            case R.id.lnl_file_manager_control__this_pc:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                this.showThisPc();
                break;
            case R.id.lnl_expand_file_parent__quickaccess:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                this.toggleQuickAccess();
                break;
            // The desktop entry only ends the selection and calls closeManager; it does not
            // navigate.
            case R.id.exl_expand_file_child__desktop:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                this.closeManager();
                break;
            case R.id.exl_expand_file_child__download:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                // Download, documents and pictures pass 1, 2 and 3 to MyComputerPartial, which
                // performs the matching click.
                myComputerView.setPerformClickQuick(1);
                break;
            case R.id.exl_expand_file_child__documents:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                myComputerView.setPerformClickQuick(2);
                break;
            case R.id.exl_expand_file_child__pictures:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelection();
                }
                myComputerView.setPerformClickQuick(3);
                break;
            // With selectMode false, cut enables paste, ends the adapter selection and sets
            // copyMode false. The later paste reads copyMode together with selectedFiles.
            case R.id.iv_control_file_manager__cut:
                if (selectMode) {
                    pasteButton.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    pasteButton.setEnable(true);
                    fileAdapter.exitSelection();
                    copyMode = false;
                }
                break;
            // Same as cut, except copyMode becomes true, so paste may be repeated.
            case R.id.iv_control_file_manager__copy:
                if (selectMode) {
                    pasteButton.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    fileAdapter.exitSelection();
                    pasteButton.setEnable(true);
                    copyMode = true;
                }
                break;
            case R.id.iv_control_file_manager__paste:
                if (selectMode) {
                    pasteButton.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    // An empty selection does nothing. Only the first item's getParentPath() is compared
                    // with currentPath, and a match refuses the paste with a toast.
                    if (selectedFiles != null && selectedFiles.size() > 0) {
                        // For example, files selected in folder P and pasted while currentPath is
                        // P give the toast. With currentPath at a different folder Q, the task is
                        // started instead.
                        if (selectedFiles.get(0).getParentPath().equals(currentPath)) {
                            Toast.makeText(getContext(), getContext().getString(R.string.toast_file_exists), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            // Destination is currentPath at the moment of the click, and the
                            // success toast callback receives this view.
                            FileCopyTask fileCopyTask = new FileCopyTask(getContext(), currentPath, copyMode, new SuccessToastCallback(this));
                            fileCopyTask.execute(selectedFiles);
                            // A cut pastes once: its sources are gone after the move.
                            if (!copyMode) {
                                pasteButton.setEnable(false);
                            }
                            // The adapter's refresh timer starts as soon as the task is launched.
                            fileAdapter.startRefreshTimer();
                        }

                    }
                }
                break;
            // Expects at least one selected file, since the dialog is built from
            // selectedFiles.get(0). Its negative button confirms and moves the whole list to the
            // recycle bin; its positive button gets CancelClickListener.
            case R.id.iv_control_file_manager__delete:
                if (selectMode) {
                    fileAdapter.clearSelection();
                    deleteButton.setEnable(false);
                } else {

                    DeleteDialog deleteDialog = new DeleteDialog(getContext(), selectedFiles.get(0));
                    deleteDialog.setNegativeListener(new DeleteConfirmListener(this, deleteDialog)).setPositiveListener(new CancelClickListener(this, deleteDialog)).build().show();
                }
                break;
            // Renames only the first selected file, so at least one must be selected.
            // TransferClickListener is on the negative button and DismissClickListener on the
            // positive one.
            case R.id.iv_control_file_manager__rename:
                if (selectMode) {
                    renameButton.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    RenameDialog renameDialog = new RenameDialog(getContext());
                    renameDialog.setItem(selectedFiles.get(0)).setNegativeListener(new TransferClickListener(this, renameDialog)).setPositiveListener(new DismissClickListener(this, renameDialog)).build().show();

                }
                break;
            // Needs no selection. The negative button's PathTransferListener receives both this
            // view and the dialog.
            case R.id.iv_control_file_manager__new_folder:
                final NewFolderDialog newFolderDialog = new NewFolderDialog(getContext());
                newFolderDialog.setNegativeListener(new PathTransferListener(this, newFolderDialog)).setPositiveListener(new DialogDismissListener(this, newFolderDialog)).build().show();
                break;
            // Exactly one file opens the single-item dialog. Any other count, zero included, opens
            // the list form built from the whole selectedFiles.
            case R.id.iv_control_file_manager__properties:
                if (selectMode) {
                    fileAdapter.clearSelection();
                    propertiesButton.setEnable(false);
                } else {
                    if (selectedFiles.size() == 1) {
                        PropertiesDialog singlePropertyDialog = new PropertiesDialog(getContext(), selectedFiles.get(0));
                        singlePropertyDialog.setPositiveListener(new DismissSelectListener(this, singlePropertyDialog));
                        singlePropertyDialog.setNegativeListener(new ToggleSelectListener(this, singlePropertyDialog));
                        singlePropertyDialog.build().show();
                    } else {
                        PropertiesDialog multipleProperyDialog = new PropertiesDialog(getContext(), selectedFiles);
                        multipleProperyDialog.setPositiveListener(new DismissClearListener(this, multipleProperyDialog));
                        multipleProperyDialog.setNegativeListener(new ToggleClearListener(this, multipleProperyDialog));
                        multipleProperyDialog.build().show();
                    }
                }
                break;
        }
    }

    /**
     * The volume keys are forwarded to the static listener and returned as handled, which stops
     * their further dispatch. Every other key returns false so it is handled elsewhere.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        event.getAction();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                handled = true;
                volumeListener.onVolumeUp();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeListener.onVolumeDown();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

}
