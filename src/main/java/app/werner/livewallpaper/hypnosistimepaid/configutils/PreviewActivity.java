/*
 * Shows the preview layout in a full-screen window with no title bar, and briefly tells the user
 * that the back button returns to the main menu.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import l.werner.livewallpaper.hypnosistimepaid.R;

public class PreviewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.preview);
		super.onCreate(savedInstanceState);
		
		Toast toast = Toast.makeText(getApplicationContext(),
				"Press back button to return to main menu",
				Toast.LENGTH_SHORT);
		toast.show();
		
	}
}
