/*
 * Second step of showNextPage, after ShowLoadingBeforeNextPage and before AdvancePageRunner.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Frees the thumbnails, then hands control to the callback through the handler.
		 */
		class ReleaseThumbnailsBeforeNextPage implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ReleaseThumbnailsBeforeNextPage(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;}
			
			
				@Override
				public void run() {
					// Freeing here, before the next page is decoded, keeps only one page of
					// thumbnails in memory at a time.
					tools.releaseThumbnails();
		        	    	handler.post(callback);
				}
			}
