/*
 * Takes the suggestion reply for one text change and rebuilds the Cortana panel's suggestion list
 * from it. It reaches the panel through the CortanaSearchWatcher that created it and keeps that
 * change's Editable. A non-empty result hides the animation and helper texts and turns the list
 * white. An empty result shows them again and restarts their fades. A failure is only logged, so
 * the list stays as it was.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.weatherapi.GoogleResultListener;
import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.CompleteSuggestionDetail;
import com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos.Responce;

class SuggestionCallback implements GoogleResultListener {
	final CortanaSearchWatcher watcher;
	final Editable editable;

	SuggestionCallback(CortanaSearchWatcher cortanaSearchWatcher, Editable s) {
		this.watcher = cortanaSearchWatcher;
		this.editable = s;

	}

	@Override
	public void onFailure() {
		Log.e("TaskBarCortanaPartial", "onFailure: Fail");

	}

	@Override
	public void onSuccess(Responce s) {
		// Each reply replaces the suggestions of the one before. The list is capped at 10, and
		// results past it are dropped.
		watcher.parent.suggestions.clear();
		for (CompleteSuggestionDetail completeSuggestionDetail : s.getCompleteSuggestionDetailList()) {
			// The check runs before each add, so at most 10 models are kept: a reply with 15
			// details yields 10.
			if (watcher.parent.suggestions.size() >= 10)
				break;
			// Each suggestion is wrapped as a GoogleModel with the same "toolbar" tag that
			// outgoing queries carry.
			GoogleModel model1 = new GoogleModel(completeSuggestionDetail.getData(), "toolbar");
			watcher.parent.suggestions.add(model1);
		}

		// The branch follows the count after the cap, so a reply with no details brings back the
		// helper texts.
		if (watcher.parent.suggestions.size() > 0) {
			watcher.parent.cortanaAnimation.setVisibility(View.GONE);
			watcher.parent.chooseOneText.setVisibility(View.GONE);
			watcher.parent.chooseTwoText.setVisibility(View.GONE);
			watcher.parent.chooseThreeText.setVisibility(View.GONE);
			watcher.parent.suggestList.setBackgroundColor(watcher.parent.getResources().getColor(R.color.colorWhite));

		} else {
			watcher.parent.cortanaAnimation.setVisibility(View.VISIBLE);
			watcher.parent.chooseOneText.setVisibility(View.VISIBLE);
			watcher.parent.chooseTwoText.setVisibility(View.VISIBLE);
			watcher.parent.chooseThreeText.setVisibility(View.VISIBLE);
			watcher.parent.startTextAnimations();
		}
		Log.e("TaskBarCortanaPartial", "onSuccess: " + watcher.parent.suggestions.size());
		// editable is the field's live text, so this filters by what the field holds now.
		watcher.parent.suggestionAdapter.updateModels(StorageUtils.filterGoogleItems(editable.toString(), watcher.parent.suggestions));
		// The field's text turns black after every successful reply, whatever the number of
		// results.
		watcher.parent.searchEdit.setTextColor(watcher.parent.getResources().getColor(R.color.colorBlack));
	}
}
