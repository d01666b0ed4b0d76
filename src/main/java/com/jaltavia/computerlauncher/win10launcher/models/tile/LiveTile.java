/*
 * Mutable holder for a tile's content. It keeps text fields (caption, summary, title, subtitle,
 * description, category), images as a Bitmap or Drawable, optional RemoteViews and a click
 * PendingIntent, and size, count, duration and timestamps. It does no work of its own: apart from
 * the constructors, every member is a plain getter or setter.
 */
package com.jaltavia.computerlauncher.win10launcher.models.tile;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

public class LiveTile {

    private String caption;
    private String summary;
    private int type;
    private String category;
    private String title;
    private String subtitle;
    private String description;
    private Bitmap bitmap;
    private Drawable icon;
    /**
     * The RemoteViews and PendingIntent are held by reference; the setters store exactly the
     * objects passed in.
     */
    private RemoteViews remoteViews;
    private PendingIntent clickIntent;
    /**
     * Height and width are stored as given, with no unit or range check, and both start at 0.
     */
    private int height;
    private int width;
    private long duration;
    /**
     * Starts at 0; setCount replaces the value outright.
     */
    private int count;
    /**
     * Both timestamps are plain longs stored as given; nothing here fills them in automatically,
     * so a new tile has 0 for each until they are set.
     */
    private long createdTime, lastUpdated;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null.
     */
    private Context context;
    /**
     * Starts false and changes only through setActive.
     */
    private boolean active;

    public LiveTile() {

    }

    public LiveTile(Context context) {
        this.context = context;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setClickIntent(PendingIntent clickIntent) {
        this.clickIntent = clickIntent;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setRemoteViews(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getCount() {
        return count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public void setHeight(int height) {
        this.height = height;
    }

    public String getDescription() {
        return description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Drawable getIcon() {
        return icon;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public PendingIntent getClickIntent() {
        return clickIntent;
    }

    public int getHeight() {
        return height;
    }

    public String getCategory() {
        return category;
    }

    public String getSummary() {
        return summary;
    }

    public String getCaption() {
        return caption;
    }

}
