/*
 * Defers a callback by posting it to a Handler, so it runs later on that handler's thread instead
 * of inline.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

class PostRunnable  implements Runnable {
    final ImagesTools tools;
    private final Handler handler;
    private final Runnable callback;

    PostRunnable(ImagesTools t, Handler h, Runnable r) {
        tools = t;
        handler = h;
        callback = r;
    }

    @Override
    public void run() {
        handler.post(callback);
    }
}
