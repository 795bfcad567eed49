/*
 * Fourth step of the chain ImagesTools.onCreate posts: it runs after LoadImportedImagesOnStart has
 * filled fileNames and itemsOnPage, and hands over to ImageSwitchRunnable.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Rebuilds the thumbnail list, then posts the following step.
		 */
		class BuildThumbnailsOnStart implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			BuildThumbnailsOnStart(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;}
			
			
				@Override
				public void run() {
				    
							tools.buildThumbnailList();
		        	    	// The callback runs as its own message after this one returns.
		        	    	handler.post(callback);
		        
				}
			}
