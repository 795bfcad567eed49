/*
 * Dialog button handler with an empty body, so a press runs no code of its own; it only holds a
 * PreferenceSaver.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

final class SaveDialogNoOpListener implements android.content.DialogInterface.OnClickListener {
    final PreferenceSaver saver;public void onClick(DialogInterface dialog, int which) {}
    SaveDialogNoOpListener(PreferenceSaver saver) { this.saver = saver; }
}
