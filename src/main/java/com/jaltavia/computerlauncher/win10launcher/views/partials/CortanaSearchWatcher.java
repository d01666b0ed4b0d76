/*
 * Drives the Cortana panel's suggestion list from the search field's text. An empty field brings
 * back the helper texts and animation, clears the suggestions and hides the keyboard. Non-empty
 * text, when the network is up, is sent as a GoogleModel query, and the reply goes to a
 * SuggestionCallback. beforeTextChanged uses the partial's noInternetShown flag to limit the
 * no-internet toast to one until a connection is seen again.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.weatherapi.GoogleRequester;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;

class CortanaSearchWatcher implements TextWatcher {
	final TaskBarCortanaPartial parent;

	CortanaSearchWatcher(TaskBarCortanaPartial taskBarCortanaPartial) {
		this.parent = taskBarCortanaPartial;

	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.e("TaskBarCortanaPartial", "afterTextChanged: " + s);
		// onTextChanged also handles empty text, but only this path shows the three choice texts
		// again and restarts their fades.
		if (s.toString().equals("")) {
			parent.cortanaAnimation.setVisibility(View.VISIBLE);
			parent.chooseOneText.setVisibility(View.VISIBLE);
			parent.chooseTwoText.setVisibility(View.VISIBLE);
			parent.chooseThreeText.setVisibility(View.VISIBLE);
			parent.startTextAnimations();
			parent.suggestions.clear();
			parent.suggestionAdapter.notifyDataSetChanged();
			parent.suggestList.setBackgroundColor(parent.getResources().getColor(R.color.colorBlack));
			KeyboardUtils.hideKeyboard(parent.searchEdit);

		} else {
			// When offline, a non-empty change does nothing here; beforeTextChanged gives the user
			// feedback.
			if (MainActivity.getInstance().isNetworkConnected()) {
				GoogleModel model = new GoogleModel();
				model.setData(s.toString());
				model.setToolbar("toolbar");


				// Each text change starts its own request.
				GoogleRequester.getInstance(parent.getContext()).fetchGoogleModel(new SuggestionCallback(this, s), model);


			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The flag goes to 1 after one toast and back to 0 once a connection is seen, so many
		// keystrokes while offline give a single toast.
		if (!MainActivity.getInstance().isNetworkConnected() && parent.noInternetShown == 0) {
			ToastUtils.showToast(parent.getContext(), parent.getResources().getString(R.string.connect_internet_fail));
			parent.noInternetShown = 1;
		} else if (MainActivity.getInstance().isNetworkConnected()) {
			parent.noInternetShown = 0;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.e("TaskBarCortanaPartial", "onTextChanged: " + s);
		if (s.toString().equals("")) {
			parent.cortanaAnimation.setVisibility(View.VISIBLE);
			parent.suggestions.clear();
			parent.suggestionAdapter.notifyDataSetChanged();
			parent.suggestList.setBackgroundColor(parent.getResources().getColor(R.color.colorBlack));
			KeyboardUtils.hideKeyboard(parent.searchEdit);
		}
	}
}
