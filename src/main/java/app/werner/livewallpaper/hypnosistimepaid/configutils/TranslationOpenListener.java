/*
 * Opens TranslationActivity when the view is clicked, building the Intent from the activity's
 * application context and starting it through the activity.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Intent;
import android.view.View;

		class TranslationOpenListener implements View.OnClickListener
		{
			final ViewConfiguration activity;
			TranslationOpenListener(ViewConfiguration activity)
			{
				this.activity=activity;
			}

			@Override
			public void onClick(View v) {
				Intent translationActivity=new Intent(activity.getApplicationContext(), TranslationActivity.class);
	    		activity.startActivity(translationActivity);
			}
			
		}
