/*
 * Dialog button handler that calls finishActivity on its SetWallpaperActivity, whichever button or
 * dialog fired it.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

final class SetWallpaperConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SetWallpaperActivity activity;public void onClick(DialogInterface dialog, int which) { activity.finishActivity(); }
    SetWallpaperConfirmListener(SetWallpaperActivity activity) { this.activity = activity; }
}
