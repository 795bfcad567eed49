/*
 * Third step of ImagesTools.onCreate's chain, after SettingsLoadRunnable and before
 * BuildThumbnailsOnStart.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Runs loadImportedImages, then posts the next step through the handler.
		 */
		class LoadImportedImagesOnStart implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			LoadImportedImagesOnStart(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;}
			
			
				@Override
				public void run() {
				    
							// Sets fileNames and the page-0 fields that the next step builds the
							// grid from.
							tools.loadImportedImages();
		        	    	handler.post(callback);
				}
			}
