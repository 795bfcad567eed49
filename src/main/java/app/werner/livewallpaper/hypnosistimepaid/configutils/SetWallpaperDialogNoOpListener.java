/*
 * Dialog button handler with an empty body, so pressing it runs nothing beyond holding its
 * SetWallpaperActivity.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

final class SetWallpaperDialogNoOpListener implements android.content.DialogInterface.OnClickListener {
    final SetWallpaperActivity activity;public void onClick(DialogInterface dialog, int which) {}
    SetWallpaperDialogNoOpListener(SetWallpaperActivity activity) { this.activity = activity; }
}
