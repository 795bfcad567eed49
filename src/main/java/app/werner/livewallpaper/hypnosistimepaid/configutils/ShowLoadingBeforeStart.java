/*
 * First step of the chain ImagesTools.onCreate posts: it covers the screen with the loading view
 * while settings, the file list and the thumbnails are loaded.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;
import android.view.View;

class ShowLoadingBeforeStart  implements Runnable {
    final ImagesTools tools;
    private final Handler handler;
    private final Runnable callback;

    ShowLoadingBeforeStart(ImagesTools t, Handler h, Runnable r) {
        // onCreate looks up both layouts before it posts this step, so they are set when run is
        // called.
        tools = t;

        handler = h;
        callback = r;
    }

    /**
     * Shows the loading layout in place of the main one before queuing the callback on the
     * handler.
     */
    @Override
    public void run() {
        tools.mainLayout.setVisibility(View.GONE);
        tools.loadLayout.setVisibility(View.VISIBLE);
        handler.post(callback);
    }
}
