/*
 * Rebuilding step shared by two chains: showPreviousPage, after RetreatPageRunner, and the import
 * chain, after LoadImportedImagesAfterImport. In both the callback is a ShowGridOnlyRunner.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Builds the thumbnails, then posts the next step in the chain.
		 */
		class BuildThumbnailsThenPost implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			BuildThumbnailsThenPost(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;}
			
			
				@Override
				public void run() {
		 	    	 
		        	    	// Works on whatever page state the step before it left.
		        	    	tools.buildThumbnailList();
		        	    	handler.post(callback);
		        
				}
			}
