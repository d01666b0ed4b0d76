/*
 * Turns a key or a text into a started activity: launch looks for an installed app by package name
 * and falls back to openSearch, which prefers a web-search handler and otherwise opens a search
 * page in the browser.
 */
package com.jaltavia.computerlauncher.win10launcher.utils.launchers;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jaltavia.computerlauncher.win10launcher.app.AppInstaller;

/**
 * Opens apps and pages that the panels name by a key or a text.
 */
public class ActivityLauncher {

    /** A web search for the text: the system's web search, else a search page in the browser. */
    public static void openSearch(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, text);
        // When no activity answers ACTION_WEB_SEARCH, the query becomes a plain browser URL,
        // encoded so spaces and symbols survive.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(text)));
        }
        // The new-task flag lets this start from a context that is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The first installed app whose package names the key (e.g. "weather"), else a web search for it. */
    public static void launch(Context context, String key) {
        for (ResolveInfo info : AppInstaller.getLauncherActivities(context.getPackageManager())) {
            // This is a case-sensitive substring test: key "weather" matches a package such as
            // com.example.weatherapp, and the first match in the list's order wins.
            if (info.activityInfo.packageName.contains(key)) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(info.activityInfo.packageName));
                return;
            }
        }
        // No package matched, so the key itself becomes the search text.
        openSearch(context, key);
    }
}
