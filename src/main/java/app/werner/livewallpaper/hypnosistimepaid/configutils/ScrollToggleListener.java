package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

	/**
	 * Writes the switch state to scroll_toggle_preference and commits it at once.
	 */
	class ScrollToggleListener implements CompoundButton.OnCheckedChangeListener
	{

		final ViewConfiguration m;

		ScrollToggleListener(ViewConfiguration n)
		{
			m=n;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			SharedPreferences.Editor z=m.settings.edit();
			if(isChecked)
			{
				z.putBoolean("scroll_toggle_preference", true);	
			}
			else
			{
				z.putBoolean("scroll_toggle_preference", false);
			}
			z.commit();
			// Refreshes the cached preferences so later readers see the committed value.
			m.settings=m.getSharedPreferences("wallpapersettings", 0);
		}
	}
