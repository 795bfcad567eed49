/*
 * Switches the screen from its loading layout to its main layout, then posts the next step to the
 * handler.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;
import android.view.View;

class ShowListThenPost  implements Runnable {
    final ImagesTools tools;
    private final Handler handler;
    private final Runnable callback;

    ShowListThenPost(ImagesTools t, Handler h, Runnable r) {
        tools = t;

        handler = h;
        callback = r;
    }

    public void run() {
        tools.mainLayout.setVisibility(View.VISIBLE);
        // GONE removes the loading layout from the layout pass, not just from view.
        tools.loadLayout.setVisibility(View.GONE);
        // Posted rather than called directly, so it runs after this visibility change is
        // processed.
        handler.post(callback);
    }
}
