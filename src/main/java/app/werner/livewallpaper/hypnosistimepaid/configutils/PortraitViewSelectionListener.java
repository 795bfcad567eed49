package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import l.werner.livewallpaper.hypnosistimepaid.R;

		/**
		 * Stores the portrait view mode as "n" for the original view or "z" for zoom.
		 */
		class PortraitViewSelectionListener implements 
			RadioGroup.OnCheckedChangeListener {

		final ViewConfiguration m;
		
		PortraitViewSelectionListener(ViewConfiguration v)
		{
			m=v;
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			SharedPreferences.Editor z=m.settings.edit();
			if(checkedId==R.id.radioOriginal)
			{
				z.putString("view_selection_preference_portrait", "n");
				
			}
			else if(checkedId==R.id.radioZoom)
			{
				z.putString("view_selection_preference_portrait", "z");
			}
			// An unmatched id still commits, which leaves the stored value unchanged.
			z.commit();
			// Reloads the settings from "wallpapersettings" so later reads through m.settings see
			// this commit.
			m.settings=m.getSharedPreferences("wallpapersettings", 0);
		}

	}
