/*
 * Dialog button listener with an empty onClick. An AlertDialog still closes itself after a
 * button's listener returns.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; the notice dialog closes.
 */
final class OkClickListener implements android.content.DialogInterface.OnClickListener {
    final PreferenceLoader loader;public void onClick(DialogInterface dialog, int which) {}
    OkClickListener(PreferenceLoader loader) { this.loader = loader; }
}
