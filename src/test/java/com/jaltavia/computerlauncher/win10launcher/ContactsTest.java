/*
 * Checks the launcher's people panel against a fake phone book. PhoneBook is a ContentProvider
 * over an in-memory SQLite table, registered under the contacts authority before MainActivity
 * starts, so the panel's queries run their own selection and sort order against real rows.
 * AsyncTask work runs inline, the people button is pressed through HomeScreenTest.tap, and shown()
 * flattens the RecyclerView's rows, together with the sticky headers its decorations draw, into a
 * list that can be compared with ALL. The permission test toggles READ_CONTACTS on the shadow
 * application, and the provider checks that permission on every query.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.partials.ContactPanel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The people panel from the taskbar's people button, over a phone book of names
 * across letters and cases, with READ_CONTACTS granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest {
    /** Every contact, in the panel's order, each letter's header before its rows. */
    private static final List<String> ALL = Arrays.asList(
            "A", "Alice", "Anna", "Anne", "B", "Bob", "C", "Carl");

    private MainActivity activity;
    /**
     * Set by start() to the first child of the panels container, which the people button's toggle
     * fills with the panel.
     */
    private ContactPanel panel;
    private RecyclerView list;

    /** The device's phone book: phone rows in a table, queried with the caller's selection and order. */
    public static class PhoneBook extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so each setupContentProvider call starts
            // from an empty table.
            db = SQLiteDatabase.create(null);
            // The columns are named as the launcher queries them. data1 holds the number and
            // sort_key the name, while in_visible_group and has_phone_number let the caller's
            // selection filter rows.
            db.execSQL("CREATE TABLE phones (contact_id TEXT, display_name TEXT, data1 TEXT, sort_key TEXT,"
                    + " photo_uri TEXT, in_visible_group INTEGER, has_phone_number INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The launcher reads nothing while READ_CONTACTS is denied.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // Projection, selection, arguments and order go straight to SQLite, so the launcher's
            // own WHERE and ORDER BY clauses decide which rows appear and in what order.
            return db.query("phones", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert goes into the one table whatever the uri; the method returns the uri it
            // was given, not a row uri.
            db.insert("phones", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void add(ContentProvider book, String id, String name, String number, int visible) {
        ContentValues row = new ContentValues();
        row.put("contact_id", id);
        row.put("display_name", name);
        row.put("data1", number);
        // sort_key copies the display name with its case unchanged, so any case-insensitive
        // grouping under one header has to come from the launcher.
        row.put("sort_key", name);
        row.put("in_visible_group", visible);
        row.put("has_phone_number", 1);
        book.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
    }

    /** Fills the phone book (Bob has two numbers, one contact is hidden) and opens the panel. */
    @Before
    public void openPanel() {
        ContentProvider book = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        add(book, "1", "Bob", "555-0101", 1);
        // Names are stored in mixed case. ALL expects the list to show them with a capital
        // initial, while the detail test expects the stored lower-case spelling.
        add(book, "2", "anne", "555-0102", 1);
        add(book, "3", "Anna", "555-0103", 1);
        add(book, "4", "carl", "555-0104", 1);
        add(book, "5", "Alice", "555-0105", 1);
        // A second row with contact_id 1 gives that contact two numbers. ALL lists the contact
        // once, and the call test expects the number inserted first.
        add(book, "1", "Bob", "555-0199", 1);
        // in_visible_group 0 marks the one contact that ALL leaves out.
        add(book, "7", "Hidden", "555-0107", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Runs AsyncTasks on the calling thread so that loading has finished before shown() reads
        // the list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The start comes after the book is filled and the permission granted, so the first load
        // already sees every row.
        start();
    }

    /** Starts the launcher and opens the people panel. */
    private void start() {
        activity = HomeScreenTest.start().get();
        toggle();
        ViewGroup panels = activity.findViewById(R.id.frl_activity_main__panels);
        panel = (ContactPanel) panels.getChildAt(0);
        list = panel.findViewById(R.id.rcv_partial_task_bar_list_contact);
    }

    /** The people button, at a person's pace (the panel ignores toggles 200 ms apart). */
    private void toggle() {
        HomeScreenTest.tap(activity.findViewById(R.id.imv_partial_task_bar__contact));
    }

    /** The rows shown, each header that the list's decorations give a row written before it. */
    private List<String> shown() {
        // Idling first lets posted adapter updates and layout passes finish.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Rect offset = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int d = 0; d < list.getItemDecorationCount(); d++) {
                // Every decoration is cast to StickyRecyclerHeadersDecoration. A non-zero top
                // offset for a row means a header is drawn above it, so the header's text is added
                // before the row's name.
                StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(d);
                // getItemOffsets writes into offset, which is reused for every row and decoration.
                headers.getItemOffsets(offset, row, list, new RecyclerView.State());
                if (offset.top > 0) {
                    View header = headers.getHeaderView(list, list.getChildAdapterPosition(row));
                    shown.add(text(header, R.id.txv_item_group_contact__header));
                }
            }
            shown.add(text(row, R.id.txv_item_contact__name));
        }
        return shown;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(String name) {
        // Only looks at rows currently attached to the RecyclerView, so off-screen names are not
        // found; an AssertionError carrying the name fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txv_item_contact__name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    /** Visible contacts once each, sorted by initial, one header per letter whatever its case. */
    @Test
    public void listsContactsSortedUnderOneHeaderPerLetter() {
        assertEquals(ALL, shown());
    }

    /**
     * On a device that denies them, the start asks for the permissions the jobs need; once
     * READ_CONTACTS is granted the open panel lists the phone book.
     */
    @Test
    public void grantedContactsPermissionFillsTheOpenPanel() {
        // Denying the permission before a fresh start makes the activity request its permissions,
        // and the provider returns null, so the list starts empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        start();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        assertEquals(Arrays.asList(), shown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals(ALL, shown());
    }

    /** Closing and reopening the panel, and a reload, still show each contact and header once. */
    @Test
    public void reopenAndReloadShowEachContactOnce() {
        // Two toggles close and reopen the panel, HomeScreenTest.tap spacing them apart, and
        // reload then loads once more. Any load that appended rows instead of replacing them would
        // make the list differ from ALL.
        toggle();
        toggle();
        panel.reload();
        assertEquals(ALL, shown());
    }

    /** Typing keeps the names holding the typed letters in order; clearing shows all again. */
    @Test
    public void typingNarrowsTheList() {
        EditText search = panel.findViewById(R.id.edt_partial_task_bar_contact_search);
        // "ae" keeps names containing an a and, somewhere later, an e, ignoring case. Alice and
        // Anne pass, while Anna has no e and Carl has no e after its a. Their "A" header stays.
        search.setText("ae");
        assertEquals(Arrays.asList("A", "Alice", "Anne"), shown());
        search.setText("");
        assertEquals(ALL, shown());
    }

    /** A tap shows the initial, name and number; the close button returns to the list. */
    @Test
    public void tapShowsDetailsAndCloseReturnsToList() {
        // The detail view is expected to show the stored lower-case name but an upper-case
        // initial.
        row("Carl").performClick();
        View detail = panel.findViewById(R.id.lnl_partial_task_bar_contact__detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("C", text(detail, R.id.txv_contact_detail_letter));
        assertEquals("carl", text(detail, R.id.txv_task_bar_contact_detail_name));
        assertEquals("555-0104", text(detail, R.id.txv_task_bar_contact_detail_phone));
        panel.findViewById(R.id.imv_task_bar_contact_detail_close).performClick();
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lnl_partial_task_bar_contact__root).getVisibility());
    }

    /** Call dials the contact's first number; Message opens the SMS chooser with it. */
    @Test
    public void callDialsAndMessageTextsTheNumber() {
        row("Bob").performClick();
        // This contact's rows were inserted with 555-0101 first and 555-0199 second, and the dial
        // intent carries the first.
        panel.findViewById(R.id.rll_task_bar_contact_detail_call).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555-0101", call.getDataString());
        panel.findViewById(R.id.rll_task_bar_contact_detail_message).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SMS intent travels inside the chooser as EXTRA_INTENT, with the number in its
        // "address" extra.
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("555-0101", sms.getStringExtra("address"));
    }
}
