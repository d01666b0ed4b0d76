/*
 * Preview page of the lock screen: a clock, the weekday and month date, a battery icon and a wifi
 * icon inflated from partial_preview_screen. Both constructors inflate the layout, look up the
 * views, set the date, register a battery receiver and set the wifi icon. The second constructor
 * also keeps a WindowManager and paints a desktop background, which makes showOverlay usable.
 * Touch on the layout is tracked, and a large enough downward swipe removes the overlay window.
 * Whoever creates this view must call unregisterBatteryReceiver when done with it.
 */
package com.jaltavia.computerlauncher.win10launcher.lockscreen.views.patials;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.receiver.BatteryReceiver;
import com.jaltavia.computerlauncher.win10launcher.toggle.NetworkToggle;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

import java.util.Calendar;

public class PreviewScreenPartial extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set only in showOverlay.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set only by the two-argument constructor, so showOverlay needs that constructor, and
     * hideOverlay does nothing without it.
     */
    private WindowManager windowManager;

    private RelativeLayout  previewLayout;
    private BatteryReceiver batteryReceiver;

    // show Time
    private TextClock        clockView;
    private TextViewRbLight dateText;
    /**
     * Rebuilt from scratch on every updateDate call.
     */
    private String          dayText;

    // show Battery
    ImageView batteryIcon;

    // show wifi
    private ImageView wifiIcon;

    private Context        context;
    private LayoutInflater inflater;
    private ViewGroup      parent;
    // where the finger went down, for the swipe distance
    private float downX, downY;

    public PreviewScreenPartial(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        if (inflater != null) {
            inflater.inflate(R.layout.partial_preview_screen, this);
        }

        // Must follow the inflate, since initViews looks up views in the inflated layout.
        initViews();
        // register receiver battery
        registerBatteryReceiver();

        // update icon wifi
        updateWifiIcon();
    }

    public PreviewScreenPartial(@NonNull Context context, ViewGroup parent) {
        super(context);
        this.parent = parent;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);

        this.context = context;
        if (inflater != null) {
            inflater.inflate(R.layout.partial_preview_screen, this);
        }

        initViews();
        // Only the overlay variant paints its own background; the pager variant keeps the
        // layout's.
        previewLayout.setBackground(getResources().getDrawable(R.drawable.bg_desktop));
        // register receiver battery
        registerBatteryReceiver();

        // update icon wifi
        updateWifiIcon();
    }

    private void initViews() {

        // show clock view and date text
        clockView = (TextClock) findViewById(R.id.tc_partial_taskbar_lock__time);
        dateText = (TextViewRbLight) findViewById(R.id.tc_partial_taskbar_lock__date);

        // show battery view
        batteryIcon = (ImageView) findViewById(R.id.imv_partial_taskbar__battery);
        wifiIcon = (ImageView) findViewById(R.id.imv_partial_taskbar__wifi);
        previewLayout = (RelativeLayout) findViewById(R.id.lnl_partial_preview);

        // update date text in taskbar
        updateDate();

        // event touch on layout
        previewLayout.setOnTouchListener(this);

        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // With no WifiManager, the icon keeps the layout's image until updateWifiIcon runs.
        if (wifiManager != null) {
            if (wifiManager.isWifiEnabled()) {
                wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi);
            } else {
                wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi_off);
            }
        }
    }

    // update icon wifi
    public void updateWifiIcon() {
        // Only a state equal to 1 shows the wifi-on icon; any other value shows the off icon.
        if (NetworkToggle.getInstance().getWifiState(context) == 1) {
            wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi);
        } else {
            wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi_off);
        }
    }

    // register Battery Receiver
    public void registerBatteryReceiver() {
        // The null check stops a second registration, and after a successful unregister the field
        // is null again, so the receiver can be registered anew.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(new BatteryPreviewListener(this));
            context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public void unregisterBatteryReceiver() {
        // An exception, such as the one Android throws for a receiver that isn't registered, is
        // printed and skipped, and the field is then left unchanged.
        try {
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showOverlay() {

        // The constructor's argument is the window type, and both type and flags are assigned
        // again below, so those later lines decide.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // A TYPE_PHONE window needs the system overlay permission; without it, addView throws.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        windowManager.addView(this, layoutParams);
    }

    public void hideOverlay() {
        if (windowManager != null) {
            windowManager.removeView(this);
        }
    }

    // update date text in taskbar
    public void updateDate() {
        // calendar is read afresh on each call, so the text rolls over at midnight.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Reset first because the cases below append with +=, so a second call would otherwise
        // double the name.
        dayText = "";
        // get date text
        switch (day) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                dayText += "Sunday";
                break;
            case Calendar.MONDAY:
                // Current day is Monday
                dayText += "Monday";
                break;
            case Calendar.TUESDAY:
                // etc.
                dayText += "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayText += "Wednesday";
                break;
            case Calendar.THURSDAY:
                dayText += "Thursday";
                break;
            case Calendar.FRIDAY:
                dayText += "Friday";
                break;
            case Calendar.SATURDAY:
                dayText += "Saturday";
                break;
        }

        // get month text
        int month = calendar.get(Calendar.MONTH);
        String monthText = "";
        switch (month) {
            case Calendar.JANUARY:
                monthText = "January";
                break;
            case Calendar.FEBRUARY:
                monthText = "February";
                break;
            case Calendar.MARCH:
                monthText = "March";
                break;
            case Calendar.APRIL:
                monthText = "April";
                break;
            case Calendar.MAY:
                monthText = "May";
                break;
            case Calendar.JUNE:
                monthText = "June";
                break;
            case Calendar.JULY:
                monthText = "July";
                break;
            case Calendar.AUGUST:
                monthText = "August";
                break;
            case Calendar.SEPTEMBER:
                monthText = "September";
                break;
            case Calendar.OCTOBER:
                monthText = "October";
                break;
            case Calendar.NOVEMBER:
                monthText = "November";
                break;
            case Calendar.DECEMBER:
                monthText = "December";
                break;
        }

        // Produces the weekday name, a comma, the month name and the unpadded day of the month.
        dateText.setText(dayText + ", " + monthText + " " + calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.e("PreviewScreenPartial", "onTouch: vao day");
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP)
            Log.i("PreviewScreenPartial",
                    "Action :" + motionEvent.getAction() + "\t X :" + motionEvent.getRawX() + "\t Y :" + motionEvent.getRawY());
        // Records the start point, and every later MOVE is measured from it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downX = motionEvent.getRawX();
            downY = motionEvent.getRawY();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            Log.i("PreviewScreenPartial",
                    "Move :" + "\t X :" + motionEvent.getRawX() + "\t Y :" + motionEvent.getRawY()
            );
            // The overlay closes once the swipe since ACTION_DOWN has gone down more than it has
            // gone right by over 500 px, e.g. from x=100, y=100 to x=100, y=700.
            if ((motionEvent.getRawY() - downY) - (motionEvent.getRawX() - downX) > 500) {
                hideOverlay();
            }
        }
        // Returning true, even for ACTION_DOWN, keeps the MOVE events coming to this listener.
        return true;
    }
}
