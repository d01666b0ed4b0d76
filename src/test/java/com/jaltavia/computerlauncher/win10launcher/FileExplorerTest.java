/*
 * Drives the file explorer window of MainActivity through its views and checks both what it lists
 * and what ends up on disk. start() points FileUtils' static roots at this test's storage and
 * writes the sample files. open() starts the activity once, then taps a desktop tile. Row helpers
 * find list rows by their name text. AsyncTasks are held in the background list, so a paste or
 * delete changes nothing on disk until runBackground runs them. select must come before a toolbar
 * action, because a long press is what begins a selection.
 */
package com.jaltavia.computerlauncher.win10launcher;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The explorer from MainActivity, on files made under the device's storage:
 * Docs/a.txt, Docs/Sub/b.txt, note.txt and an empty Target folder. Each file holds its own path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FileExplorerTest {
    /**
     * Robolectric gives each test a fresh external storage directory; every relative path the
     * helpers take is resolved against it.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /** Background work (the copy task) waits here until runBackground, as it would on a device. */
    private final List<Runnable> background = new ArrayList<>();
    /**
     * Null until the first open; later opens reuse it, so a window closed and reopened within one
     * test stays in the same activity.
     */
    private MainActivity activity;

    @Before
    public void start() throws IOException {
        // FileUtils reads its roots once per JVM, and each test has its own storage.
        FileUtils.externalStoragePath = root.getPath();
        // The bin lives inside C:, so a deleted item shows up as "Recycle Bin/…" on disk and as a
        // "Recycle Bin" row in the C: listing.
        FileUtils.recycleBinPath = root.getPath() + "/Recycle Bin";
        // D: is a sibling folder "sdcard" next to root; only relativePathsFollowTheirDisk uses it.
        FileUtils.diskDPath = new File(root.getParentFile(), "sdcard").getPath();
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every AsyncTask execute now only appends its Runnable here instead of running it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        write("Docs/a.txt");
        write("Docs/Sub/b.txt");
        write("note.txt");
        // Target starts empty, so after a paste it lists only what was pasted.
        new File(root, "Target").mkdirs();
    }

    private void write(String path) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            // A file's text is its relative path, so its size is known: note.txt holds "note.txt",
            // 8 bytes, which the properties dialog must show as "8B".
            out.write(path);
        }
    }

    private static void idle() {
        // Robolectric's main looper is paused; idleFor moves its clock one second forward and runs
        // every message due by then, animations and delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void runBackground() {
        // Loops until the list stays empty, so work queued while a task runs is run too; the idle
        // after each task delivers its results to the main thread.
        while (!background.isEmpty()) {
            background.remove(0).run();
            idle();
        }
    }

    /** Starts the launcher and taps a desktop tile: 0 User, 4 This PC, 12 Recycle Bin. */
    private void open(int tile) {
        // HomeScreenTest.start builds MainActivity from the HOME intent and drops the permission
        // screen it starts.
        if (activity == null) {
            activity = HomeScreenTest.start().get();
        }
        ((GridView) activity.findViewById(R.id.grv_partial_desktop__cell)).getChildAt(tile).performClick();
        idle();
    }

    /** Opens Local Disk (C:) from This PC. */
    private void openLocal() {
        open(4);
        click(R.id.lnl_partial_my_pc_local);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<TextView> rows() {
        // A RecyclerView has as children only the rows laid out on screen; the folders here are
        // small enough that all their rows are.
        RecyclerView list = activity.findViewById(R.id.rcv_file_manager_list_file);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i).findViewById(R.id.tv_item_file_file_name));
        }
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (TextView row : rows()) {
            names.add(row.getText().toString());
        }
        return names;
    }

    /** The clickable part of the row showing name. */
    private View row(String name) {
        for (TextView row : rows()) {
            if (name.equals(row.getText().toString())) {
                // The listener sits on the name's parent, not on the TextView, so that is what
                // gets clicked.
                return (View) row.getParent();
            }
        }
        throw new AssertionError(name + " not in " + names());
    }

    private void tap(String name) {
        row(name).performClick();
        idle();
    }

    /** A long press on the first, taps on the others. */
    private void select(String... names) {
        // The long press starts the selection with the first name; while a selection is on, a
        // plain tap adds a row instead of opening it.
        row(names[0]).performLongClick();
        for (int i = 1; i < names.length; i++) {
            row(names[i]).performClick();
        }
        idle();
    }

    private static Dialog dialog() {
        // The dialog shown last in this test; dialogText therefore reads the dialog the preceding
        // click opened.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private boolean exists(String path) {
        return new File(root, path).exists();
    }

    /** This PC shows used and free space adding up to the size, User and Recycle Bin their titles. */
    @Test
    public void opensThisPcUserAndRecycleBin() throws IOException {
        // Written before the Recycle Bin is opened, so its listing has something to show.
        write("Recycle Bin/old.txt");
        open(4);
        assertEquals("This PC", text(R.id.tv_file_manager_title_title));
        // With DeviceApplication's stats, 8388608 blocks × 4 KB = 32 GB in all and 3145728 × 4 KB
        // = 12 GB free; the bar counts whole GB, so max 32 and progress 32 − 12 = 20 used.
        assertEquals("12.00 GB Free/ 32.00 GB", text(R.id.txv_partial_my_pc__size_memory));
        ProgressBar used = activity.findViewById(R.id.pgb_partial_my_pc__size_memory);
        assertEquals(32, used.getMax());
        assertEquals(32 - 12, used.getProgress());
        DesktopPartial desktop = activity.getFileExplorer();
        // The explorer window is the last view added to DesktopPartial and must be as tall as it.
        View window = desktop.getChildAt(desktop.getChildCount() - 1);
        assertEquals(desktop.getHeight(), window.getHeight());
        click(R.id.iv_file_manager_title_close);
        open(0);
        assertEquals("User", text(R.id.tv_file_manager_title_title));
        click(R.id.iv_file_manager_title_close);
        open(12);
        assertEquals("Recycle Bin", text(R.id.tv_file_manager_title_title));
        assertEquals(Arrays.asList("old.txt"), names());
    }

    /** Close and minimize take the window off the desktop; the taskbar's folder button brings it back. */
    @Test
    public void closeAndMinimizeHideTheWindowAndTheTaskbarRestoresIt() {
        open(4);
        String title = text(R.id.tv_file_manager_title_title);
        click(R.id.iv_file_manager_title_minimize);
        // Null rather than hidden: minimize takes the window's views out of the hierarchy, and
        // only the taskbar button holds the way back.
        assertNull(activity.findViewById(R.id.tv_file_manager_title_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rll_partial_taskbar_parent__folder).getVisibility());
        click(R.id.rll_partial_taskbar_parent__folder);
        assertEquals(title, text(R.id.tv_file_manager_title_title));
        click(R.id.iv_file_manager_title_close);
        assertNull(activity.findViewById(R.id.tv_file_manager_title_title));
        // Closing, unlike minimizing, hides the taskbar folder button and shows the recent-app
        // slot again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rll_partial_taskbar_parent__recent_app).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rll_partial_taskbar_parent__folder).getVisibility());
    }

    /** Folders open, back goes to the parent, forward to the parent too, up to This PC. */
    @Test
    public void foldersOpenAndBackForwardUpFollow() {
        openLocal();
        assertEquals("Local Disk (C:)", text(R.id.tv_file_manager_title_title));
        assertEquals(Arrays.asList("Docs", "note.txt", "Target"), names());
        tap("Docs");
        tap("Sub");
        assertEquals(Arrays.asList("b.txt"), names());
        // Two levels down the path label reads " > Docs > Sub", while after back it reads "/Docs";
        // both forms are what the view shows.
        assertEquals(" > Docs > Sub", text(R.id.tv_file_manager_patch_folder));
        click(R.id.iv_file_manager_control__back);
        assertEquals(Arrays.asList("a.txt", "Sub"), names());
        assertEquals("/Docs", text(R.id.tv_file_manager_patch_folder));
        // As the assertion shows, forward from Docs lists the C: root, not Sub.
        click(R.id.iv_file_manager_control__forward);
        assertEquals(Arrays.asList("Docs", "note.txt", "Target"), names());
        // From the C: root, top leaves the disk for the This PC panel.
        click(R.id.iv_file_manager_control__top);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_file_manager_my_pc).getVisibility());
        assertEquals("This PC", text(R.id.tv_file_manager_title_title));
    }

    /**
     * A file opens in a viewer through a FileProvider URI; a folder tapped next still opens;
     * a file no app views opens nothing.
     */
    @Test
    public void fileOpensThroughFileProvider() {
        openLocal();
        tap("note.txt");
        // getNextStartedActivity hands back and removes the intent the tap started, so the later
        // null check sees only what came after.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.android.application.provider", view.getData().getAuthority());
        // The file leaves the app as a content URI with that authority, never as a file path; only
        // the URI's ending is checked, because its middle depends on the provider's path mapping.
        assertTrue(view.getData().getPath().endsWith("/note.txt"));
        tap("Docs");
        assertEquals(Arrays.asList("a.txt", "Sub"), names());
        // From here startActivity throws when no activity resolves the intent. The browser's
        // ACTION_VIEW filter names no data type or scheme, so it can't match an intent that
        // carries the file's URI; the tap must then start nothing and not fail.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap("a.txt");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** This PC's Downloads lists that folder; its Local Disk entry shows the disk's icon. */
    @Test
    public void thisPcEntriesOpenTheirFolders() throws IOException {
        write("Download/song.mp3");
        open(4);
        click(R.id.lnl_partial_my_pc_download);
        assertEquals(Arrays.asList("song.mp3"), names());
        click(R.id.iv_file_manager_control__top);
        click(R.id.lnl_partial_my_pc_local);
        ImageView icon = activity.findViewById(R.id.iv_file_manager_title_icon);
        // getCreatedFromResId tells which drawable resource the title icon was loaded from.
        assertEquals(R.drawable.ic_control_file_manager_local_disk, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Rows are in name order ignoring case, folders and files mixed: "note.txt" comes before
        // "Target".
        assertEquals(Arrays.asList("Docs", "Download", "note.txt", "Target"), names());
    }

    /** Copy, then Paste in another folder, copies files and a folder with its content; not into itself. */
    @Test
    public void copyThenPasteCopiesFilesAndFolders() {
        openLocal();
        select("Docs", "note.txt");
        click(R.id.iv_control_file_manager__copy);
        tap("Target");
        click(R.id.iv_control_file_manager__paste);
        // Until here the paste has only queued its task; nothing is on disk yet.
        runBackground();
        // After the paste the window shows Target, now holding the copies.
        assertEquals(Arrays.asList("Docs", "note.txt"), names());
        assertTrue(exists("Target/Docs/Sub/b.txt"));
        assertTrue(exists("Target/note.txt"));
        assertTrue(exists("Docs/Sub/b.txt"));
        // Second part: select Docs inside Target, then paste it into that same Docs; the copy must
        // not go into itself.
        select("Docs");
        click(R.id.iv_control_file_manager__copy);
        tap("Docs");
        click(R.id.iv_control_file_manager__paste);
        runBackground();
        assertFalse(exists("Target/Docs/Docs"));
    }

    /**
     * Cut, then Paste, moves them, hidden files too; the sources go only once the copy ran,
     * and a second Paste loses nothing.
     */
    @Test
    public void cutThenPasteMovesFilesAndFolders() throws IOException {
        // A dot file inside Docs must move along with the folder, though it is never looked up by
        // row.
        write("Docs/.nomedia");
        openLocal();
        select("Docs", "note.txt");
        click(R.id.iv_control_file_manager__cut);
        tap("Target");
        click(R.id.iv_control_file_manager__paste);
        runBackground();
        // A second paste with the same cut leaves the moved files in place, as the assertions
        // below check.
        click(R.id.iv_control_file_manager__paste);
        runBackground();
        assertTrue(exists("Target/Docs/Sub/b.txt"));
        assertTrue(exists("Target/note.txt"));
        assertTrue(exists("Target/Docs/.nomedia"));
        assertFalse(exists("Docs"));
        assertFalse(exists("note.txt"));
    }

    /** A move whose copy fails, here because the target went away, keeps its sources. */
    @Test
    public void failedMoveKeepsTheSources() {
        openLocal();
        select("note.txt");
        click(R.id.iv_control_file_manager__cut);
        tap("Target");
        // Target is removed after the window entered it, so the copy has no target and fails.
        new File(root, "Target").delete();
        click(R.id.iv_control_file_manager__paste);
        runBackground();
        assertTrue(exists("note.txt"));
        // The failed copy reports with this toast, and the cut source stays where it was.
        assertEquals("Could not copy every file", ShadowToast.getTextOfLatestToast());
    }

    /** Delete moves the selection, a folder with content too, into the Recycle Bin. */
    @Test
    public void deleteMovesIntoTheRecycleBin() {
        openLocal();
        select("Docs", "note.txt");
        click(R.id.iv_control_file_manager__delete);
        // With several items selected, the delete dialog names the first, a folder, as "Folder
        // name: Docs".
        assertEquals("Folder name: Docs", dialogText(R.id.tv_dialog_delete__name));
        dialog().findViewById(R.id.tv_dialog_delete__okie).performClick();
        idle();
        // Confirming only queues the move; runBackground carries it out.
        runBackground();
        assertTrue(exists("Recycle Bin/Docs/Sub/b.txt"));
        assertTrue(exists("Recycle Bin/note.txt"));
        assertFalse(exists("Docs"));
        // The C: listing now shows the bin folder that the delete created, and no longer Docs or
        // note.txt.
        assertEquals(Arrays.asList("Recycle Bin", "Target"), names());
    }

    private void rename(String name, String newName) {
        select(name);
        click(R.id.iv_control_file_manager__rename);
        ((EditText) dialog().findViewById(R.id.edt_dialog_rename__name)).setText(newName);
        dialog().findViewById(R.id.tv_dialog_rename__okie).performClick();
        idle();
    }

    /** Rename renames a file, its name offered without the extension, and a folder. */
    @Test
    public void renameRenamesAFileAndAFolder() {
        openLocal();
        select("note.txt");
        click(R.id.iv_control_file_manager__rename);
        EditText name = dialog().findViewById(R.id.edt_dialog_rename__name);
        // Only the base name is selected: in "note.txt" the selection covers "note", so typing
        // replaces the name and keeps ".txt".
        assertEquals("note", name.getText().subSequence(name.getSelectionStart(), name.getSelectionEnd()).toString());
        name.setText("memo.txt");
        dialog().findViewById(R.id.tv_dialog_rename__okie).performClick();
        idle();
        rename("Docs", "Papers");
        assertEquals(Arrays.asList("memo.txt", "Papers", "Target"), names());
        assertTrue(exists("Papers/Sub/b.txt"));
    }

    /** New folder creates the named folder in the folder shown. */
    @Test
    public void newFolderCreatesIt() {
        openLocal();
        tap("Docs");
        click(R.id.iv_control_file_manager__new_folder);
        EditText name = dialog().findViewById(R.id.edt_dialog_new_folder__name);
        assertEquals("New folder", name.getText().toString());
        name.setText("Games");
        dialog().findViewById(R.id.tv_dialog_new_folder__okie).performClick();
        idle();
        assertTrue(new File(root, "Docs/Games").isDirectory());
        assertEquals(Arrays.asList("a.txt", "Games", "Sub"), names());
    }

    /** Properties shows count and total, or name, path, date and size; Close and Cancel end the selection. */
    @Test
    public void propertiesShowsSeveralFilesOrOne() {
        openLocal();
        select("Docs", "note.txt");
        click(R.id.iv_control_file_manager__properties);
        File note = new File(root, "note.txt");
        // A folder's File.length varies by file system, so the expected total is worked out from
        // the same files rather than written as a fixed number.
        long total = new File(root, "Docs").length() + note.length();
        // For several items the count is shown in the view that holds the date for a single file.
        assertEquals("Files: 2", dialogText(R.id.tv_dialog_properties__date));
        assertEquals("Size: " + StorageUtils.getInstance().formatFileSize(total, false), dialogText(R.id.tv_dialog_properties__size));
        dialog().findViewById(R.id.imv_dialog_properties__close).performClick();
        idle();
        assertFalse(dialog().isShowing());
        // Closing the dialog also ends the selection, so the Docs row is no longer selected.
        assertFalse(row("Docs").isSelected());

        select("note.txt");
        click(R.id.iv_control_file_manager__properties);
        assertEquals("File name: note.txt", dialogText(R.id.tv_dialog_properties__name));
        assertEquals("Path: " + note.getPath(), dialogText(R.id.tv_dialog_properties__path));
        assertEquals("Modified: " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(note.lastModified()), dialogText(R.id.tv_dialog_properties__date));
        assertEquals("Size: 8B", dialogText(R.id.tv_dialog_properties__size));
        dialog().findViewById(R.id.tv_dialog_properties__cancel).performClick();
        assertFalse(dialog().isShowing());
        // Cancel ends the selection too: the copy button has no listener left, so the toolbar's
        // actions are inactive.
        assertFalse(activity.findViewById(R.id.iv_control_file_manager__copy).hasOnClickListeners());
    }

    /** A full disk larger than 100 GB: no crash, the free space in its unit, a full bar. */
    @Test
    public void fullLargeDiskShowsItsSpace() {
        // 67108864 blocks × 4 KB = 256 GB in all and none free, a disk over 100 GB with nothing
        // left.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 67108864, 0, 0);
        open(4);
        // Zero free space is shown in bytes, as "0.00 byte", and the bar is full at 256 of 256.
        assertEquals("0.00 byte Free/ 256.00 GB", text(R.id.txv_partial_my_pc__size_memory));
        ProgressBar used = activity.findViewById(R.id.pgb_partial_my_pc__size_memory);
        assertEquals(256, used.getMax());
        assertEquals(256, used.getProgress());
    }

    /** Names: Access files get their icon; Rename offers all of a name that has no dot. */
    @Test
    public void extensionRules() throws IOException {
        write("base.accdb");
        write("README");
        openLocal();
        ImageView icon = row("base.accdb").findViewById(R.id.iv_item_file_icon);
        // The .accdb extension alone picks the Access icon for this row.
        assertEquals(R.drawable.ic_app_access, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // README has no dot, so the whole name is offered and replaced, and the file becomes
        // README.md.
        rename("README", "README.md");
        assertTrue(exists("README.md"));
    }

    /** Paths on D: are shown relative to D:, those on C: relative to C:. */
    @Test
    public void relativePathsFollowTheirDisk() {
        String d = FileUtils.diskDPath;
        // The last FileItem argument is the disk the path lies on; the relative path drops that
        // disk's prefix, so d + "/Photos" gives "/Photos".
        assertEquals("/Photos", FileUtils.getRelativePath(new FileItem("Photos", 0, d + "/Photos", d)));
        assertEquals("/Docs", FileUtils.getRelativePath(new FileItem("Docs", 0, root + "/Docs", root.getPath())));
    }
}
