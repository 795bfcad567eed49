/*
 * Closes SetWallpaperActivity and launches the system live-wallpaper chooser from it.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;
import android.content.Intent;

final class WallpaperChooserListener implements android.content.DialogInterface.OnClickListener {
    final SetWallpaperActivity activity;
    public void onClick(DialogInterface dialog, int which) {
        // startActivity still works after finish(), because finish only schedules the activity to
        // close.
        activity.finish();
        Intent intent = new Intent(android.app.WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        activity.startActivity(intent);
    }
    WallpaperChooserListener(SetWallpaperActivity activity) { this.activity = activity; }
}
