/*
 * Scroll listener that keeps the sticky headers and the fast-scroll section letter in step with
 * the list, recording the first visible position in ContactPanel's static scrollPosition on each
 * scroll.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jaltavia.computerlauncher.win10launcher.app.ContactUtils;

class ContactScrollListener extends RecyclerView.OnScrollListener {
    final ContactPanel panel;

    ContactScrollListener(ContactPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Headers are recomputed on every scroll step, so they match the new offset.
        panel.stickyDecoration.invalidateHeaders();
        // This is -1 when the list has no items, a case the check below skips.
        panel.scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // Show the first letter of the topmost visible contact in the fast scroller
        if (panel.contacts != null && panel.scrollPosition >= 0) {
            panel.sectionIndicator.setTitleText(ContactUtils.getSectionTitle(panel.contacts.get(panel.scrollPosition).getName().toUpperCase().charAt(0)) + "");
        }
    }
}
