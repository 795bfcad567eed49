/*
 * Stores the scroll toggle's checked state as the boolean "scroll_toggle_preference" and commits
 * it at once.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

	class ScrollToggleListener implements CompoundButton.OnCheckedChangeListener
	{

		final ViewConfiguration activity;

		ScrollToggleListener(ViewConfiguration activity)
		{
			this.activity=activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			SharedPreferences.Editor editor=activity.settings.edit();
			if(isChecked)
			{
				editor.putBoolean("scroll_toggle_preference", true);	
			}
			else
			{
				editor.putBoolean("scroll_toggle_preference", false);
			}
			editor.commit();
			// Reloading "wallpapersettings" after the synchronous commit lets later reads through
			// activity.settings see the new flag.
			activity.settings=activity.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
		}
	}
