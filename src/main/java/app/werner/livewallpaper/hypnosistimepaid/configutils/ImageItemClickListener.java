/*
 * Handles taps on the image grid by writing the chosen wallpaper to the "wallpapersettings"
 * preferences or by changing page. What a position means depends on tools.pageIndex and
 * tools.hasNextPage: on the first page position 0 turns the image wallpaper off, on later pages it
 * goes back, and position 19 goes forward whenever a next page exists. A picked image is stored by
 * name under "image_wallpaper_name" with "uses_image_wallpaper" set true, and the editor is
 * committed once at the end.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

			class ImageItemClickListener implements
			AdapterView.OnItemClickListener {
			final ImagesTools tools;
			ImageItemClickListener(ImagesTools tools)
			{
				this.tools=tools;
			}
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			
			// The editor collects every change made below; nothing is written until the commit at
			// the end.
			SharedPreferences.Editor editor = tools.getSharedPreferences("wallpapersettings",Context.MODE_PRIVATE).edit();

	    		if(tools.pageIndex==0)
	    		{
	    			if(tools.hasNextPage)
	    			{
	    				// On a first page with a next page, positions 1 to 18 are images, 0 is the
	    				// off switch and 19 the forward entry.
	    				if(position!=0&&position!=19)
	    				{
	    					editor.putBoolean("uses_image_wallpaper", true);
	    					// Positions 1 to 11 store "~" followed by the position minus one, so
	    					// position 5 stores "~4"; higher positions store
	    					// tools.labels[position].
	    					if(position==1)
	    					{
	    						editor.putString("image_wallpaper_name", "~0");
	    					
	    					}
	    					else
	    					if(position==2)
	    					{
	    						editor.putString("image_wallpaper_name", "~1");
	    					
	    					}
	    					else
	    					if(position==3)
	    					{
	    						editor.putString("image_wallpaper_name", "~2");
	    					
	    					}
	    					else
	    					if(position==4)
	    					{
	    						editor.putString("image_wallpaper_name", "~3");
	    					
	    					}
	    					else
	    					if(position==5)
	    					{
	    						editor.putString("image_wallpaper_name", "~4");
	    					
	    					}
	    					else
	    					if(position==6)
	    					{
	    						editor.putString("image_wallpaper_name", "~5");
	    					
	    					}
	    					else
	    					if(position==7)
	    					{
	    						editor.putString("image_wallpaper_name", "~6");
	    					
	    					}
	    					else
	    					if(position==8)
	    					{
	    						editor.putString("image_wallpaper_name", "~7");
	    					
	    					}
	    					else
	    					if(position==9)
	    					{
	    						editor.putString("image_wallpaper_name", "~8");
	    					
	    					}
	    					else
	    					if(position==10)
	    					{
	    						editor.putString("image_wallpaper_name", "~9");
	    					
	    					}
	    					else
	    					if(position==11)
	    					{
	    						editor.putString("image_wallpaper_name", "~10");
	    					
	    					}
	    					else
	    					{
	    						// labels is indexed by grid position here, so it needs an entry
	    						// for each position shown.
	    						editor.putString("image_wallpaper_name", tools.labels[position]);
	    					}
	    				}
	    				else
	    					if(position==19)
		    				{
		    					// Only the page changes; no preference is written for this tap.
		    					tools.showNextPage();
		    				}
		    				else
		    				{
		    					editor.putBoolean("uses_image_wallpaper", false);
		    				}
	    			}
	    			else
	    			{
	    				// Without a next page there is no forward entry, so every position but 0
	    				// picks an image, including 19.
	    				if(position!=0)
	    				{
	    					editor.putBoolean("uses_image_wallpaper", true);
	    					// The same "~" mapping as above applies when the first page is also
	    					// the last.
	    					if(position==1)
	    					{
	    						editor.putString("image_wallpaper_name", "~0");
	    					
	    					}
	    					else
	    					if(position==2)
	    					{
	    						editor.putString("image_wallpaper_name", "~1");
	    					
	    					}
	    					else
	    					if(position==3)
	    					{
	    						editor.putString("image_wallpaper_name", "~2");
	    					
	    					}
	    					else
	    					if(position==4)
	    					{
	    						editor.putString("image_wallpaper_name", "~3");
	    					
	    					}
	    					else
	    					if(position==5)
	    					{
	    						editor.putString("image_wallpaper_name", "~4");
	    					
	    					}
	    					else
	    					if(position==6)
	    					{
	    						editor.putString("image_wallpaper_name", "~5");
	    					
	    					}
	    					else
	    					if(position==7)
	    					{
	    						editor.putString("image_wallpaper_name", "~6");
	    					
	    					}
	    					else
	    					if(position==8)
	    					{
	    						editor.putString("image_wallpaper_name", "~7");
	    					
	    					}
	    					else
	    					if(position==9)
	    					{
	    						editor.putString("image_wallpaper_name", "~8");
	    					
	    					}
	    					else
	    					if(position==10)
	    					{
	    						editor.putString("image_wallpaper_name", "~9");
	    					
	    					}
	    					else
	    					if(position==11)
	    					{
	    						editor.putString("image_wallpaper_name", "~10");
	    					
	    					}
	    					else
	    					{
	    						editor.putString("image_wallpaper_name", tools.labels[position]);
	    					}
	    					
	    				}
	    				else
							{
								editor.putBoolean("uses_image_wallpaper", false);
	    						}
	    							
	    					
	    			
	    			}
	    				
	    		}
	    		else
	    		{
	    			// On later pages, position 0 goes to the previous page instead of turning the
	    			// image wallpaper off.
	    			if(tools.hasNextPage)
	    			{
	    				// Later pages have no "~" names; each image position stores its label.
	    				if(position!=0&&position!=19)
	    				{
	    					editor.putBoolean("uses_image_wallpaper", true);
	    					
	    					editor.putString("image_wallpaper_name", tools.labels[position]);
	    					
	    					
	    				}
	    				else
	    				if(position==19)
	    				{
	    					tools.showNextPage();
	    				}
	    				else
	    					if(position==0)
	    					{
	    						tools.showPreviousPage();
	    					}
	    			}
	    			else
	    			{
	    				// On the last page position 19 is an image like any other position above
	    				// 0.
	    				if(position!=0)
	    				{
	    					editor.putBoolean("uses_image_wallpaper", true);
	    				
	    					editor.putString("image_wallpaper_name", tools.labels[position]);
	    					
	    				}
	    				else
	    					if(position==0)
	    					{
	    						tools.showPreviousPage();
	    					}
	    			}
	    		}
	    	
    		
			// Commits even when only a page change ran, which then writes no changes.
			editor.commit();
	    
		}
	}
