/*
 * File-manager helpers over external storage and an optional secondary volume, which are shown to
 * the user as drives C: and D:. The two root paths are computed once, when the class loads, and
 * they drive the display names and relative paths. The other methods list, rename, create, copy
 * and delete files and report most outcomes by toast. Copies go byte by byte through copyFile,
 * which copyAll uses for a flat list, and deletes go through deleteRecursively.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.models.FileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class FileUtils {
    /**
     * Root of primary external storage: a path equal to it shows as C:, and a path under it has
     * this prefix cut off in getRelativePath.
     */
    public static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    public static String recycleBinPath = Environment.getExternalStorageDirectory().getPath() + "/Recycle Bin";
    /**
     * Evaluated when the class loads and reads AppLauncher.getAppContext, so setAppContext must
     * run before FileUtils is first used. It is null where the device has no such storage.
     */
    private static File diskD = StorageUtils.getInstance().getSecondaryExternalStorage(AppLauncher.getAppContext());
    /**
     * Null when diskD is null; equals(null) is false, so the D: checks then never match.
     */
    public static String diskDPath = diskD == null ? null : diskD.getPath();

    /**
     * Labels match only on exact path equality, so a path with a trailing slash falls through to
     * its plain name.
     */
    public static String getDisplayName(FileItem item) {
        if (item.getPath().equals(externalStoragePath)) {
            return "Local Disk (C:)";
        } else if (item.getPath().equals(diskDPath)) {
            return "Local Disk (D:)";
        }
        return item.getName();
    }

    public static ArrayList<FileItem> listDirectory(String path) {
        ArrayList<FileItem> fileList = null;
        try {
            // The list is made before listFiles, which gives null for a path that is not a
            // readable folder. The loop then throws into the catch, and an empty list comes back
            // rather than null.
            fileList = new ArrayList<FileItem>();
            File f = new File(path);
            File[] files = f.listFiles();
            for (File inFile : files) {
                String fileName = inFile.getName();
                // Hidden names, which start with a dot, and names made only of spaces are left
                // out.
                if (fileName.charAt(0) == '.' || fileName.replace(" ", "").equals("")) {
                    continue;
                }
                long size = inFile.length();
                String filePath = inFile.getPath();
                String parentPath = inFile.getParent();

                FileItem item = new FileItem(fileName, size, filePath, parentPath);
                fileList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(fileList, new FileNameComparator());
        return fileList;
    }

    public static void renameFile(Context context, File file, String newName) {
        // The new name stays in the same folder; an existing target blocks the rename with a toast
        // instead of being replaced.
        File dest = new File(file.getParent() + "/" + newName);
        if (dest.exists()) {
            Toast.makeText(context, context.getString(R.string.toast_file_exists), Toast.LENGTH_SHORT).show();
        } else {
            if (file.renameTo(dest)) {
                Toast.makeText(context, context.getString(R.string.toast_file_rename_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.toast_file_rename_fail), Toast.LENGTH_SHORT).show();

            }
        }

    }

    public static void createFolder(Context context, String path) {
        String state = Environment.getExternalStorageState();
        // Nothing is created unless external storage reports MEDIA_MOUNTED; otherwise only a toast
        // appears.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(context, "SDCARD present");
        } else {
            File f = new File(path);
            if (!f.exists()) {
                if (f.mkdirs()) {
                    Toast.makeText(context, context.getString(R.string.toast_file_create_folder_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_file_create_folder_fail), Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(context, context.getString(R.string.toast_file_exists), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Children are deleted before their folder because File.delete fails on a non-empty folder;
     * every delete result is ignored, so a failure silently leaves parts behind.
     */
    public static void deleteRecursively(File path) {
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        path.delete();
    }


    /**
     * Same copy as FileCopyTask.copyFile, but gives whether it copied: a folder, a file onto itself
     * or an IOException (only printed) gives false, and the first two leave both files untouched.
     */
    public static boolean copyFile(File fromFile, File toFile) {
        if (fromFile.isDirectory() || toFile.equals(fromFile)) {
            return false;
        }
        if (toFile.exists()) {
            // An existing target, even a whole folder, is removed before the copy starts.
            deleteRecursively(toFile);
        }
        try {
            final InputStream in = new FileInputStream(fromFile);
            try {
                final OutputStream out = new FileOutputStream(toFile);
                try {
                    // read gives -1 at the end of the stream, which ends the loop; bytes go out in
                    // chunks of 1024.
                    final byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * For each item, a folder's contents are removed first and then the item itself, in the same
     * order deleteRecursively uses.
     */
    public static void deleteAll(ArrayList<FileItem> fromFiles) {
        for (FileItem item : fromFiles) {
            File fromFile = item.getFile();
            if (fromFile.isDirectory()) {
                File[] files = fromFile.listFiles();
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
            fromFile.delete();
        }
    }

    /**
     * Copies each item directly to path/name; when isCopy is false and every copy succeeded, the
     * sources are then deleted, making this a move.
     */
    public static void copyAll(ArrayList<FileItem> fromFiles, String path, boolean isCopy) {
        boolean copied = true;
        for (FileItem item : fromFiles) {
            String destinationPath = path + "/" + item.getName();
            File toFile = new File(destinationPath);
            // &= does not short-circuit, so every item is still copied after a failure. A folder
            // always gives false here, so any folder in the list blocks the delete step of a move.
            copied &= FileUtils.copyFile(item.getFile(), toFile);

        }
        if (!isCopy && copied) {
            FileUtils.deleteAll(fromFiles);
        }
    }

    /**
     * Builds the item from the path alone; File.length gives 0 for a path that does not exist.
     */
    public static FileItem getFileItem(String path) {
        File file = new File(path);
        String fileName = file.getName();
        long size = file.length();
        String parentPath = file.getParent();
        return new FileItem(fileName, size, path, parentPath);
    }

    public static String getRelativePath(FileItem fileItem) {
        String path = "";
        if (fileItem.getPath().equals(externalStoragePath)) {
            path = "Local Disk (C:)";
        } else if (fileItem.getPath().equals(diskDPath)) {
            path = "Local Disk (D:)";
        } else {
            // The C: prefix is cut from paths under it, the D: prefix from the others.
            if (fileItem.getPath().startsWith(externalStoragePath + "/")) {
                // Example: with C: at /sd, the path /sd/Music gives /Music; the trailing slash in
                // the check keeps /sd2/Music from matching /sd.
                path = fileItem.getPath().substring(externalStoragePath.length());
            } else {
                path = fileItem.getPath().substring(diskDPath.length());
            }
        }
        return path;
    }

    /**
     * Unlike createFolder, this makes no mount check and passes silently over an existing folder.
     */
    public static void createFolderIfMissing(Context context, String folderPath) {
        File f = new File(folderPath);
        if (!f.exists()) {
            if (f.mkdirs()) {
                Toast.makeText(context, context.getString(R.string.toast_file_create_folder_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.toast_file_create_folder_fail), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Takes the text after the last dot, lowercased, so Photo.JPG gives jpg. With no dot,
     * lastIndexOf gives -1 and the whole path comes back lowercased.
     */
    public static String getFileExtension(String path) {
        return path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
    }

    //remove last segment from path
    public static String getParentPath(String path) {
        // For a path without a slash, lastIndexOf gives -1 and substring throws; the path /a gives
        // an empty string.
        return path.substring(0, path.lastIndexOf("/"));
    }
}
