/*
 * Covers the grid's layout with the loading view and queues the given runnable on the handler, in
 * the same way as the other ShowLoading steps. Whoever constructs it chooses the next step.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;
import android.view.View;

class ShowLoadingThenPost  implements Runnable {
    final ImagesTools tools;
    private final Handler handler;
    private final Runnable callback;

    /**
     * The handler's thread must own the views, because run changes them directly.
     */
    ShowLoadingThenPost(ImagesTools t, Handler h, Runnable r) {
        tools = t;

        handler = h;
        callback = r;
    }

    /**
     * Swaps to the loading layout first, then queues the callback so it runs after this task
     * returns.
     */
    @Override
    public void run() {
        tools.mainLayout.setVisibility(View.GONE);
        tools.loadLayout.setVisibility(View.VISIBLE);
        handler.post(callback);
    }

}
