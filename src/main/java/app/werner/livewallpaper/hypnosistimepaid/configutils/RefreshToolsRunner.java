package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Frees the thumbnails, then hands control to the callback through the handler.
		 */
		class RefreshToolsRunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			RefreshToolsRunner(ImagesTools imagesTools, Handler handler2, Runnable showGridRunnableThenPostPostRepeatRefresh) {
				tools=imagesTools;handler=handler2;callback=showGridRunnableThenPostPostRepeatRefresh;}
			
			
				@Override
				public void run() {
					tools.releaseThumbnails();
		        	    	handler.post(callback);
				}
			}
