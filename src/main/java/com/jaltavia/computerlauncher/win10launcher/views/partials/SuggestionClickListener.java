/*
 * Handles a tap on a suggestion row: hides the keyboard, opens a search for the data at that
 * position in the partial's suggestions list, then empties the search field.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.notification.ItemClickCallback;
import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;
import com.jaltavia.computerlauncher.win10launcher.utils.launchers.ActivityLauncher;

class SuggestionClickListener implements ItemClickCallback {
	final TaskBarCortanaPartial partial;

	SuggestionClickListener(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.partial = taskBarCortanaPartial;

	}

	@Override
	public void onItemClick(View v, int position) {
		KeyboardUtils.hideKeyboard(partial.searchEdit);
		ActivityLauncher.openSearch(partial.getContext(), partial.suggestions.get(position).getData());
		// Emptying the field runs CortanaSearchWatcher's empty-text path, which clears the list.
		partial.searchEdit.setText("");

	}
}
