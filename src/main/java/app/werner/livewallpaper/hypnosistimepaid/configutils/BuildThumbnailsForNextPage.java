/*
 * Fourth step of ImagesTools.showNextPage's chain, between AdvancePageRunner and
 * HideProgressRunner. The tools, handler and callback it uses are fixed at construction.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Runs buildThumbnailList, then posts the callback to the handler so the next step runs on
		 * the handler's thread.
		 */
		class BuildThumbnailsForNextPage implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			BuildThumbnailsForNextPage(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;this.handler=handler;this.callback=callback;
			}
			
			
				@Override
				public void run() {

							// Reads pageIndex, firstIndex and endIndex exactly as the step before
							// it left them.
							tools.buildThumbnailList();
		        	    	handler.post(callback);
		        
				}
			}
