/*
 * Builds LiveTile entries in the background from the active notifications
 * NotificationSystemService returns, then passes the tiles list to the listener on the main
 * thread. The app label and icon for each notification come from the PackageManager. A
 * notification with a heading gets text fields and is grouped by package, while one with only a
 * contentView is appended with its RemoteViews. Results travel in the tiles field, because the
 * AsyncTask result is always null.
 */
package com.jaltavia.computerlauncher.win10launcher.loaders;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;
import com.jaltavia.computerlauncher.win10launcher.services.NotificationSystemService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NotificationLoadTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Held weakly so a running task does not keep the context alive; each use checks for null.
     */
    private WeakReference<Context> contextRef;

    /**
     * Filled by loadNotifications and passed to the listener as this same object.
     */
    private ArrayList<LiveTile> tiles = new ArrayList<>();

    private NotificationLoadListener listener;

    public NotificationLoadTask(Context context, NotificationLoadListener listener)
    {
        contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected Void loadNotifications(Void... params)
    {
        tiles.clear();
        StatusBarNotification[] activeNotifications = NotificationSystemService.getCurrentNotifications();
        // Stays null when the context is gone; then no app info is resolved, so every tile gets
        // the "(unknown)" caption and a null icon.
        PackageManager pm = null;
        if (activeNotifications != null)
        {
            Context context = contextRef.get();
            if (context != null && context.getApplicationContext() != null)
            {
                pm = context.getApplicationContext().getPackageManager();
            }

            // Counter for the group number stored with setLastUpdated; it advances once per titled
            // tile, even when that tile joins an existing group.
            long id = 0;
            for (int i = 0; i < activeNotifications.length; i++)
            {
                LiveTile tile = new LiveTile();
                Bundle extras = null;
                // Below KitKat extras stay null, so no notification passes the check below and the
                // list stays empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    extras = activeNotifications[i].getNotification().extras;
                }
                if (extras != null)
                {
                    ApplicationInfo ai = null;
                    if (pm != null)
                    {
                        try
                        {
                            ai = pm.getApplicationInfo(activeNotifications[i].getPackageName(), 0);
                        }
                        catch (final PackageManager.NameNotFoundException e)
                        {
                            ai = null;
                        }
                    }
                    // The label is read as plain text. "(unknown)" is used when the package cannot
                    // be resolved.
                    String applicationName = ai != null ? pm.getApplicationLabel(ai).toString() : "(unknown)";
                    String heading = null;
                    String content = null;
                    // Concatenating with this empty string turns a missing title or text into the
                    // string "null", so heading is non-null whenever the title lookup below does
                    // not throw.
                    String divider = "";
                    int smallIconID = 0;
                    int largeIconID = 0;
                    Bitmap iconBitmap = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        try
                        {
                            heading = divider + extras.getCharSequence(Notification.EXTRA_TITLE);
                            content = divider + extras.getCharSequence(Notification.EXTRA_TEXT);
                            // Bundle.getInt returns 0 when a key is absent or holds a non-int
                            // value, so these IDs fall back to 0 instead of throwing.
                            smallIconID = extras.getInt(Notification.EXTRA_SMALL_ICON);
                            largeIconID = extras.getInt(Notification.EXTRA_LARGE_ICON);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        try
                        {
                            // A large icon stored as something other than a Bitmap makes this cast
                            // throw; the catch leaves iconBitmap null.
                            iconBitmap = (Bitmap) extras.getParcelable(Notification.EXTRA_LARGE_ICON);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    PendingIntent contentIntent = activeNotifications[i].getNotification().contentIntent;
                    Drawable icon = ai != null ? ai.loadIcon(pm) : null;
                    long created = activeNotifications[i].getPostTime();
                    // applicationName is never null, so the choice rests on heading alone; the
                    // contentView path is taken only when the title lookup threw.
                    if (heading != null && applicationName != null)
                    {
                        // The notification key exists from KITKAT_WATCH on; on older versions the
                        // title stays unset.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
                        {
                            tile.setTitle(activeNotifications[i].getKey());
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            // A tile is marked active when its notification carries at least one
                            // action.
                            if (activeNotifications[i].getNotification().actions != null && activeNotifications[i].getNotification().actions.length > 0)
                            {
                                tile.setActive(true);
                            }
                            else
                            {
                                tile.setActive(false);
                            }
                        }
                        // Tile fields carry notification data under other names: count is the
                        // position in the notification array, type the notification id, caption
                        // the app label, subtitle the package name, description the tag, duration
                        // the flags, category the heading and summary the text.
                        tile.setCount(i);
                        tile.setType(activeNotifications[i].getId());
                        tile.setCaption(applicationName);
                        tile.setSubtitle(activeNotifications[i].getPackageName());
                        tile.setDescription(activeNotifications[i].getTag());
                        tile.setDuration(activeNotifications[i].getNotification().flags);
                        tile.setCategory(heading);
                        tile.setSummary(content);

                        if (ai != null)
                        {
                            // Width holds the app's icon resource id, and height below holds the
                            // large icon id read from extras.
                            tile.setWidth(ai.icon);
                        }
                        tile.setIcon(icon);
                        // Notifications from this launcher itself are shown as "System" with the
                        // star icon, while the context is still there.
                        context = contextRef.get();
                        if (context != null && activeNotifications[i].getPackageName().equalsIgnoreCase(context.getPackageName()))
                        {
                            tile.setCaption("System");
                            tile.setIcon(context.getResources().getDrawable(R.drawable.ic_star));
                        }
                        tile.setHeight(largeIconID);
                        tile.setBitmap(iconBitmap);
                        tile.setCreatedTime(created);
                        tile.setClickIntent(contentIntent);
                        // Provisional group number; replaced below if a tile from the same package
                        // is already listed.
                        tile.setLastUpdated(id++);
                        // A tile whose package already has a tile is inserted just after the first
                        // one and takes its group number; otherwise it is appended. Notifications
                        // P1, Q1, P2, P3 end as P1, P3, P2, Q1 with group numbers 0, 0, 0, 1, so
                        // later tiles of a package come in reverse order.
                        boolean needsToSetID = true;
                        int index = 0;
                        for (int j = 0; j < tiles.size(); j++)
                        {
                            if (tile.getSubtitle().equals(tiles.get(j).getSubtitle()))
                            {
                                needsToSetID = false;
                                tile.setLastUpdated(tiles.get(j).getLastUpdated());
                                index = j;
                                // El tile es posa just despres del primer tile amb el mateix subtitol
                                break;
                            }
                        }

                        // A match always has an index below the size, so the insert position
                        // becomes the slot right after the matched tile.
                        if (index < tiles.size() && !needsToSetID)
                        {
                            index++;
                        }

                        if (needsToSetID)
                        {
                            tiles.add(tile);
                        }
                        else
                        {
                            tiles.add(index, tile);
                        }
                    }
                    else if (activeNotifications[i].getNotification().contentView != null)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
                        {
                            tile.setTitle(activeNotifications[i].getKey());
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            if (activeNotifications[i].getNotification().actions != null && activeNotifications[i].getNotification().actions.length > 0)
                            {
                                tile.setActive(true);
                            }
                            else
                            {
                                tile.setActive(false);
                            }
                        }
                        tile.setCount(i);
                        tile.setType(activeNotifications[i].getId());
                        tile.setSubtitle(activeNotifications[i].getPackageName());
                        tile.setDescription(activeNotifications[i].getTag());
                        tile.setDuration(activeNotifications[i].getNotification().flags);
                        // This path keeps the custom RemoteViews and uses the small icon id as
                        // width; it sets no heading, text or group number and is appended without
                        // grouping.
                        tile.setRemoteViews(activeNotifications[i].getNotification().contentView);
                        tile.setCaption(applicationName);
                        tile.setWidth(smallIconID);
                        tile.setHeight(largeIconID);
                        tile.setClickIntent(contentIntent);
                        tile.setBitmap(iconBitmap);
                        tile.setIcon(icon);
                        tile.setCreatedTime(created);
                        tiles.add(tile);
                    }
                }
            }
        }
        return null;
    }

    protected void deliverNotifications(Void data)
    {
        super.onPostExecute(data);
        // No null check here, so a listener must be passed to the constructor.
        listener.onNotificationsLoaded(tiles);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected Void doInBackground(Void... params)
    {
        return loadNotifications(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        deliverNotifications(result);
    }
}
