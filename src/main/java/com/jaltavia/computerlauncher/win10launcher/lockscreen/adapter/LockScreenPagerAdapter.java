/*
 * Feeds a PagerAdapter from a list of views built elsewhere. instantiateItem attaches the view
 * stored at a position to the pager's container and returns the view itself as the page key;
 * destroyItem detaches it, and isViewFromObject matches the two by identity. Pages are never
 * recreated, so each view keeps its state while it is off screen.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the lock-screen pager: fixed views, shown in the order they were added.
 */
public class LockScreenPagerAdapter extends PagerAdapter {
    private final List<View> pages = new ArrayList<>();

    public LockScreenPagerAdapter(Context context) {
    }

    /**
     * notifyDataSetChanged makes the pager read getCount again, so the new page can be scrolled
     * to.
     */
    public void addPage(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
