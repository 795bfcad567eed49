package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Rebuilds the thumbnail list, then posts the following step.
		 */
		class ToolStepBRepeatRunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ToolStepBRepeatRunner(ImagesTools imagesTools, Handler handler2, Runnable progressRunnablePostPostRepeat) {
				tools=imagesTools;handler=handler2;callback=progressRunnablePostPostRepeat;}
			
			
				@Override
				public void run() {
				    
							tools.buildThumbnailList();
		        	    	handler.post(callback);
		        
				}
			}
