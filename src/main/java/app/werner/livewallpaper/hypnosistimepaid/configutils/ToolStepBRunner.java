package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.os.Handler;

		/**
		 * Runs buildThumbnailList, then posts the callback to the handler so the next step runs on
		 * the handler's thread.
		 */
		class ToolStepBRunner implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    final ImagesTools tools;
			ToolStepBRunner(ImagesTools imagesTools, Handler handler3, Runnable progressRunnerPost) {
				tools=imagesTools;handler=handler3;callback=progressRunnerPost;
			}
			
			
				@Override
				public void run() {

							tools.buildThumbnailList();
		        	    	handler.post(callback);
		        
				}
			}
