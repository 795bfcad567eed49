/*
 * Reloading step of the import chain: ImportImageTask is given it as its callback, and it hands
 * over to BuildThumbnailsThenPost.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Loads the imported images, then posts the next runnable in the chain.
		 */
		class LoadImportedImagesAfterImport implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			LoadImportedImagesAfterImport(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;}
			
			
				@Override
				public void run() {
				    
						// Lists the folder again so a newly written file appears, and resets the
						// grid to page 0.
						tools.loadImportedImages();
		        	    	
		        	    	handler.post(callback);
		        
				}
			}
