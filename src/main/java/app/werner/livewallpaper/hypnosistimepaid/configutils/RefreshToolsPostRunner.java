package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Releases thumbnails before posting the callback so memory is freed before the next load.
		 */
		class RefreshToolsPostRunner implements Runnable {
		    final ImagesTools tools;
			RefreshToolsPostRunner(ImagesTools imagesTools, Handler handler, Runnable showGridRunnableThenPostRunnablePostRepeat) {
				tools=imagesTools;
				this.handler=handler;
				callback=showGridRunnableThenPostRunnablePostRepeat;
			}
				final private Handler handler;
				final private Runnable callback;
				
				@Override
				public void run() {
					tools.releaseThumbnails();
		        	handler.post(callback);
		        
				}
			}
