/*
 * Lets the user pick a color for one watch part, or for every part at once, and saves each color
 * as separate red, green and blue integers in the "wallpapersettings" preferences. onCreate runs
 * initViews, which reads the stored settings, keeps the zoom and paint_x/y/z values in fields and
 * then zeroes those keys. It then wires the listeners and the spinner and shows the layout for the
 * current mode, which also writes preview zoom and position keys through savePaintSettings.
 * onResume resets the view-selection keys to "n" and onPause puts back the zoom, position, scroll
 * and view-selection values saved earlier.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;

import l.werner.livewallpaper.hypnosistimepaid.R;

/**
 * List activity that hosts the color picker; it receives picker changes itself through
 * onColorChanged and shares its package-private fields with the listener objects it creates.
 */
public class TestColor extends ListActivity implements ColorPickerView.OnColorChangedListener,
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The "wallpapersettings" file opened in initViews; every read and write in this class goes
	 * through it.
	 */
	SharedPreferences prefs;
	private Spinner colorSpinner;
	RadioButton viewModeRadio0, viewModeRadio1;
	private RadioButton viewModeRadio2;
	RadioGroup viewModeGroup;
	private ImageButton imageButtonOne;

	private ImageButton imageButtonTwo;

	private ImageButton imageButtonThree;
	Button tabButtonOne, tabButtonTwo;
	private Button presetButtonOne, presetButtonTwo, presetButtonThree;
	private LinearLayout layoutMode0, backgroundLayout;
	private RelativeLayout layoutMode1, layoutMode2, tutorialLayoutA, tutorialLayoutB;
	Button previewButton;
	boolean useDefaultColor;
	/**
	 * scrollToggled records that savePaintSettings turned scroll_toggle_preference off, so mode 2
	 * and onPause can turn it back on; the two Selection flags record that onResume reset a
	 * view-selection key.
	 */
	private boolean scrollToggled, portraitSelectionSaved, landscapeSelectionSaved, initialized, showTutorial;
	/**
	 * layoutIndex picks which of the three tab layouts updateLayoutVisibility shows, and
	 * paintViewMode mirrors the "0"/"1"/"2" string in paint_view_mode.
	 */
	int lastColor, layoutIndex, channelValue, paintViewMode;
	/**
	 * zoomLevel holds the zoom stored when the screen opened, so onPause can write it back after
	 * the preview zooms have replaced it.
	 */
	private int selectionIndex, selectedColorId, tutorialState, zoomLevel;
	/**
	 * scaleFactor is set once in initViews and multiplies several preview zoom levels; paintX/Y/Z
	 * hold the position read at startup so onPause can restore it.
	 */
	private float offsetX, scaleFactor, paintX, paintY, paintZ;
	private CheckBox scrollToggleBox;
	private ListView optionList;
	private DisplayMetrics displayMetrics;
	ColorPickerView colorPicker;
	ColorPanelView colorPanelOld, colorPanelNew;
	/**
	 * Number of the part being colored: 100 is set as the start value, 200 makes onColorChanged
	 * write all sixteen parts, and savePaintSettings groups the rest to choose a preview framing.
	 */
	int colorTarget;
	/**
	 * Key stem for the current part; onColorChanged appends "red", "green" or "blue" to it, and
	 * hexColor is scratch text reused by onColorChanged and onListItemClick.
	 */
	String colorKeyPrefix, hexColor;
	private String selectedColorPrefix;

	/**
	 * Must run after initViews, because every view used here is looked up there and a missing
	 * lookup would fail with a null reference.
	 */
	private void setupListeners() {
		imageButtonOne.setOnClickListener(new FirstModeClickListener(this));
		imageButtonTwo.setOnClickListener(new QuickPaintClickListener(this));
		imageButtonThree.setOnClickListener(new ThirdModeClickListener(this));
		tabButtonOne.setOnClickListener(new EnableToggleClickListener(this));
		tabButtonTwo.setOnClickListener(new DisableToggleClickListener(this));
		colorPanelOld.setOnClickListener(new ApplyColorClickListener(this));
		// Fills the spinner and sets the start part before the radio listener is attached.
		setupColorList();
		viewModeGroup.setOnCheckedChangeListener(new ColorTargetRadioListener(this));
	}

	/**
	 * Writes the preview mode, zoom and position that frame the chosen part; commit is
	 * synchronous, so the wallpaper sees the values once this returns. The paintX/paintY
	 * parameters hide the fields of the same name, and paintZ is written unchanged.
	 */
	final void savePaintSettings(float paintX, float paintY, float paintZ) {
		// Start from the given values; portrait branches change only modY and the offsetX field,
		// so modX keeps the parameter there.
		float modX = paintX, modY = paintY;
		SharedPreferences.Editor editor = prefs.edit();
		
		// Modes 0 and 1 switch scrolling off; scrollToggled remembers whether it had been on, so
		// that mode 2 and onPause can switch it back on.
		if(paintViewMode == 0) {
			editor.putString("paint_view_mode", "0");
			if(prefs.getBoolean("scroll_toggle_preference", false)) {
				editor.putBoolean("scroll_toggle_preference", false);
				scrollToggled = true;
			}
			// Each part group below tests landscape as height smaller than width; landscape
			// branches move both axes, portrait branches move Y.
			if(colorTarget == 109) {
				//satellite gears
				if(displayMetrics.heightPixels < displayMetrics.widthPixels) {
					if(layoutIndex == 0) {
						modX = -0.5f;
						modY = 1.0f;
						// With scaleFactor at its 1.45 cap this stores (int)(15 × 1.45) =
						// (int)21.75 = 21; the 18 multiplier gives (int)26.1 = 26.
						editor.putInt("zoom_level_preference", (int)(15.0f * scaleFactor));
					} else {
						modX = -0.35f;
						modY = 0.5f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					}
				} else {
					if(layoutIndex == 0) {
						modY = 0.275f;
						// Portrait framing writes the same number into offsetX as into modY;
						// offsetX is a field and is not written to the preferences here.
						offsetX = 0.275f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					} else {
						modY = 0.075f;
						offsetX = 0.075f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					}
				}
			} else if(colorTarget == 200) {
				// all parts
				if(displayMetrics.heightPixels < displayMetrics.widthPixels) {
					if(layoutIndex == 0) {
						modX = -0.5f;
						modY = 1.0f;
						editor.putInt("zoom_level_preference", (int)(15.0f * scaleFactor));
					} else {
						modX = -0.35f;
						modY = 0.5f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					}
				} else {
					if(layoutIndex == 0) {
						modY = 0.275f;
						offsetX = 0.275f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					} else {
						modY = 0.075f;
						offsetX = 0.075f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					}
				}
			} else if(colorTarget == 100) {
				// second hand
				if(displayMetrics.heightPixels < displayMetrics.widthPixels) {
					if(layoutIndex == 0) {
						modX = -0.5f;
						modY = 1.0f;
						editor.putInt("zoom_level_preference", (int)(15.0f * scaleFactor));
					} else {
						modX = -0.35f;
						modY = 0.5f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					}
				} else {
					if(layoutIndex == 0) {
						modY = 0.275f;
						offsetX = 0.275f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					} else {
						modY = 0.075f;
						offsetX = 0.075f;
						editor.putInt("zoom_level_preference", (int)(18.0f * scaleFactor));
					}
				}
			} else if(colorTarget == 110 || colorTarget == 112 || 
					colorTarget == 113 || colorTarget == 114 || 
					colorTarget == 115 || colorTarget == 116) {
				// anchor, balance wheel, escapement parts, tourbillon connector, spring
				if(displayMetrics.heightPixels < displayMetrics.widthPixels) {
					if(layoutIndex == 0) {
						modX = -0.15f;
						modY = -0.6f;
						// This group uses fixed zooms of 50 to 58 rather than values scaled by the
						// screen.
						editor.putInt("zoom_level_preference", 55);
					} else {
						modX = -0.125f;
						modY = -0.725f;
						editor.putInt("zoom_level_preference", 58);
					}
				} else {
					if(layoutIndex == 0) {
						modY = 1.25f;
						offsetX = 1.25f;
						editor.putInt("zoom_level_preference", 50);
					} else {
						modY = 1.05f;
						offsetX = 1.05f;
						editor.putInt("zoom_level_preference", 50);
					}
				}
			} else {
				// remaining parts
				if(displayMetrics.heightPixels < displayMetrics.widthPixels) {
					if(layoutIndex == 0) {
						modX = -0.2f;
						modY = 0.75f;
						// At scaleFactor 1.45 this is (int)43.5 = 43, and the 32 multiplier below
						// gives (int)46.4 = 46.
						editor.putInt("zoom_level_preference", (int)(30.0f * scaleFactor));
					} else {
						modX = -0.2f;
						modY = 0.45f;
						editor.putInt("zoom_level_preference", (int)(32.0f * scaleFactor));
					}
				} else {
					if(layoutIndex == 0) {
						modY = 0.2f;
						offsetX = 0.2f;
						editor.putInt("zoom_level_preference", 38);
					} else {
						modY = 0.0f;
						offsetX = 0.0f;
						editor.putInt("zoom_level_preference", 50);
					}
				}
			}
		
		} else if(paintViewMode == 1){
			
			// Mode 1 keeps the passed-in position and chooses the zoom only from layoutIndex: 5
			// for layout 0, 38 otherwise, in either orientation.
			editor.putString("paint_view_mode", "1");
			if(prefs.getBoolean("scroll_toggle_preference", false)) {
				editor.putBoolean("scroll_toggle_preference", false);
				scrollToggled = true;
			}
			if(displayMetrics.heightPixels < displayMetrics.widthPixels) {
				if(layoutIndex == 0) {
					editor.putInt("zoom_level_preference", 5);
				} else {
					editor.putInt("zoom_level_preference", 38);
				}
			} else {
				if(layoutIndex == 0) {
					editor.putInt("zoom_level_preference", 5);
				} else {
					editor.putInt("zoom_level_preference", 38);
				}
			}
		} else if(paintViewMode == 2){
			
			editor.putString("paint_view_mode", "2");
			// Mode 2 gives back the scrolling a previous mode 0 or 1 call switched off, and the
			// zoom the screen opened with.
			if(scrollToggled) {
				editor.putBoolean("scroll_toggle_preference", true);
			}
			editor.putInt("zoom_level_preference", zoomLevel);
		}
		// Positions are stored as strings, matching the Float.parseFloat reads in initViews.
		editor.putString("paint_x", Float.toString(modX));
		editor.putString("paint_y", Float.toString(modY));
		editor.putString("paint_z", Float.toString(paintZ));
		editor.commit();
	}
	
	/**
	 * Looks up the views and loads the stored state; onCreate calls it right after setContentView,
	 * since findViewById needs the inflated layout.
	 */
	private void initViews() {
		displayMetrics = new DisplayMetrics();
		((WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		// The scale uses the longer screen side in dp divided by 3.38583, capped at 1.45.
		if(displayMetrics.heightPixels > displayMetrics.widthPixels) {
			// Example: a portrait screen 640 dp tall gives 640 / 3.38583 ≈ 189, which the cap cuts
			// to 1.45; only a side shorter than about 4.91 dp stays under the cap.
			scaleFactor = (displayMetrics.heightPixels / displayMetrics.density) / 3.38583f;
			if(scaleFactor >= 1.45f) {
				scaleFactor = 1.45f;
			}
		} else {
			scaleFactor = (displayMetrics.widthPixels / displayMetrics.density) / 3.38583f;
			if(scaleFactor >= 1.45f) {
				scaleFactor = 1.45f;
			}
		}
		initialized = false;
		prefs = getSharedPreferences("wallpapersettings", android.content.Context.MODE_PRIVATE);
		colorPicker = (ColorPickerView) findViewById(R.id.picker_view);
		colorPicker.getColor();
		colorPicker.setOnColorChangedListener(this);
		// The tutorial flag is false when show_paint_tutorial has never been stored.
		if(prefs.getBoolean("show_paint_tutorial", false)) {
			showTutorial = true;
		} else {
			showTutorial = false;
		}
		imageButtonOne = (ImageButton) findViewById(R.id.image_button_one);
		imageButtonTwo = (ImageButton) findViewById(R.id.image_button_two);
		imageButtonThree = (ImageButton) findViewById(R.id.image_button_three);
		tabButtonOne = (Button) findViewById(R.id.tab_button_one);
		tabButtonTwo = (Button) findViewById(R.id.tab_button_two);
		previewButton = (Button) findViewById(R.id.preview_button);
		presetButtonOne = (Button) findViewById(R.id.preset_button_one);
		presetButtonTwo = (Button) findViewById(R.id.preset_button_two);
		presetButtonThree = (Button) findViewById(R.id.preset_button_three);
		viewModeGroup = (RadioGroup) findViewById(R.id.view_mode_radio_group);
		scrollToggleBox = (CheckBox) findViewById(R.id.scroll_toggle);
		layoutMode1 = (RelativeLayout) findViewById(R.id.tab_mode_1);
		layoutMode2 = (RelativeLayout) findViewById(R.id.tab_mode_2);
		layoutMode0 = (LinearLayout) findViewById(R.id.tab_mode_0);
		tutorialLayoutA = (RelativeLayout) findViewById(R.id.tutorial_layout_a);
		tutorialLayoutB = (RelativeLayout) findViewById(R.id.tutorial_layout_b);
		colorPanelOld = (ColorPanelView) findViewById(R.id.old_color_panel);
		colorPanelNew = (ColorPanelView) findViewById(R.id.new_color_panel);
		backgroundLayout = (LinearLayout) findViewById(R.id.background_layout);
		viewModeRadio0 = (RadioButton) findViewById(R.id.radioButton0);
		viewModeRadio1 = (RadioButton) findViewById(R.id.radioButton1);
		viewModeRadio2 = (RadioButton) findViewById(R.id.radioButton2);
		// "0" is also the default, so a missing key gives mode 0; any value other than "0" or "1"
		// gives mode 2.
		if(prefs.getString("paint_view_mode", "0").equals("0")) {
			paintViewMode = 0;
			viewModeRadio0.setChecked(true);
		} else if(prefs.getString("paint_view_mode", "0").equals("1")){
			paintViewMode = 1;
			viewModeRadio1.setChecked(true);
		} else {
			paintViewMode = 2;
			viewModeRadio2.setChecked(true);
		}
		optionList = (ListView) findViewById(android.R.id.list);
		colorSpinner = (Spinner) findViewById(R.id.color_spinner);
		layoutIndex = 0;
		selectionIndex = 0;
		useDefaultColor = true;
		// Both tab buttons start with fixed ARGB colors: tab one dark grey with blue text, tab two
		// black with grey text.
		tabButtonOne.setBackgroundColor(0xff555555);
		tabButtonOne.setTextColor(0xff00aaff);
		tabButtonTwo.setBackgroundColor(0xff000000);
		tabButtonTwo.setTextColor(0xff555555);
		// The zoom the screen opened with, 30 if none is stored; onPause writes it back.
		zoomLevel = prefs.getInt("zoom_level_preference", 30);
		tutorialLayoutB.setVisibility(View.GONE);
		tutorialLayoutA.setVisibility(View.GONE);
		// parseFloat throws NumberFormatException if a stored position is not numeric text.
		paintX = Float.parseFloat(prefs.getString("paint_x", "0"));
		paintY = Float.parseFloat(prefs.getString("paint_y", "0"));
		paintZ = Float.parseFloat(prefs.getString("paint_z", "0"));
		// Zeroing the stored position makes the preview start at the origin; the startup values
		// stay in paintX/Y/Z for onPause.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("paint_x", Float.toString(0.0f));
		editor.putString("paint_y", Float.toString(0.0f));
		editor.putString("paint_z", Float.toString(0.0f));
		editor.commit();
	}

	/**
	 * Switches between the tutorial overlays and the three tab layouts. Outside the tutorial it
	 * writes the preview settings first, then shows exactly one layout for layoutIndex 0, 1 or 2;
	 * any other index leaves visibility as it was.
	 */
	final void updateLayoutVisibility(){
		// In the tutorial all three tab layouts are hidden and made non-focusable, so only the
		// overlays take input.
		if(showTutorial) {  
			tutorialLayoutB.setVisibility(View.VISIBLE);
			tutorialLayoutA.setVisibility(View.VISIBLE);
			layoutMode0.setVisibility(View.INVISIBLE);
			layoutMode0.setFocusable(false);
			layoutMode1.setVisibility(View.INVISIBLE);
			layoutMode1.setFocusable(false);
			layoutMode2.setVisibility(View.INVISIBLE);
			layoutMode2.setFocusable(false);
			imageButtonOne.setFocusable(false);
			imageButtonThree.setFocusable(false);
			imageButtonTwo.setFocusable(false);
			if(tutorialState == 0 || tutorialState == 1 || tutorialState == 2) {
			}
		} else {
			// Writes the preview framing for the current part and mode before the tab layout is
			// shown.
			savePaintSettings(0.0f, 0.0f, 0.0f);
			if(layoutIndex == 0){
				backgroundLayout.setBackgroundColor(0x88000000);
				layoutMode0.setVisibility(View.VISIBLE);
				layoutMode0.setFocusable(true);
				layoutMode1.setVisibility(View.INVISIBLE);
				layoutMode1.setFocusable(false);
				layoutMode2.setVisibility(View.INVISIBLE);
				layoutMode2.setFocusable(false);
			} else if(layoutIndex == 1){
				backgroundLayout.setBackgroundColor(0x88000000);
				layoutMode0.setVisibility(View.INVISIBLE);
				layoutMode0.setFocusable(false);
				layoutMode1.setVisibility(View.VISIBLE);
				layoutMode1.setFocusable(true);
				layoutMode2.setVisibility(View.INVISIBLE);
				layoutMode2.setFocusable(false);
			} else if(layoutIndex == 2) {
				// Layout 2 clears the background to fully transparent; layouts 0 and 1 use
				// half-transparent black (alpha 0x88).
				backgroundLayout.setBackgroundColor(0x00000000);
				layoutMode0.setVisibility(View.INVISIBLE);
				layoutMode0.setFocusable(false);
				layoutMode1.setVisibility(View.INVISIBLE);
				layoutMode1.setFocusable(false);
				layoutMode2.setVisibility(View.VISIBLE);
				layoutMode2.setFocusable(true);
			}
		}
	}

	/**
	 * Builds a 17-entry spinner: the first 16 strings of color_options, then the "everything"
	 * entry at position 16.
	 */
	private void setupColorList() {
		ArrayList<String> colorList = new ArrayList<String>(0);
		// Reads exactly 16 entries, so a color_options array with fewer entries throws
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < 16; i++) {
			colorList.add(getResources().getStringArray(R.array.color_options)[i]);
		}
		colorList.add("COLOR EVERYTHING...\nWarning: paints over everything.");
		ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, colorList);
		colorAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		colorSpinner.setAdapter(colorAdapter);
		// The second hand is the start target, so picker changes before any spinner selection go
		// to its keys.
		colorTarget = 100;
		colorKeyPrefix = "second_color_select_slider_";
		colorSpinner.setOnItemSelectedListener(new ColorPartSelectedListener(this));
	}

	/**
	 * Called on each picker change: updates the preview button and new-color panel, then saves the
	 * color's channels under the current part's keys, or under all sixteen parts when colorTarget
	 * is 200.
	 */
	@Override
	public void onColorChanged(int color) {
		previewButton.setBackgroundColor(color);
		colorPanelNew.setColor(color);
		SharedPreferences.Editor editor = prefs.edit();
		// The substrings below assume the eight-digit string toHexString gives when the alpha byte
		// is 0x10 or more; characters 0–1 are alpha and are not stored.
		hexColor = Integer.toHexString(color);
		if(colorTarget == 200) {
			// Example: 0xff3366cc gives "ff3366cc", so red = 0x33 = 51, green = 0x66 = 102 and
			// blue = 0xcc = 204.
			channelValue = Integer.parseInt(hexColor.substring(2, 4), 16);
			editor.putInt("second_color_select_slider_red", channelValue);
			editor.putInt("second_gear_color_select_slider_red", channelValue);
			editor.putInt("minute_color_select_slider_red", channelValue);
			editor.putInt("minute_gear_color_select_slider_red", channelValue);
			editor.putInt("hour_color_select_slider_red", channelValue);
			editor.putInt("hour_gear_color_select_slider_red", channelValue);
			editor.putInt("connector_gear_color_select_slider_red", channelValue);
			editor.putInt("regular_gear_color_select_slider_red", channelValue);
			editor.putInt("sun_gear_color_select_slider_red", channelValue);
			editor.putInt("satellite_gear_color_select_slider_red", channelValue);
			editor.putInt("escape_color_select_slider_red", channelValue);
			editor.putInt("escapeconnector_color_select_slider_red", channelValue);
			editor.putInt("balancewheel_color_select_slider_red", channelValue);
			editor.putInt("anchor_color_select_slider_red", channelValue);
			editor.putInt("spring_color_select_slider_red", channelValue);
			editor.putInt("tourbillonconnector_color_select_slider_red", channelValue);
			channelValue = Integer.parseInt(hexColor.substring(4, 6), 16);
			editor.putInt("second_color_select_slider_green", channelValue);
			editor.putInt("second_gear_color_select_slider_green", channelValue);
			editor.putInt("minute_color_select_slider_green", channelValue);
			editor.putInt("minute_gear_color_select_slider_green", channelValue);
			editor.putInt("hour_color_select_slider_green", channelValue);
			editor.putInt("hour_gear_color_select_slider_green", channelValue);
			editor.putInt("connector_gear_color_select_slider_green", channelValue);
			editor.putInt("regular_gear_color_select_slider_green", channelValue);
			editor.putInt("sun_gear_color_select_slider_green", channelValue);
			editor.putInt("satellite_gear_color_select_slider_green", channelValue);
			editor.putInt("escape_color_select_slider_green", channelValue);
			editor.putInt("escapeconnector_color_select_slider_green", channelValue);
			editor.putInt("balancewheel_color_select_slider_green", channelValue);
			editor.putInt("anchor_color_select_slider_green", channelValue);
			editor.putInt("spring_color_select_slider_green", channelValue);
			editor.putInt("tourbillonconnector_color_select_slider_green", channelValue);
			channelValue = Integer.parseInt(hexColor.substring(6, 8), 16);
			editor.putInt("second_color_select_slider_blue", channelValue);
			editor.putInt("second_gear_color_select_slider_blue", channelValue);
			editor.putInt("minute_color_select_slider_blue", channelValue);
			editor.putInt("minute_gear_color_select_slider_blue", channelValue);
			editor.putInt("hour_color_select_slider_blue", channelValue);
			editor.putInt("hour_gear_color_select_slider_blue", channelValue);
			editor.putInt("connector_gear_color_select_slider_blue", channelValue);
			editor.putInt("regular_gear_color_select_slider_blue", channelValue);
			editor.putInt("sun_gear_color_select_slider_blue", channelValue);
			editor.putInt("satellite_gear_color_select_slider_blue", channelValue);
			editor.putInt("escape_color_select_slider_blue", channelValue);
			editor.putInt("escapeconnector_color_select_slider_blue", channelValue);
			editor.putInt("balancewheel_color_select_slider_blue", channelValue);
			editor.putInt("anchor_color_select_slider_blue", channelValue);
			editor.putInt("spring_color_select_slider_blue", channelValue);
			editor.putInt("tourbillonconnector_color_select_slider_blue", channelValue);
		} else {
			// One part: the same three channels go under colorKeyPrefix plus "red", "green" and
			// "blue".
			channelValue = Integer.parseInt(hexColor.substring(2, 4), 16);
			editor.putInt(colorKeyPrefix + "red", channelValue);
			channelValue = Integer.parseInt(hexColor.substring(4, 6), 16);
			editor.putInt(colorKeyPrefix + "green", channelValue);
			channelValue = Integer.parseInt(hexColor.substring(6, 8), 16);
			editor.putInt(colorKeyPrefix + "blue", channelValue);
		}
		// commit writes synchronously, so the wallpaper reading these keys sees the new color
		// right away.
		editor.commit();
		lastColor = color;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, because the window
		// rejects feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_picker_choices);
		initViews();

		// tutorialState is 0 while the tutorial is showing and -1 otherwise.
		if(showTutorial) {
			tutorialState = 0;
		} else {
			tutorialState = -1;
		}

		// Listeners are attached before updateLayoutVisibility writes the preview settings for the
		// start part.
		setupListeners();
		updateLayoutVisibility();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Maps a list row to a part's key stem and number, then either copies the current part's color
	 * to it or loads its stored color into the picker. Rows above 15 leave the previous selection
	 * in place.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if(position == 0) {
			selectedColorPrefix = "second_color_select_slider_";
			selectedColorId = 100;
		} else if(position == 1) {
			selectedColorPrefix = "second_gear_color_select_slider_";
			selectedColorId = 101;
		} else if(position == 2) {
			selectedColorPrefix = "minute_color_select_slider_";
			selectedColorId = 102;
		} else if(position == 3) {
			selectedColorPrefix = "minute_gear_color_select_slider_";
			selectedColorId = 103;
		} else if(position == 4) {
			selectedColorPrefix = "hour_color_select_slider_";
			selectedColorId = 104;
		} else if(position == 5) {
			selectedColorPrefix = "hour_gear_color_select_slider_";
			selectedColorId = 105;
		} else if(position == 6) {
			selectedColorPrefix = "connector_gear_color_select_slider_";
			selectedColorId = 106;
		} else if(position == 7) {
			selectedColorPrefix = "regular_gear_color_select_slider_";
			selectedColorId = 107;
		} else if(position == 8) {
			selectedColorPrefix = "sun_gear_color_select_slider_";
			selectedColorId = 108;
		} else if(position == 9) {
			selectedColorPrefix = "satellite_gear_color_select_slider_";
			selectedColorId = 109;
		} else if(position == 10) {
			selectedColorPrefix = "anchor_color_select_slider_";
			selectedColorId = 110;
		} else if(position == 11) {
			selectedColorPrefix = "balancewheel_color_select_slider_";
			selectedColorId = 112;
		} else if(position == 12) {
			//tourbillonconnector
			selectedColorPrefix = "tourbillonconnector_color_select_slider_";
			// Part numbers do not follow row order here: row 12 is 115 and row 13 is 113.
			selectedColorId = 115;
		} else if(position == 13) {
			selectedColorPrefix = "escape_color_select_slider_";
			selectedColorId = 113;
		} else if(position == 14) {
			selectedColorPrefix = "escapeconnector_color_select_slider_";
			selectedColorId = 114;
		} else if(position == 15) {
			//spring
			selectedColorPrefix = "spring_color_select_slider_";
			selectedColorId = 116;
		}
		// Copying reads the current part's channels, each defaulting to 255 when missing, and
		// stores them under the selected part.
		if(useDefaultColor) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(selectedColorPrefix + "red", prefs.getInt(colorKeyPrefix + "red", 255));
			editor.putInt(selectedColorPrefix + "green", prefs.getInt(colorKeyPrefix + "green", 255));
			editor.putInt(selectedColorPrefix + "blue", prefs.getInt(colorKeyPrefix + "blue", 255));
			editor.commit();
		} else {
			// Rebuilds "#ffRRGGBB" from the stored channels, padding single hex digits with a
			// leading zero so each channel takes exactly two characters.
			channelValue = prefs.getInt(selectedColorPrefix + "red", 255);
			if(channelValue < 16) {
				// Example: red 5, green 200, blue 16 give "#ff05" + "c8" + "10" = "#ff05c810".
				hexColor = "#ff0".concat(Integer.toHexString(channelValue));
			} else {
				hexColor = "#ff".concat(Integer.toHexString(channelValue));
			}
			channelValue = prefs.getInt(selectedColorPrefix + "green", 255);
			if(channelValue < 16) {
				hexColor = hexColor.concat("0").concat(Integer.toHexString(channelValue));
			} else {
				hexColor = hexColor.concat(Integer.toHexString(channelValue));
			}
			channelValue = prefs.getInt(selectedColorPrefix + "blue", 255);
			if(channelValue < 16) {
				hexColor = hexColor.concat("0").concat(Integer.toHexString(channelValue));
			} else {
				hexColor = hexColor.concat(Integer.toHexString(channelValue));
			}
			// parseColor turns the text into an ARGB int with full alpha.
			channelValue = Color.parseColor(hexColor);
			colorPicker.setColor(channelValue);
			// Calling onColorChanged directly saves the loaded color again under the current prefix
			// and updates the preview, just as a picker change would.
			onColorChanged(channelValue); 
		}
	}
	
	/**
	 * Puts back what the screen changed for its preview: scrolling, the view-selection keys (as
	 * "z"), the opening zoom and the opening position.
	 */
	@Override	
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = prefs.edit();
		// Turns scrolling back on only if savePaintSettings had turned it off.
		if(scrollToggled) {
			editor.putBoolean("scroll_toggle_preference", true);
		}
		// The view-selection keys get "z" only if onResume had found a value other than "n" and
		// reset it.
		if(portraitSelectionSaved) {
			editor.putString("view_selection_preference_portrait", "z");
		}
		if(landscapeSelectionSaved) {
			editor.putString("view_selection_preference_landscape", "z");
		}		
		// Writes the opening zoom and position, undoing the preview values savePaintSettings
		// stored.
		editor.putInt("zoom_level_preference", zoomLevel);
		editor.putString("paint_x", Float.toString(paintX));
		editor.putString("paint_y", Float.toString(paintY));
		editor.putString("paint_z", Float.toString(paintZ));
		editor.commit();
	}

	/**
	 * Resets any view-selection key that is not "n" to "n" and records that it did so, then forces
	 * mode 0 and the first spinner entry and writes the layout and preview settings again.
	 */
	@Override
	protected void onResume()  {
		// A missing key reads as "n", so only an actual stored value other than "n" sets the flag.
		if(!prefs.getString("view_selection_preference_portrait", "n").equals("n")) {
			portraitSelectionSaved = true;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("view_selection_preference_portrait","n");
			editor.commit();
		}
		if(!prefs.getString("view_selection_preference_landscape", "n").equals("n")) {
			landscapeSelectionSaved = true;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("view_selection_preference_landscape","n");
			editor.commit();
		}
		// Each resume starts in mode 0, whatever mode initViews loaded from the preferences.
		viewModeGroup.check(viewModeRadio0.getId());
		// Moving to 1 and back to 0 makes position 0 a changed selection; setting the position the
		// spinner already has does not count as a change for the item-selected listener.
		colorSpinner.setSelection(1);
		colorSpinner.setSelection(0);
		updateLayoutVisibility();
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
	}
}
