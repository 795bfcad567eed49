/*
 * Dialog button handler whose click runs no code of its own; it only stores the
 * SetWallpaperActivity passed in.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

final class SetWallpaperCancelListener implements android.content.DialogInterface.OnClickListener {
    final SetWallpaperActivity activity;public void onClick(DialogInterface dialog, int which) {}
    SetWallpaperCancelListener(SetWallpaperActivity activity) { this.activity = activity; }
}
