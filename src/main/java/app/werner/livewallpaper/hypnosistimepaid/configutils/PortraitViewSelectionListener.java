/*
 * Saves the portrait view choice from a radio group: checking radioOriginal stores "n" and
 * radioZoom stores "z" under "view_selection_preference_portrait", the portrait counterpart of the
 * landscape key.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

		class PortraitViewSelectionListener implements 
			RadioGroup.OnCheckedChangeListener {

		final ViewConfiguration activity;
		
		PortraitViewSelectionListener(ViewConfiguration activity)
		{
			this.activity=activity;
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			SharedPreferences.Editor editor=activity.settings.edit();
			if(checkedId==R.id.radioOriginal)
			{
				editor.putString("view_selection_preference_portrait", "n");
				
			}
			else if(checkedId==R.id.radioZoom)
			{
				editor.putString("view_selection_preference_portrait", "z");
			}
			// commit writes synchronously, so the reload below sees the new value; any other
			// checked id commits no change.
			editor.commit();
			// Reloads the settings from "wallpapersettings" so later reads through activity.settings
			// see this commit.
			activity.settings=activity.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
		}

	}
