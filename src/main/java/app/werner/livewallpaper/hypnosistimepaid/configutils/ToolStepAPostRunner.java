package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Loads the imported images, then posts the next runnable in the chain.
		 */
		class ToolStepAPostRunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ToolStepAPostRunner(ImagesTools imagesTools, Handler handler2, Runnable showGridRunnableThenNextAndGridPost) {
				tools=imagesTools;handler=handler2;callback=showGridRunnableThenNextAndGridPost;}
			
			
				@Override
				public void run() {
				    
						tools.loadImportedImages();
		        	    	
		        	    	handler.post(callback);
		        
				}
			}
