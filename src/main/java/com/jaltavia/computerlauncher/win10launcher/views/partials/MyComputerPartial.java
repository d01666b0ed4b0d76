/*
 * Shows a "This PC" panel of storage rows (documents, downloads, pictures, videos, local storage
 * and SD card) and reports which one is picked. The constructor with attributes inflates the
 * layout and then calls bindViews, which finds the rows, attaches this view as their click handler
 * and fills the internal-memory and SD-card usage bars. onClick turns a row tap into a directory
 * path for the OnPathSelectedListener, and for the local and SD rows also into a storage state for
 * the OnStateChangeListener and MainActivity's shared instance. setType and refreshSdCardState
 * decide whether the SD row is shown, by probing for a removable volume with a nonzero total size.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

/**
 * Both listeners start null, and each callback in onClick is skipped until the matching setter has
 * been called.
 */
public class MyComputerPartial extends LinearLayout implements View.OnClickListener {
    private LinearLayout myPcLayout;
    private LinearLayout documentLayout;
    private LinearLayout downloadLayout;
    private LinearLayout pictureLayout;
    private LinearLayout videoLayout;
    private LinearLayout localLayout;
    private ProgressBar memoryProgressBar;
    private TextView memoryTextView;
    private LinearLayout sdCardLayout;
    private ProgressBar sdCardProgressBar;
    private TextView sdCardTextView;
    private OnPathSelectedListener myPCClickListener;
    private OnStateChangeListener sdCardClickListener;
    /**
     * Holds the last SD path found by refreshSdCardState or setType; it is null when no card was
     * detected.
     */
    private String sdCardPath = null;
    private int sdkVersion;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public MyComputerPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_my_pc, this);
        }
        bindViews();
    }

    /**
     * This constructor neither inflates the layout nor calls bindViews, so the row and bar fields
     * stay null when it is used.
     */
    public MyComputerPartial(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void bindViews() {
        myPcLayout = (LinearLayout) findViewById(R.id.lnl_patial_my_pc);
        documentLayout = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_document);
        downloadLayout = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_download);
        pictureLayout = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_picture);
        videoLayout = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_video);
        localLayout = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_local);
        memoryProgressBar = (ProgressBar) findViewById(R.id.pgb_partial_my_pc__size_memory);
        memoryTextView = (TextView) findViewById(R.id.txv_partial_my_pc__size_memory);
        sdCardLayout = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_sdcard);
        sdCardProgressBar = (ProgressBar) findViewById(R.id.pgb_partial_my_pc__size_sdcard);
        sdCardTextView = (TextView) findViewById(R.id.txv_partial_my_pc__size_sdcard);
        documentLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        localLayout.setOnClickListener(this);
        sdCardLayout.setOnClickListener(this);
        // Cached here so that refreshSdCardState and setType can pick the SD probe, and it must be
        // set before refreshSdCardState runs on the next line.
        sdkVersion = Build.VERSION.SDK_INT;
        updateMemorySpace();
        refreshSdCardState();
    }

    /**
     * Shows SD usage as a percentage of 100, used rather than free: with 8 GB free of 32 GB,
     * 8/32*100 = 25, so progress is 100 - 25 = 75. The label reads "<free> Free/ <total>".
     */
    private void updateSdCardSpace() {
        long space = StorageUtils.getInstance().getAvailableSpace(sdCardPath);
        long totalSpace = StorageUtils.getInstance().getTotalSpace(sdCardPath);
        String freeText;
        freeText = StorageUtils.getInstance().formatFileSize(space, false);
        StorageUtils.getInstance().formatFileSize(totalSpace - space, false);
        freeText = freeText + " Free/ " + StorageUtils.getInstance().formatFileSize(totalSpace, false);
        sdCardProgressBar.setProgress(
                100 - ((int) ((float) space / totalSpace * 100))
        );
        sdCardProgressBar.setMax(100);
        sdCardTextView.setText(freeText);
    }

    /**
     * Parses the formatted size strings, which take the form "<number> <unit>". A comma decimal
     * separator becomes a dot so that Float.valueOf accepts it. With "25.6 GB" total and "10.3 GB"
     * free, max is 25 and progress is 25 - 10 = 15, because each value is truncated to an int
     * before subtracting.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void updateMemorySpace() {
        String total = StorageUtils.getInternalTotalSpace();
        String free = StorageUtils.getInternalFreeSpace();
        String totalSpace[] = total.split(" ");
        String freeSpace[] = free.split(" ");
        String unitT = totalSpace[1];
        String unitF = freeSpace[1];
        float valT = Float.valueOf(totalSpace[0].replace(",", "."));
        float valF = Float.valueOf(freeSpace[0].replace(",", "."));
        int progress, max;
        // a differing unit means the values are not comparable: show a full red bar
        if (unitT.equals(unitF)) {
            progress = (int) valT - (int) valF;
            max = (int) valT;
        } else {
            // With progress equal to max, the bar is drawn completely filled.
            progress = (int) valT;
            max = (int) valT;
            memoryProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogress));
        }
        memoryProgressBar.setMax(max);
        memoryProgressBar.setProgress(progress);
        total = StorageUtils.getInternalTotalSpace();
        memoryTextView.setText(free + " Free/ " + total);
    }

    /**
     * Probes only by total size and never makes the SD row visible again, so a row hidden here
     * stays hidden until setType(1) finds a card. The KitKat branch applies only to API 19
     * exactly. Other versions ask for a removable volume, and a failing size query counts as size
     * 0, which hides the row.
     */
    public void refreshSdCardState() {
        if (sdkVersion == Build.VERSION_CODES.KITKAT) {
            sdCardPath = StorageUtils.getInstance().getExternalSdCardPath();
            if (sdCardPath == null) sdCardLayout.setVisibility(GONE);
            else updateSdCardSpace();
        } else {
            sdCardPath = StorageUtils.getInstance().getRemovableVolumePath(getContext());
            if (sdCardPath == null) {
                sdCardLayout.setVisibility(GONE);
            } else {
                long size = 0;
                try {
                    size = StorageUtils.getInstance().getTotalSpace(sdCardPath);
                    StorageUtils.getInstance().formatFileSize(size, true);
                } catch (Exception e) {
                    size = 0;
                }
                if (size < 1) {
                    sdCardLayout.setVisibility(GONE);
                } else {
                    updateSdCardSpace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_partial_my_pc_document:
                // Besides the listener check, this row needs API 19 or higher, because
                // Environment.DIRECTORY_DOCUMENTS exists only from that level.
                if (myPCClickListener != null&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    myPCClickListener.onPathSelected(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath()
                    );
                break;
            case R.id.lnl_partial_my_pc_download:
                if (myPCClickListener != null)
                    myPCClickListener.onPathSelected(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                    );
                break;
            case R.id.lnl_partial_my_pc_picture:
                if(myPCClickListener!=null)
                    myPCClickListener.onPathSelected(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                    );
                break;
            case R.id.lnl_partial_my_pc_video:
                if(myPCClickListener!=null)
                    myPCClickListener.onPathSelected(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                    );
                break;
            case R.id.lnl_partial_my_pc_local:
                // The local and SD rows are the only ones that change the storage mode. Local sets
                // MainActivity to local storage and reports state false to the SD listener, while
                // the SD row does the reverse with true.
                MainActivity.getInstance().setLocalStorage(true);
                if(myPCClickListener!=null)
                    myPCClickListener.onPathSelected(
                        Environment.getExternalStorageDirectory().getPath()
                );
                if(sdCardClickListener!=null){
                    sdCardClickListener.onStateChange(false);
                }
                break;
            case R.id.lnl_partial_my_pc_sdcard: {
                MainActivity.getInstance().setLocalStorage(false);
                if(myPCClickListener!=null)
                    myPCClickListener.onPathSelected(
                            StorageUtils.getInstance().getSecondaryExternalStorage(getContext()).getPath()
                    );
                if(sdCardClickListener!=null)
                    sdCardClickListener.onStateChange(true);
                break;
            }
        }
    }

    public void setMyPCOnClickItem(OnPathSelectedListener myPCClickListener) {
        this.myPCClickListener = myPCClickListener;
    }
    public void setMyPCSDCardOnClickListener(OnStateChangeListener sdCardClickListener) {
        this.sdCardClickListener = sdCardClickListener;
    }

    //1: download
    //2: document
    //3: picture

    public void setPerformClickQuick(int type) {
        if (type == 1) downloadLayout.performClick();
        else if (type == 2) documentLayout.performClick();
        else if (type == 3) pictureLayout.performClick();
    }

    /**
     * Type 1 shows the local row and decides the SD row's visibility with the same probe as
     * refreshSdCardState, then mirrors the result to MainActivity when its instance exists. Type 2
     * hides both rows. Every type, including codes other than 1 or 2, is still passed to
     * MainActivity.setMyComputerType.
     */
    public void setType(int type) {
        if (type == 1) {
            localLayout.setVisibility(View.VISIBLE);
            if (sdkVersion == Build.VERSION_CODES.KITKAT) {
                sdCardPath = StorageUtils.getInstance().getExternalSdCardPath();
                if (sdCardPath == null){
                    sdCardLayout.setVisibility(GONE);
                    if(MainActivity.getInstance()!=null)MainActivity.getInstance().setSdCardVisible(false);
                }else {
                    sdCardLayout.setVisibility(VISIBLE);
                    if(MainActivity.getInstance()!=null)MainActivity.getInstance().setSdCardVisible(true);
                }
            } else {
                sdCardPath = StorageUtils.getInstance().getRemovableVolumePath(getContext());
                if (sdCardPath == null) {
                    sdCardLayout.setVisibility(GONE);
                    if(MainActivity.getInstance()!=null)MainActivity.getInstance().setSdCardVisible(false);
                } else {
                    long size = 0;
                    try {
                        size = StorageUtils.getInstance().getTotalSpace(sdCardPath);
                        Log.e("MyComputerPartial", "queryspace: size =" +size);
                        StorageUtils.getInstance().formatFileSize(size, true);
                    } catch (Exception e) {
                        size = 0;
                    }
                    if (size < 1) {
                        sdCardLayout.setVisibility(GONE);
                        if(MainActivity.getInstance()!=null)MainActivity.getInstance().setSdCardVisible(false);
                    } else {
                        sdCardLayout.setVisibility(VISIBLE);
                        if(MainActivity.getInstance()!=null)MainActivity.getInstance().setSdCardVisible(true);
                    }
                }
            }
        } else if (type == 2) {
            localLayout.setVisibility(View.GONE);
            sdCardLayout.setVisibility(GONE);
        }
        if(MainActivity.getInstance()!=null)MainActivity.getInstance().setMyComputerType(type);
    }
}
