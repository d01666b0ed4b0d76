/*
 * A RecyclerView adapter that browses the file system one directory at a time, starting from the
 * external storage path. The files list holds the listing of currentPath; the navigation methods
 * refill it in place, update currentPath, report to the ItemActionListener and redraw. Binding
 * shows each entry's name, its selected state and an icon chosen from directory status or
 * extension, with png, jpg and jpeg files loaded as thumbnails through Glide. openFile hands a
 * file to another app through an ACTION_VIEW intent using the context captured in createHolder.
 * Selection flags are stored on the FileItem objects themselves.
 */
package com.jaltavia.computerlauncher.win10launcher.notification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.FileUtils;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;
import com.jaltavia.computerlauncher.win10launcher.views.partials.ItemActionListener;

import io.realm.internal.SyncObjectServerFacade;

import java.io.File;
import java.util.ArrayList;

public class FileManagerAdapter extends RecyclerView.Adapter {
    // main data holder
    ArrayList<FileItem> files;
    // receives navigation and selection events
    ItemActionListener pathListener;
    // helps identify current directory
    String currentPath = "";
    /**
     * Null until createHolder runs, since it is taken from the parent RecyclerView; openFile and
     * the Glide loads in bindHolder rely on it having been set.
     */
    private Context context;
    // whether multi-select mode is on
    boolean selectionMode = false;
    String tag = "FileManagerAdapter";

    /**
     * Lists the external storage directory right away and reports it through onSelect with a false
     * flag, so the listener is called during construction, before the adapter is attached to any
     * view.
     */
    public FileManagerAdapter(ItemActionListener pathListener) {
        this.pathListener = pathListener;
        currentPath = FileUtils.externalStoragePath;
        files = FileUtils.listDirectory(currentPath);
        pathListener.onSelect(FileUtils.getFileItem(currentPath), false);
    }

    // create new view for recyclerview
    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    //bind view to data source
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders built by createHolder.
        bindHolder((FileViewHolder) holder, position);
    }

    /**
     * for android nougat
     * trigger vm exposed exception. This happen when explicit uri is used
     * instead, use fileprovider class
     *
     * @param file file to open
     */
    void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = FileProvider.getUriForFile(
                    SyncObjectServerFacade.getApplicationContext(), "com.android.application.provider", file);
            intent.setDataAndType(fileUri, getMimeType(file.getAbsolutePath()));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getAbsolutePath()));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app views this type of file: the tap opens nothing.
        }
    }


    /**
     * try file extension and get true mime type
     */
    private String getMimeType(String link) {
        String extension;
        // The text after the last dot, lowercased, becomes the extension: "/sdcard/Doc.PDF" gives
        // "pdf" and so "application/pdf". A path with no dot in its file name, such as
        // "/x.y/notes", yields "y/notes", which MimeTypeMap does not know, so null is returned.
        String[] urlParts = link.split("\\.");
        extension = urlParts[urlParts.length - 1].toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public FileViewHolder createHolder(ViewGroup parent, int viewType) {
        // Each new holder overwrites the stored context with its parent's.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        return new FileViewHolder(this, view);
    }

    public void bindHolder(FileViewHolder holder, int position) {
        FileItem fileItem = files.get(position);
        holder.fileName.setText(fileItem.getName());
        // Both branches are needed because holders are recycled and would otherwise keep an
        // earlier row's highlight; the selection methods change the flags and then call
        // notifyDataSetChanged so this runs again.
        if (fileItem.isSelected()) {
            holder.rootView.setSelected(true);
        } else {
            holder.rootView.setSelected(false);
        }
        // Directories always get the folder icon, whatever their names end in.
        if (fileItem.getFile().isDirectory()) {
            holder.icon.setImageResource(R.drawable.dir_icon);
        } else {
            String extension = FileUtils.getFileExtension(fileItem.getName());
            // Each known extension maps to its own drawable, and any unmatched extension falls
            // through to the generic file icon.
            switch (extension) {
                case "doc":
                    holder.icon.setImageResource(R.drawable.ic_app_word);
                    break;
                case "docx":
                    holder.icon.setImageResource(R.drawable.ic_app_word);
                    break;
                case "docm":
                    holder.icon.setImageResource(R.drawable.ic_app_word);
                    break;
                case "dotx":
                    holder.icon.setImageResource(R.drawable.ic_app_word);
                    break;
                case "dotm":
                    holder.icon.setImageResource(R.drawable.ic_app_word);
                    break;
                case "xls":
                    holder.icon.setImageResource(R.drawable.ic_app_excel);
                    break;
                case "xlsx":
                    holder.icon.setImageResource(R.drawable.ic_app_excel);
                    break;
                case "xlsm":
                    holder.icon.setImageResource(R.drawable.ic_app_excel);
                    break;
                case "xlsb":
                    holder.icon.setImageResource(R.drawable.ic_app_excel);
                    break;
                case "ppt":
                    holder.icon.setImageResource(R.drawable.ic_app_power_point);
                    break;
                case "pps":
                    holder.icon.setImageResource(R.drawable.ic_app_power_point);
                    break;
                case "pptx":
                    holder.icon.setImageResource(R.drawable.ic_app_power_point);
                    break;
                case "ppsx":
                    holder.icon.setImageResource(R.drawable.ic_app_power_point);
                    break;
                case "sldx":
                    holder.icon.setImageResource(R.drawable.ic_app_power_point);
                    break;
                case "accdb":
                    holder.icon.setImageResource(R.drawable.ic_app_access);
                    break;
                case "accde":
                    holder.icon.setImageResource(R.drawable.ic_app_access);
                    break;
                case "accdt":
                    holder.icon.setImageResource(R.drawable.ic_app_access);
                    break;
                case "accdr":
                    holder.icon.setImageResource(R.drawable.ic_app_access);
                    break;
                case "mpp":
                    holder.icon.setImageResource(R.drawable.ic_app_project);
                    break;
                case "txt":
                    holder.icon.setImageResource(R.drawable.notepad_icon);
                    break;
                case "html":
                    holder.icon.setImageResource(R.drawable.chrome_icon);
                    break;
                case "zip":
                    holder.icon.setImageResource(R.drawable.ic_app_zip);
                    break;
                case "rar":
                    holder.icon.setImageResource(R.drawable.ic_app_zip);
                    break;
                case "mp3":
                    holder.icon.setImageResource(R.drawable.ic_music_file);
                    break;
                case "mp4":
                    holder.icon.setImageResource(R.drawable.ic_video_file);
                    break;
                case "apk":
                    holder.icon.setImageResource(R.drawable.ic_apk_file);
                    break;
                // images are shown as thumbnails loaded from the file
                case "png":
                    // Glide fills the recycled ImageView from the file on disk, replacing any
                    // drawable an earlier binding set.
                    com.bumptech.glide.Glide.with(context).
                            load(new File(fileItem.getPath())).
                            into(holder.icon);
                    break;
                case "jpg":
                    com.bumptech.glide.Glide.with(context).
                            load(new File(fileItem.getPath())).
                            into(holder.icon);
                    break;
                case "jpeg":
                    com.bumptech.glide.Glide.with(context).
                            load(new File(fileItem.getPath())).
                            into(holder.icon);
                    break;
                case "pdf":
                    holder.icon.setImageResource(R.drawable.pdf_icon);
                    break;
                default:
                    holder.icon.setImageResource(R.drawable.ic_app_file);
                    break;
            }
        }
    }

    /**
     * notifies the listener of the move,
     * then clears and adds new content to main file list
     *
     * @param path cd to this file/folder
     */
    public void navigateTo(String path) {
        // onMove receives the destination first and the previous location second, so it must run
        // before currentPath is overwritten. For example, moving from /sdcard to /sdcard/Music
        // passes the Music item, then the /sdcard item.
        pathListener.onMove(FileUtils.getFileItem(path), FileUtils.getFileItem(currentPath));
        currentPath = path;
        // Refilling the same list keeps getItemCount and bindHolder reading the object the adapter
        // already holds.
        files.clear();
        files.addAll(FileUtils.listDirectory(currentPath));
        notifyDataSetChanged();

    }

    /**
     * moves to the given folder, passes the flag on to the listener
     * and reloads the main file list
     *
     * @param folderPath - location you are to 'cd' to
     * @param select     - flag passed to the listener
     */
    public void navigateToWithFlag(String folderPath, boolean select) {
        // Unlike navigateTo, this updates currentPath before notifying, reports through onSelect
        // with the caller's flag, and sends no onMove.
        currentPath = folderPath;
        pathListener.onSelect(FileUtils.getFileItem(folderPath), select);
        files.clear();
        files.addAll(FileUtils.listDirectory(folderPath));
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Clears every flag in the current listing and redraws, then calls onCancel; clearSelection
     * does the same without that callback.
     */
    public void exitSelection() {
        selectionMode = false;
        for (FileItem item : files) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
        pathListener.onCancel();
    }

    public void clearSelection() {
        selectionMode = false;
        for (FileItem item : files) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list, in listing order, of the flagged items. It only sees the current
     * directory's entries, because navigation refills files, and it is empty when nothing is
     * flagged.
     */
    public ArrayList<FileItem> getSelectedFiles() {
        ArrayList<FileItem> selected = new ArrayList<>();
        for (FileItem item : files)
            if (item.isSelected())
                selected.add(item);
        return selected;
    }

    public void startRefreshTimer() {
        // Each call starts a separate RefreshTimer bound to this adapter.
        new RefreshTimer(this, 300L, 300L).start();
    }

}
