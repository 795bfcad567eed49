/*
 * First step of showNextPage: it puts the loading view over the grid's layout, so no recycled
 * thumbnail is drawn during the following steps.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;
import android.view.View;

		/**
		 * Switches to the loading view before posting the step that does the work.
		 */
		class ShowLoadingBeforeNextPage implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ShowLoadingBeforeNextPage(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;}
			
			
				@Override
				public void run() {
					tools.mainLayout.setVisibility(View.GONE);
        				tools.loadLayout.setVisibility(View.VISIBLE);
		        	    	// Posting instead of calling lets the looper draw the loading view
		        	    	// before the slow steps run.
		        	    	handler.post(callback);
				}
			}
