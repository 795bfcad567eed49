/*
 * Second step of showPreviousPage: it runs after ShowLoadingBeforePreviousPage has hidden the
 * grid, and hands over to RetreatPageRunner.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Releases thumbnails before posting the callback so memory is freed before the next load.
		 */
		class ReleaseThumbnailsBeforePreviousPage implements Runnable {
		    final ImagesTools tools;
			ReleaseThumbnailsBeforePreviousPage(ImagesTools imagesTools, Handler handler, Runnable callback) {
				tools=imagesTools;
				this.handler=handler;
				this.callback=callback;
			}
				/**
				 * These final fields are declared after the constructor that assigns them; Java
				 * allows either order.
				 */
				final private Handler handler;
				final private Runnable callback;
				
				@Override
				public void run() {
					tools.releaseThumbnails();
		        	handler.post(callback);
		        
				}
			}
