package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Runs loadImportedImages, then posts the next step through the handler.
		 */
		class ToolStepARunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ToolStepARunner(ImagesTools imagesTools, Handler handler2, Runnable showGridRunnableThenNextAndGrid) {
				tools=imagesTools;handler=handler2;callback=showGridRunnableThenNextAndGrid;}
			
			
				@Override
				public void run() {
				    
							tools.loadImportedImages();
		        	    	handler.post(callback);
				}
			}
