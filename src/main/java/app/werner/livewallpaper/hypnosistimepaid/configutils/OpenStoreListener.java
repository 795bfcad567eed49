/*
 * Dialog click handler that opens the store listing for the running app's own package, using a
 * market: view intent started from the held activity.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Rate handler that opens this app's own store page.
 */
final class OpenStoreListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Ignores which, so any button given this listener opens the page; the package name is read at
     * click time.
     */
    final SetWallpaperActivity activity;public void onClick(DialogInterface dialog, int which) { activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))); }
    OpenStoreListener(SetWallpaperActivity activity) { this.activity = activity; }
}
