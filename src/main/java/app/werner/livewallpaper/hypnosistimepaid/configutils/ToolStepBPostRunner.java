package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Builds the thumbnails, then posts the next step in the chain.
		 */
		class ToolStepBPostRunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ToolStepBPostRunner(ImagesTools imagesTools, Handler handler2, Runnable showGridThenNextPost) {
				tools=imagesTools;handler=handler2;callback=showGridThenNextPost;}
			
			
				@Override
				public void run() {
		 	    	 
		        	    	tools.buildThumbnailList();
		        	    	handler.post(callback);
		        
				}
			}
