/*
 * A taskbar contact panel with a searchable list view and a detail view for one contact; it is
 * inflated into this RelativeLayout and slid in and out of parentView. Construction binds the
 * views, installs an adapter and sticky header decoration over the shared contacts list, and
 * starts a ContactLoadTask when contacts may be read. The package-private fields are shared with
 * small helper classes in this package: ContactLoadCallback rebuilds the adapter when loading
 * ends, ContactSelectListener opens the detail view, ContactScrollListener updates the section
 * letter and SearchTextWatcher filters. Only one of listPanel and detailPanel is visible at a
 * time, and every path that shows one hides the other.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;
import com.jaltavia.computerlauncher.win10launcher.app.PhoneUtils;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;
import com.jaltavia.computerlauncher.win10launcher.animations.SimpleAnimations;
import com.jaltavia.computerlauncher.win10launcher.loaders.ContactLoadTask;
import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;
import com.jaltavia.computerlauncher.win10launcher.notification.ContactAdapter;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbBold;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbLight;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class ContactPanel extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * A touch down anywhere on this root closes the detail view; see onTouch.
     */
    private RelativeLayout contentRoot;
    private RelativeLayout overlay;
    RelativeLayout listPanel;
    private EditText searchField;
    private RelativeLayout recyclerContainer;
    ProgressBar loadingProgress;
    RecyclerView contactList;
    private TextViewRbLight backButton;
    private ImageView settingsButton;

    RelativeLayout detailPanel;
    private LinearLayout letterFrame;
    private RelativeLayout letterContainer;
    private TextViewRbLight letterText;
    private ImageView detailCloseButton;
    private LinearLayout detailBackLayout;
    private ImageView detailBackIcon;
    private TextViewRbBold detailNameText;
    private LinearLayout detailContent;
    private TextViewRbLight detailPhone;
    private RelativeLayout callButton;
    private RelativeLayout messageButton;

    VerticalRecyclerViewFastScroller fastScroller;
    SectionTitleIndicator sectionIndicator;

    /**
     * The full loaded contact list. The loader fills it in place, the adapter is built over it,
     * and SearchTextWatcher filters from it. It is never reassigned, only cleared and refilled.
     */
    ArrayList<ContactModel> contacts = new ArrayList<>();
    /**
     * ContactLoadCallback replaces this on every finished load, so no other reference to it stays
     * current.
     */
    ContactAdapter contactAdapter;

    /**
     * It is static, so every panel shares it; ContactScrollListener stores the first visible
     * position here on each scroll.
     */
    static int scrollPosition = 0;

    private GradientDrawable searchBorder;

    /**
     * Holds the system time in milliseconds of the last toggle request, whether or not it was
     * ignored. It starts at 0, so the first toggle always passes the 200 ms check.
     */
    private double lastToggleTime;
    /**
     * Flipped as soon as a slide starts, before the panel is added to or removed from parentView.
     */
    private boolean isPanelShown;

    /**
     * Rebuilt together with the adapter on each load; ContactScrollListener calls
     * invalidateHeaders on it while scrolling.
     */
    com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration stickyDecoration;

    /**
     * The container the panel is added to when shown and removed from when hidden; its height is
     * passed as the slide offset.
     */
    ViewGroup parentView;
    /**
     * Set by showContact; the call and message buttons read its number.
     */
    private ContactModel selectedContact;

    /**
     * Null until the first load. Once it is non-null, loadContacts knows the list listeners are
     * already attached.
     */
    private ContactLoadTask contactLoader;

    /**
     * Inflates the contact layout into this panel itself, then binds and sets up its views through
     * initViews.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ContactPanel(Context context, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar_contact, this);
        }
        initViews();
    }

    /**
     * Binds every view, shows the list rather than the detail view, installs the empty adapter and
     * decoration, starts a load when allowed, and applies the theme color to the search border.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        contentRoot = findViewById(R.id.rll_partial_contact__root);
        overlay = findViewById(R.id.rll_partial_contact__root_view);

        listPanel = findViewById(R.id.lnl_partial_task_bar_contact__root);
        searchField = findViewById(R.id.edt_partial_task_bar_contact_search);
        recyclerContainer = findViewById(R.id.rll_recyle);
        loadingProgress = findViewById(R.id.pgb_task_bar_contact_load);
        contactList = findViewById(R.id.rcv_partial_task_bar_list_contact);
        backButton = findViewById(R.id.txv_task_bar_contact_back);
        settingsButton = findViewById(R.id.imv_task_bar_contact_setting);

        detailPanel = findViewById(R.id.lnl_partial_task_bar_contact__detail);
        letterFrame = findViewById(R.id.frl_contact_detail_letter);
        letterContainer = findViewById(R.id.rll_contact_detail_letter);
        letterText = findViewById(R.id.txv_contact_detail_letter);
        detailCloseButton = findViewById(R.id.imv_task_bar_contact_detail_close);
        detailBackLayout = findViewById(R.id.rll_task_bar_contact_detail_back);
        detailBackIcon = findViewById(R.id.imv_task_bar_contact_detail_back);
        detailNameText = findViewById(R.id.txv_task_bar_contact_detail_name);
        detailContent = findViewById(R.id.lnl_detail);
        detailPhone = findViewById(R.id.txv_task_bar_contact_detail_phone);
        callButton = findViewById(R.id.rll_task_bar_contact_detail_call);
        messageButton = findViewById(R.id.rll_task_bar_contact_detail_message);

        fastScroller = findViewById(R.id.fast_scroller);
        sectionIndicator = findViewById(R.id.fast_scroller_section_title_indicator);

        detailCloseButton.setOnClickListener(this);
        detailBackLayout.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        detailPanel.setVisibility(GONE);
        listPanel.setVisibility(VISIBLE);

        // Must be set before setRecyclerViewLayoutManager runs, because that method casts the
        // current manager to LinearLayoutManager.
        contactList.setLayoutManager(new LinearLayoutManager(getContext()));

        contacts.clear();
        contactAdapter = new ContactAdapter(contacts, contactList);
        stickyDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(contactAdapter);
        contactList.addItemDecoration(stickyDecoration);
        contactList.setAdapter(contactAdapter);
        // The fast scroller lays itself out from the list, so it gets the list before the panel
        // can be shown, whether or not the contacts may be read.
        fastScroller.setRecyclerView(contactList);
        // Below Android M the permission is granted at install, so contacts load at once. On M and
        // later they load only if READ_CONTACTS is reported granted; otherwise the list stays
        // empty until reload is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, "com.example.computerlauncher") == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            }
        } else {
            loadContacts();
        }

        contentRoot.setOnTouchListener(this);
        // The listener has an empty body, but setting it makes the overlay clickable.
        overlay.setOnClickListener(new EmptyClickListener(this));
        // The cast requires the search field's background to be a GradientDrawable. The theme
        // color must be a string that Color.parseColor accepts, or it throws
        // IllegalArgumentException; the stroke is 3 px wide.
        searchBorder = (GradientDrawable) searchField.getBackground();
        searchBorder.setStroke(3, Color.parseColor(ThemeColors.getThemeColor(getContext())));
    }

    private void loadContacts() {
        // ContactLoader appends to contacts, so a reload starts it empty; the listeners are added
        // by the first load only.
        contacts.clear();
        // Read before the field is overwritten, so it is true only when an earlier load exists.
        boolean wired = contactLoader != null;
        contactLoader = new ContactLoadTask(getContext(), contacts, new ContactLoadCallback(this));
        contactLoader.execute();
        if (wired) {
            return;
        }
        // setListener is called on the ContactAdapter class, so selections from any adapter built
        // later still reach this panel through ContactSelectListener.
        ContactAdapter.setListener(new ContactSelectListener(this));
        contactList.addOnScrollListener(new ContactScrollListener(this));
        contactList.setOnScrollListener(new ScrollStateListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        // Connects the fast scroller's handle to list scrolling, then gives it the section
        // indicator whose letter ContactScrollListener sets.
        contactList.setOnScrollListener(fastScroller.getOnScrollListener());
        fastScroller.setSectionIndicator(sectionIndicator);
        setRecyclerViewLayoutManager(contactList);
    }

    /**
     * Slides the panel in when hidden and out when shown, each over 100 ms, and reports the new
     * state to MainActivity. The two offsets swap between the cases: parentView's height then 0 to
     * show, 0 then the height to hide. MainActivity.onPanelToggle is called for every request,
     * including those the 200 ms guard drops.
     */
    public void togglePanel() {
        MainActivity.getInstance().onPanelToggle();
        // Ignore toggles that come within 200 ms of the previous one
        if (System.currentTimeMillis() - lastToggleTime > 200) {
            if (!isPanelShown) {
                SimpleAnimations.slideVertically(this, 100, new AddViewOnAnimationEnd(this), parentView.getHeight(), 0f);
                isPanelShown = true;
                MainActivity.getInstance().setContactPanelShown(true);
            } else {
                SimpleAnimations.slideVertically(this, 100, new RemoveViewOnAnimationEnd(this), 0f, parentView.getHeight());
                isPanelShown = false;
                MainActivity.getInstance().setContactPanelShown(false);
            }
        }
        // Updated even when the toggle was ignored, so rapid taps keep extending the window. Taps
        // at 0, 150 and 300 ms open the panel once, then drop the second tap (150 ms after the
        // first) and the third (150 ms after the second).
        lastToggleTime = System.currentTimeMillis();

    }

    /**
     * Slides the panel out without the 200 ms guard and without updating lastToggleTime;
     * HideViewOnAnimationEnd removes it from parentView when the slide ends.
     */
    public void hidePanel() {
        SimpleAnimations.slideVertically(this, 100, new HideViewOnAnimationEnd(this), 0f, parentView.getHeight());
        isPanelShown = false;
        MainActivity.getInstance().setContactPanelShown(false);
    }

    /**
     * Asks the adapter to refresh and re-reads the theme color into the search border, so a new
     * theme color shows without rebuilding the panel.
     */
    public void refresh() {
        contactAdapter.refresh();
        searchBorder = (GradientDrawable) searchField.getBackground();
        searchBorder.setStroke(3, Color.parseColor(ThemeColors.getThemeColor(getContext())));
    }

    /**
     * Besides initViews, this is the only path that calls loadContacts, which clears the list
     * before loading again.
     */
    public void reload() {
        loadContacts();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing also tells MainActivity the detail view closed; the back row only swaps the
            // detail view back to the list.
            case R.id.imv_task_bar_contact_detail_close:
                MainActivity.getInstance().onContactDetailClosed();
                detailPanel.setVisibility(GONE);
                listPanel.setVisibility(VISIBLE);
                break;
            case R.id.rll_task_bar_contact_detail_back:
                detailPanel.setVisibility(GONE);
                listPanel.setVisibility(VISIBLE);
                break;
            case R.id.rll_task_bar_contact_detail_call:
                // selectedContact is set by showContact when the detail view opens, so these
                // buttons act on the contact shown. A null or empty number shows a toast instead.
                if(selectedContact.getNumber() != null && selectedContact.getNumber().length() > 0) {
                    PhoneUtils.call(getContext(), selectedContact.getNumber());
                }else{
                    ToastUtils.show(getContext(), getResources().getString(R.string.can_not_call_number));
                }
                break;
            case R.id.rll_task_bar_contact_detail_message:
                if(selectedContact.getNumber() != null && selectedContact.getNumber().length() > 0) {
                    sendSms(selectedContact.getNumber());
                } else {
                    ToastUtils.show(getContext(), getResources().getString(R.string.can_not_send_sms));
                }
                break;
            case R.id.txv_task_bar_contact_back:
                // The back text in the list header focuses the search field and opens the
                // keyboard.
                searchField.requestFocus();
                KeyboardUtils.showKeyboard(searchField);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the detail view. The title is the name, or the number when the name is null, and the
     * letter badge is the first character upper-cased; for example, the name "anna" gives "A".
     * When the name is null and the number is null or empty, the letter keeps its previous text.
     */
    void showContact(ContactModel contact) {
        selectedContact = contact;
        if (contact.getName() != null) {
            detailNameText.setText(contact.getName());
            letterText.setText(contact.getName().substring(0, 1).toUpperCase());
        }else{
            detailNameText.setText(contact.getNumber());
            if(contact.getNumber() != null && !contact.getNumber().equals("")){
                letterText.setText(contact.getNumber().substring(0, 1).toUpperCase());
            }
        }
        detailPhone.setText(contact.getNumber());
    }


    /**
     * On a touch down on the root, closes the detail view and tells MainActivity. It returns
     * false, so the touch is not consumed and other handling still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            detailPanel.setVisibility(GONE);
            listPanel.setVisibility(VISIBLE);
            MainActivity.getInstance().onContactDetailClosed();
        }
        return false;
    }

    /**
     * Opens a chooser for apps that handle the SMS/MMS view type, with the number as the address
     * and an empty body. Any exception from building or starting the intent is printed and
     * swallowed.
     */
    private void sendSms(String phoneNum) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address", phoneNum);
            intent.putExtra("sms_body", "");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Merry Christmas!");
            this.getContext().startActivity(Intent.createChooser(intent, "Gửi SMS"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Replaces the layout manager while keeping the first fully visible item in view
    public void setRecyclerViewLayoutManager(RecyclerView recycleView) {
        // This local is separate from the static field of the same name.
        int scrollPosition = 0;
        if (recycleView.getLayoutManager() != null) {
            // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible.
            scrollPosition = ((LinearLayoutManager) recycleView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        }
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.scrollToPosition(scrollPosition);
    }
}
