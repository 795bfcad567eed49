/*
 * Dialog button handler whose click does nothing itself; it keeps only a reference to its
 * SetWallpaperActivity.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

final class SetWallpaperDismissListener implements android.content.DialogInterface.OnClickListener {
    final SetWallpaperActivity activity;public void onClick(DialogInterface dialog, int which) {}
    SetWallpaperDismissListener(SetWallpaperActivity activity) { this.activity = activity; }
}
