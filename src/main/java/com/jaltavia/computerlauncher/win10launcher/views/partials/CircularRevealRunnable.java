/*
 * When run, this computes the anchor's centre in the root view's coordinates and the radius from
 * that centre to the root view's farthest corner, both from screen positions read at run time.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

class CircularRevealRunnable implements Runnable {
	final DesktopItemPopup popup;
	final View anchor;
	final View view;

	CircularRevealRunnable(DesktopItemPopup desktopItemPopup, View rootView, View anchorView) {
		this.popup = desktopItemPopup;
		this.view = rootView;
		this.anchor = anchorView;

	}

	@Override
	public void run() {
		// get the center for the clipping circle
		int anchorViewWidth = anchor.getWidth();
		int anchorViewHeight = anchor.getHeight();

		int[] anchorViewLocation = new int[2];
		int[] parentPopupViewLocation = new int[2];
		view.getLocationOnScreen(parentPopupViewLocation);
		anchor.getLocationOnScreen(anchorViewLocation);

		// Subtracting the root's screen position makes the centre relative to the root: a root at
		// (100,200) and a 40x20 anchor at (150,260) give cx 70 and cy 70.
		int cx = (anchorViewLocation[0] - parentPopupViewLocation[0] + anchorViewWidth / 2);
		int cy = (anchorViewLocation[1] - parentPopupViewLocation[1] + anchorViewHeight / 2);

		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The larger distance on each axis reaches the farthest corner: a 300x400 measure with
		// centre (70,70) gives hypot(230,330) ≈ 402.
		float finalRadius = (float) Math.hypot(Math.max(cx, view.getMeasuredWidth() - cx),
				Math.max(cy, view.getMeasuredHeight() - cy));

	}
}
