/*
 * Imports an image picked by the user, once the picker result is known, into two JPEG files that
 * share a timestamp name. The first block builds a square thumbnail on a grid of 1024, 2048 or
 * 4096 pixels and writes it under files/images/imported; the second builds a screen-sized copy and
 * writes it to the app's files directory. Each block has its own try, so a failure in the first
 * does not stop the second, and each shows its own toast. The callback is posted to handler in
 * every case, including a cancelled pick.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

		class ImportImageTask implements Runnable {
		    private final Runnable callback;
		    private final Handler handler;
		    /**
		     * The picker's result Intent; its getData() gives the Uri of the chosen image.
		     */
		    private final Intent data;
			private final int resultCode;
			final ImagesTools tools;
			ImportImageTask(ImagesTools imagesTools, int resultCode, Intent data, Handler handler, Runnable callback) {
				tools=imagesTools;this.resultCode=resultCode;this.data=data;this.handler=handler;this.callback=callback;
			}
			
			
				@Override
				public void run() {
	    	    	// This branch runs only when the picker returned RESULT_OK.
	    	    	if(resultCode==Activity.RESULT_OK)
	    	     	  {

	    	      		     Uri imageUri = data.getData(); 
	    	      		     
	    	      		     Calendar now=Calendar.getInstance();
	    	      		     //Here, I give the files names based on the date and time they were imported.

	    	      		     String year=Integer.toString(now.get(Calendar.YEAR));
	    	      		     // substring(2) keeps the last two digits of the four-digit year.
	    	      		     year=year.substring(2);
	    	      		     // Calendar.MONTH counts from 0, so the month part is one lower than
	    	      		     // the calendar month; the trailing x ends the name before the .jpg
	    	      		     // extension.
	    	      		     String fileName=(year+"-"+Integer.toString(now.get(Calendar.MONTH))+"-"+
	    	      		    		 Integer.toString(now.get(Calendar.DAY_OF_MONTH))+"_"+
	    	      		    		 Integer.toString(now.get(Calendar.HOUR_OF_DAY))+"_"+
	    	      		    		Integer.toString(now.get(Calendar.MINUTE))+"_"+Integer.toString(now.get(Calendar.SECOND))+
	    	      		    		"x");
	    	      		     try 
	    	      		     {
	    	      		    	 DisplayMetrics displayMetrics=new DisplayMetrics();
	    	      					((WindowManager) tools.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
	    	      					int finalSize;
	    	      					
	    	      					//Crazy scaling code. The goal is to resize the image to a predetermined grid size to preserve aspect ratio.
	    	      					//I try to choose the size that is about as big as the device's screen resolution.
	    	      					if(displayMetrics.heightPixels>displayMetrics.widthPixels)
	    	      					{
	    	      						// A 1080x2400 portrait screen takes this branch with
	    	      						// 2400<=2700, so finalSize is 1024; a 3000-pixel-high
	    	      						// screen would get 2048.
	    	      						if(displayMetrics.heightPixels<=2700)
				    	      			{
					    	      			finalSize=1024;
				    	      			}
					    	      		else if(displayMetrics.heightPixels<=4096)
					    	      		{
					    	      				finalSize=2048;
					    	      		}
					    	      		else
					    	      		{
					    	      				finalSize=4096;
					    	      		}
	    	      					}
	    	      					else
	    	      					{
	    	      						// In landscape or on a square screen the width decides,
	    	      						// with the same limits.
	    	      						if(displayMetrics.widthPixels<=2700)
				    	      			{
					    	      			finalSize=1024;
				    	      			}
					    	      		else if(displayMetrics.widthPixels<=4096)
					    	      		{
					    	      				finalSize=2048;
					    	      		}
					    	      		else
					    	      		{
					    	      				finalSize=4096;
					    	      		}
	    	      					}
	    	      					BitmapFactory.Options bounds = new BitmapFactory.Options();
	    	      					// inJustDecodeBounds fills outWidth and outHeight without
	    	      					// decoding pixels, which the ratios below need before the real
	    	      					// decode.
	    	      					bounds.inJustDecodeBounds = true;
	    	      					decode(imageUri, bounds);
	    	      					float heightRatio;
	    	      					float widthRatio;
	    	      					//The method below finds the ratio of the final size to the image's original size.
	    	      					if(displayMetrics.heightPixels>displayMetrics.widthPixels)
	    	      					{
	    	      					    	// Both ratios use the screen's longer side: on a
	    	      					    	// 2400-pixel-high screen a 4000x3000 image gives
	    	      					    	// widthRatio 0.6 and heightRatio 0.8.
	    	      					    	heightRatio=(float)displayMetrics.heightPixels/bounds.outHeight;
	    	      					    		widthRatio=(float)displayMetrics.heightPixels/bounds.outWidth;
	    	      					}
	    	      					else
	    	      					{
	    	      					        	heightRatio=(float)displayMetrics.widthPixels/bounds.outHeight;
	    	      					    		widthRatio=(float)displayMetrics.widthPixels/bounds.outWidth;
	    	      					}
	    	      					BitmapFactory.Options option=new BitmapFactory.Options();
									// The square starts fully transparent, so the parts the image
									// does not cover stay transparent in the bitmap.
									Bitmap square=Bitmap.createBitmap(finalSize,finalSize,Bitmap.Config.ARGB_8888);
									if(bounds.outWidth>bounds.outHeight)
									{
   	      					    		// For a wide image the ratio picks a power-of-two sample
   	      					    		// size: widthRatio 0.6 is at most .75 so inSampleSize is
   	      					    		// 2, and a ratio above .75 leaves the default, decoding at
   	      					    		// full size.
   	      					    		if(widthRatio<=.125f)
		    	      					    	{
		    	      					    		
		    	      					    		option.inSampleSize=8;
		    	      					    		
		    	      					    	}
		    	      					    	else
		    	      					    	if(widthRatio<=.25f)
		    	      					    	{
		    	      					    		
		    	      					    		option.inSampleSize=4;
		    	      					    		
		    	      					    	}
		    	      					    	else
		    	      					    	if(widthRatio<=.75f)
		    	      					    	{
		    	      					    		
		    	      					    		option.inSampleSize=2;
		    	      					    		
		    	      					    	}

		    	      					    	
		    	      							
		    	      							Bitmap picked =decode(imageUri, option);

			    	      						Canvas canvas = new Canvas(square);
	    	      									// The decoded image is scaled to finalSize wide with
	    	      									// its aspect kept: a 2000x1500 decode becomes
	    	      									// 1024x768 for finalSize 1024.
	    	      									Bitmap resized=Bitmap.createScaledBitmap(picked, finalSize,(int)
	    	      											((float)picked.getHeight()*((float)finalSize/(float)picked.getWidth())), false);
				    	      							
	    	      									// It is drawn centred vertically, here from y=128 to
	    	      									// y=896, leaving equal bands above and below.
	    	      									canvas.drawBitmap(resized, new Rect(0,0,resized.getWidth(),resized.getHeight()),
				    	      								new Rect(0,(int)(finalSize-resized.getHeight())/2,finalSize,
				    	      								(int)(finalSize-resized.getHeight())/2+resized.getHeight()), null);
			    	      						
	    	      									// resized is no longer needed once drawn into
	    	      									// square, so its pixels are released now.
	    	      									resized.recycle();
				    	      							
				    	      							 Matrix rotation = new Matrix();
				    	      							// Rotating 90 degrees about the centre turns the
				    	      							// wide image upright within the same finalSize
				    	      							// square, so the side bands move to left and right.
				    	      							rotation.setRotate(90, finalSize/2, finalSize/2);
				    	      						
														// createBitmap returns a new rotated square, which
														// is the bitmap saved below.
														square = Bitmap.createBitmap(square, 0, 0, finalSize, finalSize, rotation, false);

										
									}
			    	      			else
			    	      			{
	    	      					    	// Tall and square images use heightRatio with the same
	    	      					    	// thresholds and are not rotated.
	    	      					    	if(heightRatio<=.125f)
			    	      			    	{
			    	      			    		
			    	      			    		option.inSampleSize=8;
			    	      			    		
			    	      			    	}
			    	      			    	else
			    	      			    	if(heightRatio<=.25f)
			    	      			    	{
			    	      			    		
			    	      			    		option.inSampleSize=4;
			    	      			    		
			    	      			    	}
			    	      			    	else
			    	      			    	if(heightRatio<=.75f)
			    	      			    	{
			    	      			    		
			    	      			    		option.inSampleSize=2;
			    	      			    		
			    	      			    	}

			    	      			    	
			    	      					
			    	      					Bitmap picked =decode(imageUri, option);

			    	      					Canvas canvas = new Canvas(square);
			    	      					// The image is scaled to finalSize high and centred
			    	      					// horizontally, so a 1500x2000 decode becomes 768x1024
			    	      					// drawn from x=128.
			    	      					Bitmap resized=Bitmap.createScaledBitmap(picked,(int)(
			    	      							picked.getWidth()*((float)finalSize/(float)picked.getHeight())), finalSize, false);
			    	      					canvas.drawBitmap(resized, new Rect(0,0,resized.getWidth(),resized.getHeight()),
				    	      								new Rect((finalSize-resized.getWidth())/2,0,(finalSize-resized.getWidth())/2+resized.getWidth(),finalSize), null);
										
			    	      			}
			
    	      					//Begin writing the file into the app's files directory.
               		    	    	   File path =
               		    	    	    												new File(tools.getApplicationContext().getFilesDir() + "/images/imported");

               									// mkdirs creates images/imported with any missing
               									// parents; if it cannot, the FileOutputStream below
               									// throws FileNotFoundException, an IOException, and
               									// the import reports failure.
               									if (!path.exists()) {
               									  path.mkdirs();
               									}

               		    	       final File importedFile =
	    		    	      	      new File(path.getPath() + File.separator + fileName+".jpg");
	    		    	      	  // Append false replaces any file of the same name.
	    		    	      	  final FileOutputStream outputStream =
	    		    	      	      new FileOutputStream(importedFile,false);
                               
	    	      					// The square bitmap is saved at JPEG quality 70 and then
	    	      					// recycled, so it is not used after this point.
	    	      					// compress answers a failed write with false, not an exception.
	    	      					boolean written=square.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
	    	      					outputStream.close();
	    	      					square.recycle();
	    	      					if(!written) throw new IOException("Not written: "+importedFile);
	    	      					Toast.makeText(tools.getApplicationContext(), "Import successful!", Toast.LENGTH_LONG).show();
	    	      					
	    	      					
	    	      		     }
	    	      		     catch (IOException e)
	    	      		     {
	    	      		    	// A failure here skips only the rest of this block; the
	    	      		    	// screen-sized copy below is still attempted.
	    	      		    	e.printStackTrace();
	    	      		    	Toast.makeText(tools.getApplicationContext(), "Import failed!", Toast.LENGTH_LONG).show();
	    	      		     }
	    	      		     
	    	      	    	try 
	    	      	    	{
						       	DisplayMetrics displayMetrics =
							    	    	        new DisplayMetrics();
							    	    	    ((WindowManager) tools.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
	    	      	    		
	    	      	    		//The same scaling as before, but with different limits to accomidate assymetrical scaling.
	    	      	    		BitmapFactory.Options bounds = new BitmapFactory.Options();
	    		      					
	    		      			    	// The bounds pass runs again because this block declares
	    		      			    	// its own options and ratios.
	    		      			    	bounds.inJustDecodeBounds = true;
		    	      					decode(imageUri, bounds);
		    	      					float heightRatio;
		    	      					float widthRatio;
		    	      					if(displayMetrics.heightPixels>displayMetrics.widthPixels)
		    	      					{
		    	      					    	heightRatio=(float)displayMetrics.heightPixels/bounds.outHeight;
		    	      					    		widthRatio=(float)displayMetrics.heightPixels/bounds.outWidth;
		    	      					}
		    	      					else
		    	      					{
		    	      					        	heightRatio=(float)displayMetrics.widthPixels/bounds.outHeight;
		    	      					    		widthRatio=(float)displayMetrics.widthPixels/bounds.outWidth;
		    	      					}
		    	      					BitmapFactory.Options option=new BitmapFactory.Options();
		    	      					Bitmap screenImage;
	    	      		      			    if(bounds.outWidth>bounds.outHeight)
	    	      		      			    {
	    	      		      		    		
			    	      			    				// These thresholds differ from the thumbnail's:
			    	      			    				// ratio 0.6 keeps full size, 0.4 gives a sample size
			    	      			    				// of 2, and 0.2 gives 4.
			    	      			    				if(widthRatio<=.5f&&widthRatio>.25f)
	    	    		                     	    		{
	    	    		                     	    			option.inSampleSize=2;
	    	    		                     	    		}
	    	    		                     	    	else
	    	    		                     	    		if(widthRatio<=.25f)
	    	    		                     	    		{
	    	    		                     	    			
	    	    		                     	    			option.inSampleSize=4;
	    	    		                     	    			
	    	    		                     	    		}

	    	    		  	  	      				// postRotate(90) needs no pivot here because
	    	    		  	  	      				// createBitmap moves the rotated result back to the
	    	    		  	  	      				// origin.
	    	    		  	  	      				Matrix rotation = new Matrix();
	    	    						    			rotation.postRotate(90);
	    	    		  	      						screenImage=decode(imageUri, option);
	    	    		  	      						// The wide image is stretched to the screen's height
	    	    		  	      						// by its width, for example 2400x1080 on a 1080x2400
	    	    		  	      						// screen, and the rotation turns it into a 1080x2400
	    	    		  	      						// screen-shaped image.
	    	    		  	      						screenImage=Bitmap.createScaledBitmap(screenImage,
	    	    		  	      								displayMetrics.heightPixels,
	    	    		  	      								displayMetrics.widthPixels, false);
	    	    		  	      						screenImage=Bitmap.createBitmap(screenImage, 0, 0,
	    	    		  	      								displayMetrics.heightPixels,
	    	    		  	      								displayMetrics.widthPixels, rotation, false);
			    	      		      			    }
			    	      		      			    else
			    	      		      			    {
			    	      		      			    		
			    	      			    					if(heightRatio<=.5f&&heightRatio>.25f)
		    	    		                     	    		{
		    	    		                     	    			option.inSampleSize=2;
		    	    		                     	    		}
			    	    		                     	    		
		    	    		                     	    	else
		    	    		                     	    		if(heightRatio<=.25f)
		    	    		                     	    		{
		    	    		                     	    			
		    	    		                     	    			option.inSampleSize=4;
		    	    		                     	    			
		    	    		                     	    		}
			    	    		                     	    	
	    	    						    			// inSampleSize controls the decoded size here;
	    	    						    			// setting outHeight and outWidth beforehand has no
	    	    						    			// effect on the decode, so the image is scaled to
	    	    						    			// the screen size after it.
	    	    						    			option.outHeight=displayMetrics.heightPixels;
	    	    						    			option.outWidth=displayMetrics.widthPixels;
														screenImage =decode(imageUri, option);
														// createScaledBitmap sets the exact screen size, so
														// the shape follows the screen rather than the
														// image: a 1500x2000 decode on a 1080x2400 screen
														// becomes 1080x2400.
														screenImage=Bitmap.createScaledBitmap(screenImage, displayMetrics.widthPixels, displayMetrics.heightPixels, false);
			    	    		      			    }

	    	    		      		       // openFileOutput writes directly into the app's files
	    	    		      		       // directory, not images/imported, under the same name
	    	    		      		       // as the thumbnail, and MODE_PRIVATE replaces an
	    	    		      		       // existing file.
	    	    		      		       FileOutputStream output = tools.getApplicationContext().openFileOutput(fileName+".jpg", Context.MODE_PRIVATE);

	    	    		      		       boolean written=screenImage.compress(Bitmap.CompressFormat.JPEG, 70, output);
	    	    		      		       output.close();
	    	    		      		       if(!written) throw new IOException("Not written: "+fileName+".jpg");
	    	    		      		       
	    	    		      		       // This is the second success toast of a full import;
	    	    		      		       // the thumbnail block shows its own.
	    	    		      		       Toast.makeText(tools.getApplicationContext(), "Import successful!", Toast.LENGTH_LONG).show();

 	    	      		     }
	    	      		     catch (IOException e)
	    	      		     {
	    	      		    	e.printStackTrace();
	    	      		    	Toast.makeText(tools.getApplicationContext(), "Import failed!", Toast.LENGTH_LONG).show();
	    	      		     }

	    	     	  }
	    	      		  
		        	    	// Posted last, so the callback runs after both files are handled or
		        	    	// after a cancelled pick.
		        	    	handler.post(callback);
				}

			/**
			 * Decodes the picked image from a fresh stream, since each decode consumes the stream
			 * it reads. A file that is no image decodes to null, and the import fails; a bounds
			 * pass decodes no pixels and returns null anyway.
			 */
			private Bitmap decode(Uri imageUri, BitmapFactory.Options options) throws IOException {
				// openInputStream throws FileNotFoundException, an IOException, when the Uri
				// cannot be opened, which the callers' catch blocks turn into a failure toast.
				InputStream input=tools.getContentResolver().openInputStream(imageUri);
				Bitmap bitmap=BitmapFactory.decodeStream(input, null, options);
				input.close();
				if(bitmap==null&&!options.inJustDecodeBounds) throw new IOException("Not an image: "+imageUri);
				return bitmap;
			}
			}
