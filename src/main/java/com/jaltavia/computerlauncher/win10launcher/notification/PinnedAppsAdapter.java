/*
 * Shows pinned app tiles in a RecyclerView, working from its own copy of a list of GlanceCellRealm
 * cells. Binding gives each cell one of four looks: a URL icon; an album tile filled with a random
 * gallery photo, whose later flipping is handed to TileFlipRunnable; an installed app's icon; or
 * an IconResolver resource on the theme color. addGlanceCell appends a cell at most once per
 * package name and stores it in the database. removeGlanceCell only drops a cell from the list.
 * TileFlipRunnable receives this adapter itself along with the holder.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.models.realms.HiddenAppRealm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PinnedAppsAdapter extends RecyclerView.Adapter {

    public static final String TAG = PinnedAppsAdapter.class.getName();

    /**
     * Filled by copying the constructor's list, so later edits here leave the caller's list
     * unchanged.
     */
    List<GlanceCellRealm> glanceCells = new ArrayList<>();
    /**
     * Empty here, so by String.contains the install check in addGlanceCell runs only for a cell
     * whose package name is also empty.
     */
    private String packageFilter = "";
    Context context;
    Handler handler = new Handler();
    private Bitmap bitmap = null;
    private Bitmap decodedBitmap = null;
    private String[] projection = new String[]{MediaStore.Images.Media.DATA};
    /**
     * Paths gathered by the album branch of bindItemHolder; randomPath and randomIndex hold the
     * latest pick from it.
     */
    final ArrayList<String> imagePaths = new ArrayList<String>();
    String randomPath;
    int randomIndex;
    boolean loaded = false;
    private String filter = "";


    public PinnedAppsAdapter(Context context, List<GlanceCellRealm> items) {
        this.context = context;
        glanceCells.clear();
        glanceCells.addAll(items);
    }

    public AppPinHolder createItemHolder(ViewGroup parent, int type) {
        // Takes the parent's context, which later binds use for Glide and the package manager.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_pin_start_taskbar, parent, false);
        return new AppPinHolder(this, view);
    }

    public void bindItemHolder(AppPinHolder holder, int position) {
        GlanceCellRealm glanceCell = glanceCells.get(position);
        // An icon name containing "http" is treated as a URL and handed to Glide with the tile's
        // icon view as target.
        if (glanceCell.getIconNameResouce().contains("http")) {
            com.bumptech.glide.Glide.with(context).load(glanceCell.getIconNameResouce()).into(holder.taskbarIcon);
            holder.appName.setVisibility(View.VISIBLE);
            holder.appName.setText(glanceCell.getName());
            Log.e("aaa", "onBindViewHolder: vao day set background : dau tien");

        } else if (glanceCell.getId().equals("com.google.android.apps.photos") && glanceCell.getIconNameResouce().equals("ic_app_album")) {
            // Album tile: fill the cell with a random photo from the device gallery
            Log.e("onBindViewHolder", "onBindViewHolder: vao day adapter");
            // The name is hidden, the padding removed and both sizes set to fill the cell, so the
            // photo covers the whole tile.
            holder.appName.setVisibility(View.GONE);
            holder.taskbarIcon.setPadding(0, 0, 0, 0);
            holder.taskbarIcon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.taskbarIcon.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = context.getContentResolver().query(images, projection, null, null, null);
            // Each row's path string is appended; a null or empty cursor adds nothing, and the
            // cursor is closed in either case.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                do {
                    imagePaths.add(cursor.getString(column_index_data));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            final Random rand = new Random();
            final int imageCount = imagePaths.size();
            // With no photos the method returns before loading any image or posting the flip
            // runnable, so the tile keeps whatever its recycled holder last showed.
            if (imageCount == 0) {
                return;
            }
            // The index falls in [0, imageCount). For example, 5 paths give 0 to 4.
            randomIndex = rand.nextInt(imageCount);
            randomPath = imagePaths.get(randomIndex);
            decodedBitmap=BitmapFactory.decodeFile(randomPath);

            // The same photo goes into both the bottom and the top icon view, each center-cropped,
            // and the bottom view is made visible.
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(randomPath).into(holder.bottomIcon);
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(randomPath).into(holder.taskbarIcon);
            holder.bottomIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.taskbarIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.bottomIcon.setVisibility(View.VISIBLE);

            AnimationUtils.loadAnimation(AppLauncher.getAppContext(), R.anim.anim_top_to_center);

            // Hands the holder, the same Random and the path count to TileFlipRunnable on the
            // handler's thread, which is the thread that built this adapter.
            handler.post(new TileFlipRunnable(this, holder, rand, imageCount));

        } else if (glanceCell.getIconNameResouce().equals("package_name")) {
            try {
                // This throws at once if the package is not installed, so the name and theme
                // background below are skipped and the tile keeps its earlier content.
                Drawable iconPackage = context.getPackageManager().getApplicationIcon(glanceCell.getPackageName());
                holder.taskbarIcon.setImageDrawable(iconPackage);
                holder.taskbarIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                holder.appName.setVisibility(View.VISIBLE);
                holder.appName.setText(glanceCell.getName());
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the theme color must be in a form it accepts, such as #RRGGBB.
                holder.background.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
                ApplicationInfo ai = null;

                ai = context.getPackageManager().getApplicationInfo(glanceCell.getPackageName(), 0);

                // When the app declares an icon, Glide loads it by android.resource URI into the
                // same view, replacing the drawable set above once the load finishes.
                if (ai.icon != 0) {
                    Uri icon = Uri.parse("android.resource://" + glanceCell.getPackageName() + "/" + ai.icon);

                    com.bumptech.glide.Glide.with(context).load(icon).into(holder.taskbarIcon);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {

            holder.appName.setVisibility(View.VISIBLE);

            holder.appName.setText(glanceCell.getName());
            holder.background.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));

            com.bumptech.glide.Glide.with(context).load(IconResolver.getIconResource(glanceCell.getIconNameResouce())).into(holder.taskbarIcon);

        }


    }

    /**
     * A cell whose package name appears in packageFilter is added only while that package is
     * installed.
     */
    public void addGlanceCell(GlanceCellRealm item) {
        if (packageFilter.contains(item.getPackageName())) {
            if (!AppLauncher.isPackageInstalled(context, item.getPackageName())) {
                return;
            }
        }

        // Package names are the key: a second cell with the same package is dropped, even if its
        // other fields differ.
        for (GlanceCellRealm i : glanceCells) {
            if (i.getPackageName().equals(item.getPackageName())) {
                return;
            }
        }

        glanceCells.add(item);
        DatabaseManager.getInstance(context).insertGlanceCell(item);
        // The new cell is last, so its position is size minus one; with 3 cells already shown, it
        // appears at position 3.
        notifyItemInserted(glanceCells.size() - 1);
    }

    public void removeGlanceCell(GlanceCellRealm item) {
        // indexOf relies on GlanceCellRealm equality; a cell not in the list gives -1 and nothing
        // changes.
        int index = glanceCells.indexOf(item);

        if (index != -1) {

            // Only the in-memory list changes here; this method never touches the database entry.
            glanceCells.remove(index);

            if (item.getItemType() == 4) {
                HiddenAppRealm hiddenApp = new HiddenAppRealm();
                hiddenApp.setPackageName(item.getPackageName());
                hiddenApp.setType(HiddenAppRealm.TYPE_TASKBAR_PIN);
            }

            // Called after the removal with the old index, so RecyclerView animates just that one
            // row out.
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return glanceCells.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AppPinHolder instances.
        bindItemHolder((AppPinHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
