/*
 * First step of showPreviousPage. ImagesTools posts it on its UI-thread handler, so both views are
 * changed on the thread that owns them.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;
import android.view.View;

class ShowLoadingBeforePreviousPage  implements Runnable {
    final ImagesTools tools;
    private final Handler handler;
    private final Runnable callback;

    /**
     * t must already have mainLayout and loadLayout set, as ImagesTools.onCreate does before it
     * posts anything; otherwise run fails on a null view.
     */
    ShowLoadingBeforePreviousPage(ImagesTools t, Handler h, Runnable r) {
        tools = t;
        handler = h;
        callback = r;
    }

    /**
     * Hides the main layout and shows the loading layout, then queues the callback so it runs
     * after this task returns.
     */
    public void run() {
        tools.mainLayout.setVisibility(View.GONE);
        tools.loadLayout.setVisibility(View.VISIBLE);
        handler.post(callback);
    }
}
