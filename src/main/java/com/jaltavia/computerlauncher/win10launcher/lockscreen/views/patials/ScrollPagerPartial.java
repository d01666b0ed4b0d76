/*
 * Wraps the partial_lockscreen_view_scroll_pager layout: the constructor inflates it into this
 * view and keeps its frl_view_scroll RelativeLayout, which getFrlViewScroll returns to callers.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;

public class ScrollPagerPartial extends RelativeLayout {

    private        RelativeLayout   scrollView;
    private LayoutInflater inflater;

    public ScrollPagerPartial(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.partial_lockscreen_view_scroll_pager, this);

        // The cast expects that id to be a RelativeLayout; if the layout lacks the id, the getter
        // returns null.
        scrollView = (RelativeLayout) findViewById(R.id.frl_view_scroll);
    }

    public RelativeLayout getFrlViewScroll() {
        return scrollView;
    }

}
