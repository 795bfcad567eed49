/*
 * Dialog button handler that calls openLiveWallpaperChooser on its SetWallpaperActivity, whichever
 * button or dialog triggered it.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

final class SetWallpaperOptionListener implements android.content.DialogInterface.OnClickListener {
    final SetWallpaperActivity activity;public void onClick(DialogInterface dialog, int which) { activity.openLiveWallpaperChooser(); }
    SetWallpaperOptionListener(SetWallpaperActivity activity) { this.activity = activity; }
}
