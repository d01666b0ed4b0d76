/*
 * Builds the launcher's start panel: an app list loaded in the background, a two-column grid of
 * pinned cells from DatabaseManager, a search box, a date tile, and a weather tile drawn from a
 * cached weather row. The constructor binds views, refreshes weather and sets up both lists.
 * toggleMenu slides the panel in and starts the app load on the first opening. collapseMenu,
 * dismiss and any touch-down on parentView slide it out, and animator listeners detach it from
 * parentView when the slide ends. Small listener classes in this package read and write its
 * package-private fields.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.Circle;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.notification.PinnedAppsAdapter;
import com.jaltavia.computerlauncher.win10launcher.notification.StartAppsAdapter;
import com.jaltavia.computerlauncher.win10launcher.ads.AdEventLogger;
import com.jaltavia.computerlauncher.win10launcher.animations.SimpleAnimations;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.models.weather.WeatherModel;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.activities.LockScreenMainActivity;
import com.jaltavia.computerlauncher.win10launcher.services.GpsTracker;
import com.jaltavia.computerlauncher.win10launcher.loaders.AppLoadTask;
import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;
import com.jaltavia.computerlauncher.win10launcher.app.LocationHelper;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.utils.launchers.ActivityLauncher;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbTahomaBold;
import com.jaltavia.computerlauncher.win10launcher.weatherapi.WeatherRequester;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click, touch and editor-action listener. One onClick switch on view ids serves
 * the icons, labels and tiles, onTouch watches parentView rather than the panel, and
 * onEditorAction handles the search box.
 */
public class TaskbarStartPartial extends LinearLayout implements View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener {

    private ImageView startIcon, userIcon, settingIcon, powerIcon;
    private LinearLayout rootLayout, startMenuLayout, menuLayout,dateLayout
            ,weatherLayout;
    /**
     * Package-private so StartMenuTimer can clear its background once the side panel has closed.
     */
    LinearLayout startRootMain;
    private TextViewRbTahomaBold startText;
    private TextView dayText,dateText,weatherStateText,
            tempText,locationText;
    private ImageView weatherIcon;
    private RecyclerView defaultAppList,pinAppList;
    /**
     * Set when the opening slide starts, and cleared as soon as collapseMenu or dismiss begins
     * rather than when their slide ends. While it is set, toggleMenu does not open the panel
     * again.
     */
    private boolean isMenuShown;
    private GpsTracker locationService;
    private PinnedAppsAdapter pinAdapter;
    private EditText searchEdit;
    /**
     * Time in ms of the previous toggleMenu call, updated on every call, including ignored ones.
     * It starts at 0, so the first call passes the 200 ms check.
     */
    private double lastClickTime;
    StartAppsAdapter defaultAdapter;
    ProgressBar loadingBar;


    public void onResume(){
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hides the keyboard for a search action or an Enter key-down, and for any null event
        // whatever the action id. For example, an Enter key-up event fails the first test and is
        // ignored.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) &&
                (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event == null
                        || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtils.hideKeyboard(searchEdit);
        }
        return false;
    }
    String temperature;
    private String dayName;



    private AppLoadTask appLoader;
    /**
     * Ensures appLoader is executed once, on the first opening of the menu (again after rebuildAppList).
     */
    private boolean appsLoaded = false;
    /**
     * One list instance handed both to defaultAdapter and to each AppLoadTask created in
     * initDefaultApps and rebuildAppList.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();

    private Handler handler  = new Handler();
    /**
     * Whether the side panel startMenuLayout is open; the start icon branch in onClick flips it.
     */
    public boolean startOpened = false;
    private TextViewRbLight userText,settingText,powerText;
    /**
     * Container the panel slides in. Its height is the slide distance, and the collapse, hide and
     * toggle listeners add the panel to it or remove it.
     */
    ViewGroup parentView;
    private Context context;

    /**
     * Order matters here: the layout is inflated before findViews looks up its children, and views
     * are bound before refreshWeather and the list setup write to them. If no inflater is
     * returned, nothing is inflated.
     */
    public TaskbarStartPartial(Context context, ViewGroup parentView) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar_start, this);
        }
        parentView.setOnTouchListener(this);
        findViews();
        refreshWeather();
        initDefaultApps();
        initPinnedApps();
    }


    private void loadWeather(WeatherModel model) {
        // WeatherLoadListener stores the response and redraws the tile; model carries the
        // "lat,lon" string built in refreshWeather.
        WeatherRequester.getInstance(getContext()).fetchWeatherModel(new WeatherLoadListener(this),model);
    }

    private void initPinnedApps() {
        pinAppList.setLayoutManager(new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false));
        Log.e("TaskbarStartPartial", "initDataPinAppRecent: "+ DatabaseManager.getInstance(getContext()).getTaskbarPinCells().size());
        // Cells are read from the database once here; later changes go through addGlanceCell,
        // removeGlanceCell or refreshPinnedApps.
        pinAdapter = new PinnedAppsAdapter(getContext(),DatabaseManager.getInstance(getContext()).getTaskbarPinCells());
        pinAppList.setAdapter(pinAdapter);
    }

    private void initDefaultApps() {
        defaultAppList.setLayoutManager(new LinearLayoutManager(getContext()));
        defaultAdapter = new StartAppsAdapter(apps,this,defaultAppList);
        defaultAppList.setAdapter(defaultAdapter);
        // Created now but executed only when toggleMenu first opens the panel; results come back
        // through AppsLoadedListener.
        appLoader = new AppLoadTask(getContext(), apps,new AppsLoadedListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }


    private void findViews() {
        userIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__user);
        startIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__start);
        settingIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__setting);
        powerIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__power);
        searchEdit = (EditText) findViewById(R.id.edt_partial_taskbar__search);
        defaultAppList = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__list_default_app);
        pinAppList =  (RecyclerView) findViewById(R.id.rcv_partial_taskbar__list_pin_app);
        loadingBar = findViewById(R.id.pgb_task_bar__start__load);
        setFocusableInTouchMode(true);
        Circle circle = new Circle();
        loadingBar.setIndeterminateDrawable(circle);
        menuLayout =  findViewById(R.id.lnl_partial_taskbar__menu);
        rootLayout =  findViewById(R.id.lnl_partial_taskbar_start__root);
        startRootMain =  findViewById(R.id.lnl_partial_taskbar__start_root_main);
        startMenuLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar__start_start);
        dateLayout = findViewById(R.id.lnl_partial_taskbar__date);
        dayText = findViewById(R.id.txv_partial_taskbar__start_days);
        dateText = findViewById(R.id.txv_partial_taskbar__start_date);
        weatherLayout =  findViewById(R.id.lnl_partial_taskbar__start_weather);
        weatherStateText =  findViewById(R.id.txv_partial_taskbar_start__state_weather);
        tempText =  findViewById(R.id.txv_partial_taskbar_start__temp_weather);
        weatherIcon =  findViewById(R.id.imv_partial_taskbar_start__state_weather);
        locationText =  findViewById(R.id.txv_partial_taskbar_start__location_weather);
        startText =  findViewById(R.id.txv_partial_taskbar__start_start);
        userText = (TextViewRbLight) findViewById(R.id.txv_partial_taskbar__start_user);
        settingText = (TextViewRbLight) findViewById(R.id.txv_partial_taskbar__start__setting);
        powerText = (TextViewRbLight) findViewById(R.id.txv_partial_taskbar__start__power);



        startMenuLayout.setOnClickListener(new StartRootClickListener(this));
        searchEdit.setOnEditorActionListener(this);

        startText.setOnClickListener(this);
        userText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        powerText.setOnClickListener(this);
        // Fills the parent in both directions; the weight of 1 applies when the parent is a
        // LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The list's entry animation plays once here, at construction, not on every opening.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_start_down_to_up);
        defaultAppList.startAnimation(animation);
        settingIcon.setOnClickListener(this);
        powerIcon.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        startIcon.setOnClickListener(this);
        weatherLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(new MenuClickListener(this));
        // The tiles get the stored theme color only when one is set; null or empty keeps the
        // layout's colors. The string must suit Color.parseColor, e.g. "#RRGGBB", or parseColor
        // throws.
        if(ThemeColors.getThemeColor(getContext())!=null && !ThemeColors.getThemeColor(getContext()).equals("")){
            Log.e("TaskbarStartPartial", "findViews: color= "+ ThemeColors.getThemeColor(getContext()) );
            weatherLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(getContext())));
            dateLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(getContext())));
        }
        // rootLayout has no case in onClick, so its clicks reach the default branch and do
        // nothing.
        rootLayout.setOnClickListener(this);
        updateDate();
        updateWeatherViews();
    }

    private void openDateSettings() {
        Intent date = new Intent(Settings.ACTION_DATE_SETTINGS);
        getContext().startActivity(date);
    }
    /**
     * Without a location from GpsTracker, nothing is fetched and the tile is not redrawn here.
     */
    public void refreshWeather(){
        locationService = new GpsTracker(getContext());
        if (locationService.canGetLocation()) {
            double lat = locationService.getLatitude();
            double lon = locationService.getLongitude();
            // The model receives the position as one string; for example, 48.85 and 2.35 give
            // "48.85,2.35".
            WeatherModel model = new WeatherModel(lat + "," + lon);
            // The cached row's id is its fetch time in ms, as set by WeatherLoadListener, so data
            // older than 216000 ms (216 seconds) counts as stale. If the row was fetched at t, a
            // call at t + 300000 clears it and fetches again, while a call at t + 100000 only
            // redraws.
            if(DatabaseManager.getInstance(getContext()).getWeatherData().size() == 0
                    || DatabaseManager.getInstance(getContext()).getWeatherData()==null){
                loadWeather(model);
            }else if(DatabaseManager.getInstance(getContext()).getWeatherData().size() !=0
                    && System.currentTimeMillis() > DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getId()+216000){
                // cached weather is stale: drop it and request again
                DatabaseManager.getInstance(getContext()).clearAll();
                loadWeather(model);
            }

            // Redraws from the cache as it stands; a fetch started just now arrives later, and
            // WeatherLoadListener redraws again at that point.
            updateWeatherViews();
        }
    }
    public void addGlanceCell(GlanceCellRealm cell) {
        pinAdapter.addGlanceCell(cell);
    }
    /**
     * Closes like collapseMenu, but detaches through HideAnimatorListener and leaves the keyboard
     * alone.
     */
    public void dismiss() {
        // Slides from offset 0 to the parent's height, the reverse of the opening slide in
        // toggleMenu.
        SimpleAnimations.slideVertically(this, 100, new HideAnimatorListener(this), 0, parentView.getHeight());
        isMenuShown = false;

        MainActivity.getInstance().setStartMenuVisible(false);
    }

    public void removeGlanceCell(GlanceCellRealm cell) {
        pinAdapter.removeGlanceCell(cell);
    }
    /**
     * Opens the panel, ignoring calls within 200 ms of the previous call. For example, with calls
     * 0, 150 and 300 ms after an accepted one, 150 is ignored, and 300 is ignored too, since
     * lastClickTime moved to 150 and 300 - 150 = 150.
     */
    public void toggleMenu() {
        if (System.currentTimeMillis() - lastClickTime > 200.0) {
            if (!isMenuShown) {
                // Slides from the parent's height to 0; ToggleAnimatorListener adds the panel to
                // parentView when the slide ends.
                SimpleAnimations.slideVertically(this, 100, new ToggleAnimatorListener(this), parentView.getHeight(), 0);
                isMenuShown = true;
                if(!appsLoaded){
                    appLoader.execute();
                    appsLoaded = true;
                }
                // Weather may be fetched again here if the cached row is stale or missing.
                refreshWeather();
                updateDate();
                MainActivity.getInstance().setStartMenuVisible(true);
            } else {
                // A toggle while the panel is shown does not close it; it only logs the
                // "ad_close_start" event, and context must be an Activity for the cast.
                AdEventLogger.logEvent("ad_close_start", (Activity) context);
            }
        }
        lastClickTime = System.currentTimeMillis();
    }


    /**
     * isMenuShown is cleared at once, and CollapseAnimatorListener removes the panel from
     * parentView when the slide ends.
     */
    public void collapseMenu() {
        SimpleAnimations.slideVertically(this, 100, new CollapseAnimatorListener(this), 0, parentView.getHeight());
        isMenuShown = false;
        KeyboardUtils.hideKeyboard(searchEdit);
        MainActivity.getInstance().setStartMenuVisible(false);
    }

    public void updateWeatherViews() {
        // Does nothing while the cache is empty; otherwise every field comes from the first
        // weather row.
        if (DatabaseManager.getInstance(getContext()).getWeatherData() != null && DatabaseManager.getInstance(getContext()).getWeatherData().size()>0) {
            weatherStateText.setText(DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getDescription());
            String storedTemperature= DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getTemperature();
            tempText.setText(storedTemperature +"\u2070C");
            // The location label is derived from the stored coordinates through LocationHelper,
            // not from the current GPS fix.
            locationText.setText(LocationHelper.getInstance(getContext()).getAdminAreaName(getContext(),DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getLat_weather(),DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getLong_weather()));
            int weatherIconResId;

            // Maps the stored icon key to a drawable; for example, "clear-day" and "sun" both give
            // ic_sun, and any other key gives 0.
            weatherIconResId = DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("rain") ? R.drawable.ic_rain
                        : DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("sun") ? R.drawable.ic_sun
                        : DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("cloudy") ? R.drawable.ic_cloudy
                        : DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("partly-cloudy-day") ? R.drawable.ic_partly_cloudy_day
                        : DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("fog") ? R.drawable.ic_fog
                        : DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("clear-day") ? R.drawable.ic_sun
                        : DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("clear-night") ? R.drawable.ic_clear_night
                        : DatabaseManager.getInstance(getContext()).getWeatherData().get(0).getIcon().equals("partly-cloudy-night") ? R.drawable.ic_partly_cloudy_night
                        : 0;

            weatherIcon.setImageResource(weatherIconResId);
        }
    }

    public void updateDate() {
        // Read afresh at construction and at each opening, so the date tile shows the current day.
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7); for example, 4 is
        // Calendar.WEDNESDAY and gives "Wednesday".
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        dayName = "";
        switch (day) {
            case Calendar.SUNDAY:
                dayName += "Sunday";
                break;
            case Calendar.MONDAY:
                dayName += "Monday";
                break;
            case Calendar.TUESDAY:
                dayName += "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayName += "Wednesday";
                break;
            case Calendar.THURSDAY:
                dayName += "Thursday";
                break;
            case Calendar.FRIDAY:
                dayName += "Friday";
                break;
            case Calendar.SATURDAY:
                dayName += "Saturday";
                break;
        }
        dayText.setText(dayName);
        dateText.setText(""+calendar.get(Calendar.DAY_OF_MONTH));

    }


    /** Loads the installed apps again at the next opening, e.g. once an uninstall has been confirmed. */
    public void rebuildAppList() {
        // The new task gets the same apps list, and clearing appsLoaded makes the next opening in
        // toggleMenu execute it.
        appLoader = new AppLoadTask(getContext(), apps, new AppsLoadedListener(this));
        appsLoaded = false;
    }

    /** Empties the search box. */
    public void clearSearch() {
        searchEdit.setText("");
    }

    public void refreshPinnedApps() {
        // Only redraws; the pinned cells are not read from the database again here.
        pinAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The icons carry the actions, and the text labels forward to their icon through
        // performClick, so each label and its icon share one branch.
        switch (view.getId()){
            case R.id.lnl_partial_taskbar__date:
                openDateSettings();


                break;
            case R.id.lnl_partial_taskbar__start_weather:
                ActivityLauncher.launch(getContext(),"weather");
                break;
            // Toggles the side panel. Opening sets the bg_start background, shows startMenuLayout
            // and plays left_to_right_start. Closing hides it, plays right_to_left_start and
            // leaves clearing the background to StartMenuTimer.
            case R.id.iv_partial_taskbar__start:
                if (!startOpened) {
                    startRootMain.setBackground(getResources().getDrawable(R.drawable.bg_start));
                    startMenuLayout.setVisibility(VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right_start);
                    startMenuLayout.startAnimation(animation);
                    startOpened = true;
                }else {
                    startMenuLayout.setVisibility(GONE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_start);
                    startMenuLayout.startAnimation(animation);
                    // Clears startRootMain's background after 200 ms; the second 200 is the tick
                    // interval, and its ticks do nothing.
                    StartMenuTimer timer =new StartMenuTimer(this,200,200);
                    timer.start();
                    startOpened = false;
                }
                break;


            case R.id.txv_partial_taskbar__start__power:
                powerIcon.performClick();
                    break;
            case R.id.txv_partial_taskbar__start__setting:
                settingIcon.performClick();
                break;
            case R.id.txv_partial_taskbar__start_start:
                startIcon.performClick();
                break;
            case R.id.txv_partial_taskbar__start_user:
                userIcon.performClick();
                break;
            case  R.id.iv_partial_taskbar__user:
                Intent intent_user = new Intent(Settings.ACTION_SYNC_SETTINGS);
                getContext().startActivity(intent_user);
                break;
                case  R.id.iv_partial_taskbar__setting:
                Intent intent = new Intent(getContext(), LockScreenMainActivity.class);
                getContext().startActivity(intent);
                    break;
            case R.id.iv_partial_taskbar__power:
                collapseMenu();
                break;

            default:
                break;
        }
    }
    /**
     * Sets the flag without animating, so the next accepted toggleMenu takes the shown branch and
     * only logs the ad event.
     */
    public void markMenuShown(){
        isMenuShown = true;
    }

    /**
     * Reapplies the theme color to both tiles and redraws both lists. The stored color must be a
     * string Color.parseColor accepts, or parseColor throws.
     */
    public void refreshColors() {
        weatherLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(getContext())));
        dateLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(getContext())));
        defaultAdapter.refresh();
        pinAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Installed on parentView: a touch-down there hides the keyboard for the touched view and
        // collapses the panel.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            KeyboardUtils.hideKeyboard(view);
            collapseMenu();
        }
        // Returning false leaves the touch unconsumed, so parentView's own handling still runs.
        return false;
    }
}
