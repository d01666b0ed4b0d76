/*
 * Gathers device helpers for the launcher: measuring and formatting storage space, finding
 * removable or SD card mount paths, listing launchable apps, and filtering apps, contacts and web
 * results by a typed phrase. Space figures are StatFs block counts times block size, and
 * formatting divides by powers of 1024. Removable storage is found either by calling
 * StorageManager.getVolumeList through reflection or by parsing the output of the mount command.
 * The three filters share matchesSubsequence, which accepts a name when the phrase's characters
 * appear in it in order. Instance methods use the two DecimalFormat fields of the object
 * getInstance caches; the other helpers are static.
 */
package com.jaltavia.computerlauncher.win10launcher.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.support.annotation.RequiresApi;

import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.models.contact.ContactModel;
import com.jaltavia.computerlauncher.win10launcher.models.google.GoogleModel;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.FolderDialog;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorageUtils {
    /**
     * "#0" rounds to a whole number and serves formatFileSize when largeUnit is true; "#0.#" keeps
     * at most one decimal.
     */
    private DecimalFormat integerFormat = new DecimalFormat("#0");
    private DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    public static StorageUtils instance;

    public static StorageUtils getInstance() {
        if (instance == null) instance = new StorageUtils();
        return instance;
    }






    /*
    |-----------------------------------------------------------------------------------------
    | PRIMARY INTERNAL AND EXTERNAL STORAGE SPACE DETAILS
    |-----------------------------------------------------------------------------------------
    */

    public long getAvailableSpace(String path) {
        // -1 is returned for a null path.
        long space = -1L;
        if (path != null) {

            File pathFile = new File(path);
            StatFs stat = new StatFs(pathFile.getPath());

            // blockSize is a long, so the int block count is widened before multiplying. For
            // example, 2,000,000 blocks of 4096 bytes gives 8,192,000,000, which fits only in a
            // long.
            long blockSize = stat.getBlockSize();
            space = stat.getAvailableBlocks() * blockSize;
        }
        return space;
    }

    public long getTotalSpace(String path) {
        long space = -1L;
        if (path != null) {

            File pathFile = new File(path);
            StatFs stat = new StatFs(pathFile.getPath());

            // Same long arithmetic as getAvailableSpace, using the total block count instead of
            // the available one.
            long blockSize = stat.getBlockSize();
            space = stat.getBlockCount() * blockSize;
        }
        return space;
    }

    /**
     * Chooses the unit by powers of 1024, using integerFormat when largeUnit is true and
     * decimalFormat otherwise. For example, 1,572,864 bytes is under 1024³, so it is divided by
     * 1024² to 1.5 and printed "1.5MB", or "2MB" with largeUnit, since DecimalFormat rounds
     * half-even. Zero and negative values fail the space > 0 test and are printed in KB.
     */
    public String formatFileSize(long space, boolean largeUnit) {
        DecimalFormat format = largeUnit ? integerFormat : decimalFormat;

        if (space < 1024 && space > 0) {

            // Byte
            return format.format((double) space) + "B";

        } else if (space < 1024 * 1024) {

            // KiloByte
            return format.format((double) space / 1024) + "KB";

        } else if (space < 1024 * 1024 * 1024) {

            // MegaByte
            return format.format((double) space / (1024 * 1024)) + "MB";

        } else {

            // GigaByte
            return format.format((double) space / (1024 * 1024 * 1024)) + "GB";

        }
    }

    /**
     * Unlike the instance methods, these two read the data partition with the long StatFs getters,
     * which need API 18, and format through formatBytes with two decimals and a space before the
     * unit.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getInternalFreeSpace() {
        StatFs path = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = path.getBlockSizeLong();
        return formatBytes(path.getAvailableBlocksLong() * blockSize);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getInternalTotalSpace() {
        StatFs path = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = path.getBlockSizeLong();
        return formatBytes(path.getBlockCountLong() * blockSize);
    }
    /**
     * Climbs parent directories while each parent's storage state is mounted or mounted read-only,
     * and returns the highest directory still on that volume. A cache directory on a volume thus
     * maps to that volume's top directory. Before KitKat, Environment.getStorageState(File) is
     * unavailable, so the file is returned unchanged. A null input returns null.
     */
    private static File getMountedRoot(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File root = fileOrDirectory;
                while (true) {
                    File parent = root.getParentFile();
                    String state = Environment.getStorageState(parent);

                    if (!isMountedState(state)) {
                        break;
                    }

                    root = parent;
                }
                return root;
            } else {
                return fileOrDirectory;
            }
        } else {
            return null;
        }
    }
    private static boolean isMountedState(String state) {
        return Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Before KitKat this yields an empty array. From KitKat on it holds one entry per external
     * volume, each replaced by its mounted root. getExternalCacheDirs can give null for an
     * unavailable volume, and getMountedRoot passes that null through.
     */
    private static File[] getExternalCacheRoots(Context context) {
        File[] roots = new File[0];

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            roots = context.getExternalCacheDirs();
        }

        for (int i = 0; i < roots.length; i++) {
            roots[i] = getMountedRoot(roots[i]);
        }

        return roots;
    }

    /**
     * With one volume, returns that volume's root. With two, returns the second, because
     * getExternalCacheDirs lists primary storage first. With zero or more than two volumes,
     * returns null.
     */
    public File getSecondaryExternalStorage(Context context) {
        File[] dirs = getExternalCacheRoots(context);
        File path = null;

        if (dirs != null) {
            if (dirs.length == 1) {
                path = dirs[0];
            } else if (dirs.length == 2) {
                path = dirs[1];
            }
        }
        return path;
    }
    /**
     * Finds the range from one unit up to the next that contains bytes, and divides by that unit
     * to two decimals. For example, 3,221,225,472 bytes is 3 × 1024³ and gives "3.00 GB". Negative
     * input is below k and prints in bytes.
     */
    private static String formatBytes(long bytes) {
        long k = 1024;     // Binary: 1K = 1024 bytes
        long m = k * k;    // Binary: 1M = 1024 K
        long g = m * k;    // Binary: 1G = 1024 M
        long t = g * k;    // Binary: 1T = 1024 G
        long p = t * k;    // Binary: 1P = 1024 T
        long e = p * k;    // Binary: 1E = 1024 P
        if(bytes < k)
        {
            return formatDouble((double)bytes) + " byte";
        }
        if(bytes >= k && bytes < m)
        {
            double value = (double)bytes / (double)k;
            return formatDouble(value) + " KB";
        }
        if(bytes >= m && bytes < g)
        {
            double value = (double)bytes / (double)m;
            return formatDouble(value) + " MB";
        }
        if(bytes >= g && bytes < t)
        {
            double value = (double)bytes / (double)g;
            return formatDouble(value) + " GB";
        }
        if(bytes >= t && bytes < p)
        {
            double value = (double)bytes / (double)t;
            return formatDouble(value) + " TB";
        }
        if(bytes >= p && bytes < e)
        {
            double value = (double)bytes / (double)p;
            return formatDouble(value) + " PB";
        }
        if(bytes >= e)
        {
            double value = (double)bytes / (double)e;
            return formatDouble(value) + " EB";
        }
        return "null";
    }
    private static String formatDouble(double value) {
        // String.format uses the default locale, so the decimal separator may be a comma.
        String format = "%.2f";
        return String.format(format, value);
    }

    /*
    |-----------------------------------------------------------------------------------------
    | REMOVABLE STORAGE PATHS
    |-----------------------------------------------------------------------------------------
    */

    public String getRemovableVolumePath(Context context) {
        // Calls StorageManager.getVolumeList and StorageVolume.getPath and isRemovable by
        // reflection. It returns the path of the first removable volume in list order, or null
        // when none is removable or a reflective call throws one of the caught exceptions.
        StorageManager sm = (StorageManager)
                context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class volumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = null;
            if (sm != null) {
                getVolumeList = sm.getClass().getMethod("getVolumeList");
            }
            Method getPath = volumeClass.getMethod("getPath");
            Method isRemovable = volumeClass.getMethod("isRemovable");
            Object result = null;
            if (getVolumeList != null) {
                result = getVolumeList.invoke(sm);
            }
            for (int i = 0; i < Array.getLength(result); i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the mount command and keeps the mount point, the second space-separated field, of lines
     * that mention fat, fuse or ntfs and contain none of the excluded words, when that mount point
     * contains "sd". For example, "/dev/block/vold/1 /storage/sdcard1 vfat rw" passes: no excluded
     * word, "fat" inside "vfat", and "/storage/sdcard1" contains "sd". Duplicates are skipped. The
     * primary external storage path is appended afterwards if it is missing, so the returned list
     * always contains it.
     */
    private List<String> getMountedStoragePaths() {
        String path;
        List<String> mounts = new ArrayList<>();
        BufferedReader bufferedReader = null;
        Process process = null;
        String internalPath = null;

        internalPath = Environment.getExternalStorageDirectory().getPath();
        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec("mount");
            InputStream inputstream = process.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputstream);
            bufferedReader = new BufferedReader(reader);
            while ((path = bufferedReader.readLine()) != null) {
                // These are substring tests on the whole line, so an excluded word anywhere in it,
                // even inside the device name or options, rejects the line.
                if (!path.contains("secure") && !path.contains("asec")
                        && !path.contains("media") && !path.contains("system")
                        && !path.contains("cache") && !path.contains("sys")
                        && !path.contains("data") && !path.contains("tmpfs")
                        && !path.contains("shell") && !path.contains("root")
                        && !path.contains("acct") && !path.contains("proc")
                        && !path.contains("misc") && !path.contains("obb")) {
                    if (path.contains("fat") || path.contains("fuse")
                            || path.contains("ntfs")) {
                        String fields[] = path.split(" ");
                        if (fields.length > 1) {
                            path = fields[1];
                            if (path != null && !mounts.contains(path)
                                    && path.contains("sd")) {
                                mounts.add(fields[1]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // destroy closes the three streams of the process, the one the reader reads included,
            // and ends it.
            if (process != null) {
                process.destroy();
            }
        }
        // Below lines are used for internal storage
        if (!mounts.contains(internalPath)) {
            // Appended after the scan, so when the mount list lacks it, the internal path is the
            // last element.
            mounts.add(internalPath);
        }
        return mounts;
    }

    public String getExternalSdCardPath() {
        // Answers only when exactly two paths were collected, read as one card plus internal
        // storage. It returns the first path that differs from the primary external storage path.
        // With no card found, or with more than one, it returns null.
        List<String> mounts = getMountedStoragePaths();

        // first check if external sd card is mounted are not
        if (mounts.size() == 2) {
            for (String path : mounts) {
                if (path != null) {
                    // Below line is used to remove internal storage path
                    if (path.equals(Environment.getExternalStorageDirectory().getPath())) {
                        continue;
                    }
                    // Below line is used to return sd card path
                    return path;
                }
            }
        }
        return null;
    }

    /*
    |-----------------------------------------------------------------------------------------
    | APP, CONTACT AND GOOGLE FILTER SEARCH
    |-----------------------------------------------------------------------------------------
    */

    // Lists launchable installed apps, sorted by name
    public static ArrayList<AppInfo> getInstalledApps(Context context, ArrayList<AppInfo> installedApps) {
        // Clears the caller's list, refills it, and returns that same list. Activities matching
        // ACTION_MAIN with CATEGORY_LAUNCHER are queried through the application context rather
        // than the passed one, and this launcher's own package is skipped. An app with several
        // launcher activities is added once per activity. The icon is loaded only when the app
        // declares one.
        installedApps.clear();
        PackageManager packageManager = AppLauncher.getAppContext().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(main, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
            if (!appInfo.packageName.equals(AppLauncher.getAppContext().getPackageName())) {
                AppInfo app = new AppInfo();
                // Only the first character is upper-cased, so "gallery" becomes "Gallery" and the
                // rest of the label is kept as is.
                app.setName(appInfo.loadLabel(packageManager).toString().substring(0, 1).toUpperCase() + (appInfo.loadLabel(packageManager).toString().substring(1)));
                // Type 1 marks an installed app, apart from the 2 used for folders and the 3 used
                // for pinned desktop items.
                app.setItemType(1);
                app.setPackageName(appInfo.packageName);
                if (appInfo.icon != 0) {
                    try {
                        app.setIcon(AppLauncher.getAppContext().getPackageManager().getApplicationIcon(app.getPackageName()));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                installedApps.add(app);
            }
        }
        // AppNameComparator compares case-sensitively, so the upper-casing above keeps names from
        // sorting apart by the case of their first letter.
        Collections.sort(installedApps,new AppNameComparator());
       return installedApps;
    }
    /**
     * An empty phrase returns the input list itself, not a copy. Otherwise a new list holds, in
     * input order, the apps whose lower-cased name contains the lower-cased phrase as an ordered
     * subsequence. For example, "gml" matches "gmail".
     */
    public static ArrayList<AppInfo> filterAppsByName(String phrase, ArrayList<AppInfo> installedApps) {
        if (!phrase.equals("")) {
            ArrayList<AppInfo> apps = new ArrayList<>();
            for (AppInfo app : installedApps) {
                String name = app.getName().toLowerCase();
                if (StorageUtils.matchesSubsequence(name, phrase.toLowerCase())) {
                    apps.add(app);
                }
            }
            return apps;
        }
        return installedApps;
    }

    //Folder Dialog
    public static void showFolderDialog(Context context, FolderItem folderItem, DesktopPartial desktop) {
        FolderDialog dialog = new FolderDialog(context, folderItem, desktop);
        dialog.show();
    }

    //Filters contacts
    public static ArrayList<ContactModel> filterContacts(String phrase, ArrayList<ContactModel> contacts) {
        // Same rules as filterAppsByName, matched against each contact's name.
        if (!phrase.equals("")) {
            ArrayList<ContactModel> filtered = new ArrayList<>();
            for (ContactModel contact : contacts) {
                String name = contact.getName().toLowerCase();
                if (StorageUtils.matchesSubsequence(name, phrase.toLowerCase())) {
                    filtered.add(contact);
                }
            }
            return filtered;
        }
        return contacts;
    }
    //Filters Google results
    public static ArrayList<GoogleModel> filterGoogleItems(String phrase, ArrayList<GoogleModel> googleResults) {
        // Same rules as filterAppsByName, matched against each result's data string.
        if (!phrase.equals("")) {
            ArrayList<GoogleModel> filtered = new ArrayList<>();
            for (GoogleModel result : googleResults) {
                String name = result.getData().toLowerCase();
                if (StorageUtils.matchesSubsequence(name, phrase.toLowerCase())) {
                    filtered.add(result);
                }
            }
            return filtered;
        }
        return googleResults;
    }

    // Checks whether or not a sequence of characters exists in a full string
    private static boolean matchesSubsequence(String string, String query) {
        //check if string contains nextChar from query
        boolean contains = false;
        // For each query character, finds its first occurrence in what remains of the string and
        // drops everything up to and including it. Letters must therefore appear in order but need
        // not be adjacent. For "mp" in "maps", "m" at 0 leaves "aps" and "p" at 1 leaves "s", so
        // the result is true. "pm" fails because no "m" follows the "p", and -1 returns false. An
        // empty query returns true.
        for (int i = 0; i < query.length(); ++i) {
            char nextChar = query.charAt(i);
            int index = string.indexOf(nextChar);
            if (index == -1) {
                return contains;
            }
            string = string.substring(index + 1);
        }
        contains = true;
        return contains;
    }

}
