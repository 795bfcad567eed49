/*
 * Dialog button handler whose click does nothing; it only stores the ThemeCleaner passed in.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

final class ThemeCleanerDialogListener implements android.content.DialogInterface.OnClickListener {
    final ThemeCleaner cleaner;public void onClick(DialogInterface dialog, int which) {}
    ThemeCleanerDialogListener(ThemeCleaner cleaner) { this.cleaner = cleaner; }
}
