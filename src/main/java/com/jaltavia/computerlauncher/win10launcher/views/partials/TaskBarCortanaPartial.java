/*
 * A slide-in Cortana search panel for the task bar. It inflates its layout into itself and is
 * shown inside a parent ViewGroup given at construction. The constructor binds views and wires
 * listeners, then sets up the suggestion RecyclerView over the suggestions list, which
 * CortanaSearchWatcher and SuggestionCallback fill. toggle() and close() slide the panel
 * vertically, record the open state in MainActivity and broadcast it. The helper listener classes
 * in this package read and write the package-private fields directly.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.notification.CortanaSearchAdapter;
import com.jaltavia.computerlauncher.win10launcher.animations.AnimationHelper;
import com.jaltavia.computerlauncher.win10launcher.animations.SimpleAnimations;
import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;
import com.jaltavia.computerlauncher.win10launcher.utils.launchers.ActivityLauncher;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbTahomaBold;

import java.util.ArrayList;

/**
 * The panel is itself the click, touch and editor listener for its child views, and onClick picks
 * its action by the view that was tapped.
 */
public class TaskBarCortanaPartial extends LinearLayout implements View.OnClickListener,
        View.OnTouchListener, TextView.OnEditorActionListener {


    /**
     * The panel slides within this container, and the animation listeners add it to or remove it
     * from this container; its height sets the slide distance.
     */
    ViewGroup parentView;
    CortanaSearchAdapter suggestionAdapter;
    LinearLayout rootMainLayout;
    ImageView cortanaIcon;
    RecyclerView suggestList;
    TaskBarCortanaAnimationPartial cortanaAnimation;
    private LinearLayout cortanaLayout;
    private LinearLayout startSearchLayout;
    private TextView searchHintView;
    EditText searchEdit;
    /**
     * Set in bindViews to the same object as cortanaAnimation, so unregisterColorReceiver can
     * release that view's receivers.
     */
    private TaskBarCortanaAnimationPartial colorReceiver;
    TextViewRbLight chooseOneText, chooseTwoText, chooseThreeText;
    private TextViewRbTahomaBold cortanaText;
    private TextViewRbLight helloText;
    /**
     * Open state read by toggle(); close() sets it to false as well.
     */
    private boolean opened = false;
    private RelativeLayout suggestLayout;
    private LinearLayout searchLayout;

    private Context context;
    /**
     * Whether the Cortana layout is shown over the panel; each tap on cortanaIcon flips it.
     */
    private boolean expanded;
    private long lastToggleTime;
    /**
     * SuggestionCallback fills this list, CortanaSearchWatcher clears it and
     * SuggestionClickListener reads it by row position.
     */
    ArrayList<GoogleModel> suggestions = new ArrayList<>();
    /**
     * Holds 0 or 1 and is managed by CortanaSearchWatcher.beforeTextChanged.
     */
    int noInternetShown = 0;

    public TaskBarCortanaPartial(Context context, ViewGroup parent) {
        super(context);
        this.context = context;
        this.parentView = parent;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar_cortana, this);
        }


        // bindViews must follow inflation and precede setupList, because setupList uses
        // suggestList and searchEdit found there.
        bindViews();

        setupList();
    }

    /**
     * Broadcast state of cortana
     *
     * @param intentAction String
     */
    private void broadcastAction(String intentAction) {
        // The intent carries no extras, so receivers learn the state from the action string alone.
        Intent intent = new Intent();
        intent.setAction(intentAction);
        context.sendBroadcast(intent);
    }

    private void setupList() {
        suggestList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestionAdapter = new CortanaSearchAdapter(suggestions, getContext());
        suggestList.setAdapter(suggestionAdapter);
        suggestionAdapter.notifyDataSetChanged();

        // The watcher is added after the adapter is built because its callbacks notify
        // suggestionAdapter.
        searchEdit.addTextChangedListener(new CortanaSearchWatcher(this));

        suggestionAdapter.setListener(new SuggestionClickListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        cortanaLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar__cortana_cortana);
        searchLayout = (LinearLayout) findViewById(R.id.lnl_partial_cortana_list__search);
        rootMainLayout = (LinearLayout) findViewById(R.id.lnl_partial_task_bar__cortana_root_main);

        suggestLayout = (RelativeLayout) findViewById(R.id.rll_partial_cortana_list__suggest);
        cortanaText = (TextViewRbTahomaBold) findViewById(R.id.txv_partial_task_bar__cortana_cortana);
        startSearchLayout = (LinearLayout) findViewById(R.id.lnl_task_bar_start_search);
        suggestList = (RecyclerView) findViewById(R.id.rcv_partial_cortana_list__suggest);
        cortanaIcon = (ImageView) findViewById(R.id.iv_partial_cortana__cortana);
        searchHintView = (TextView) findViewById(R.id.txv_partial_cortana__search);
        searchEdit = (EditText) findViewById(R.id.edt_partial_cortana__search);

        /**
         * Helper TextViews
         */
        helloText = (TextViewRbLight) findViewById(R.id.txv_partial_cortana_hello);
        chooseOneText = (TextViewRbLight) findViewById(R.id.txv_partial_cortana_choose_1);
        chooseTwoText = (TextViewRbLight) findViewById(R.id.txv_partial_cortana_choose_2);
        chooseThreeText = (TextViewRbLight) findViewById(R.id.txv_partial_cortana_choose_3);
        cortanaAnimation = (TaskBarCortanaAnimationPartial) findViewById(R.id.lnl_partial_cortana_animation);
        // Both fields point to one view: the animation partial also holds the color receivers.
        colorReceiver = cortanaAnimation;


        setFocusableInTouchMode(false);

        searchEdit.requestFocus();

        /**
         * Events
         */
        suggestLayout.setOnTouchListener(this);
        cortanaIcon.setOnClickListener(this);
        // A click listener makes the root clickable, so taps on empty parts of the panel are
        // consumed there and do nothing.
        rootMainLayout.setOnClickListener(new NoOpClickListener(this));

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this);
        chooseOneText.setOnClickListener(this);
        chooseTwoText.setOnClickListener(this);
        chooseThreeText.setOnClickListener(this);
        cortanaLayout.setOnClickListener(new NoOpClickListenerTwo(this));
        cortanaText.setOnClickListener(new StartIconClickListener(this));
        // The helper texts start fading in as soon as the views are bound.
        startTextAnimations();



    }

    /**
     * Start text fade in animation
     */
    final void startTextAnimations() {
        // The first text fades at once. The second and third runnables are both posted with a 300
        // ms delay, so those two start together.
        AnimationHelper.fadeIn(chooseOneText, 2000, new ChooseOneFadeListener(this), 100, 0);
        new Handler().postDelayed(new ChooseTwoFadeRunnable(this), 300);
        new Handler().postDelayed(new ChooseThreeFadeRunnable(this), 300);
    }

    public void toggle() {
        // A call less than 200 ms after the previous call is ignored. The time is recorded after
        // every call, ignored ones included, so a burst of calls keeps being ignored.
        if (System.currentTimeMillis() - lastToggleTime > 200) {
            if (!opened) {

                // Opening passes the parent's height and then 0 to the slide; closing passes the
                // same values in reverse order.
                SimpleAnimations.slideVertically(this, 100, new RevealAnimatorListener(this),parentView.getHeight(), 0);

                opened = true;
                // MainActivity and the broadcast receivers are told the new state right away, not
                // when the slide ends.
                MainActivity.getInstance().setCortanaOpened(true);

                broadcastAction("vn.ikame.computerlauncher.CUSTOM_STATE_OPEN_CORTANA");

            } else {
                SimpleAnimations.slideVertically(this, 100, new RemoveOnEndListener(this), 0, parentView.getHeight());

                opened = false;
                MainActivity.getInstance().setCortanaOpened(false);
                broadcastAction("vn.ikame.computerlauncher.CUSTOM_STATE_CORTANA");

            }
        }

        // This update sits outside the guard, so ignored calls also push the window forward.
        lastToggleTime = System.currentTimeMillis();
    }



    /******************************************* OPEN APP WEB MARKET ******************************/
    public void openStoreApp(String packageName) {
        // The market: URI is tried first; if no activity can handle it, the web store page for the
        // same package is opened instead.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack once it is left; NEW_DOCUMENT
        // together with MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    public void close() {
        // Unlike toggle(), close() has no 200 ms guard, does not update lastToggleTime and does
        // not check whether the panel is open.
        SimpleAnimations.slideVertically(this, 100, new RemoveOnEndAnimatorListener(this),0, parentView.getHeight());
        opened = false;
        MainActivity.getInstance().setCortanaOpened(false);

        broadcastAction("vn.ikame.computerlauncher.CUSTOM_STATE_CORTANA");

    }
    /*********************************** ANIM RESTART ***********************************/
    public void restartAnimations() {
        startTextAnimations();
    }

    /**
     * unRegisterChangeColorReceiver
     */
    public void unregisterColorReceiver() {
        // colorReceiver is null only if the animation view was not found when the views were
        // bound.
        if (colorReceiver != null) {
            Log.e("TaskBarCortanaPartial", "unRegisterChangeColorReceiver: khong null");
            colorReceiver.unregisterReceivers(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cortanaIcon)
        {if (!expanded) {
            rootMainLayout.setBackground(getResources().getDrawable(R.drawable.bg_start));
            cortanaLayout.setVisibility(VISIBLE);
            Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right_cortana);
            cortanaLayout.startAnimation(startAnimation);
            expanded = true;
            searchEdit.setEnabled(false);
        } else {
            cortanaLayout.setVisibility(GONE);
            Animation stopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_cortana);
            cortanaLayout.startAnimation(stopAnimation);
            // The background is cleared 200 ms later by HideStartBackgroundTimer, not right away.
            new HideStartBackgroundTimer(this, 200, 200).start();
            expanded = false;
            searchEdit.setEnabled(true);
        }
        } else if(v == chooseOneText)
        {
            // Each of the three choice texts opens the store page of one fixed package.
            openStoreApp("com.ikame.ifindy");
        }
        else if(v== chooseTwoText)
        {
            openStoreApp("com.ikame.iplaymusic.mp3player");

        }
        else if(v== chooseThreeText)
        {
            openStoreApp("vn.ikame.mapswipe");

        }
    }

    /**
     * EDIT TEXT ACTION
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes from an IME action. With a key event, only ACTION_DOWN counts, so one
        // Enter press searches once, not on both down and up.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // Because of the null test, any IME action searches, not only IME_ACTION_SEARCH.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                KeyboardUtils.hideKeyboard(searchEdit);
                ActivityLauncher.openSearch(getContext(), searchEdit.getText().toString());
                // Emptying the field runs the watcher's empty-text path, which hides the keyboard
                // and clears the suggestions.
                searchEdit.setText("");
            }
        }
        // Returning false tells the editor the action was not consumed, so its default handling
        // also runs.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("TaskBarCortanaPartial", "onTouch: ");
        boolean consumed = true;
        // ACTION_DOWN has no break and falls through to the break under default. It notifies
        // MainActivity and returns false, so the down event is not consumed. Every other action
        // returns true and is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MainActivity.getInstance().onCortanaTouched();

                consumed = false;
            case MotionEvent.ACTION_MOVE:

            default:
                break;
        }

        return consumed;
    }
}
