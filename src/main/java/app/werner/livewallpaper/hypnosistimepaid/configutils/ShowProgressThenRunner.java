/*
 * Switches to the loading layout, calls tools.releaseThumbnails, then posts callback to handler so
 * the follow-up runs as a separate message after this one returns.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;
import android.view.View;

		class ShowProgressThenRunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ShowProgressThenRunner(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;
			}
			
			
				@Override
				public void run() {
        	    	tools.mainLayout.setVisibility(View.GONE);
        	    	tools.loadLayout.setVisibility(View.VISIBLE);
        	    	tools.releaseThumbnails();
		        	    	handler.post(callback);
				}
			}
