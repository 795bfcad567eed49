/*
 * Drives the background picker: onCreate and each user action post a chain of runnables on one
 * UI-thread handler, each doing one step and then posting the next. loadImportedImages lists the
 * files and sets the page fields, buildThumbnailList turns those fields into labels, thumbnails
 * and a fresh adapter, and releaseThumbnails recycles the bitmaps. A chain is built
 * innermost-first, so the outermost constructor in each expression is the step that runs first.
 */
package app.werner.livewallpaper.hypnosistimepaid.configutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import l.werner.livewallpaper.hypnosistimepaid.R;

/**
 * The backgrounds screen: a grid of pages holding no image, the built-in backgrounds and the
 * imported images, with the quality and darkness bars and the import button. Its work runs as
 * chains of runnables posted on one handler, with the loading view shown in between.
 */
public class ImagesTools extends Activity {
	/** The built-in backgrounds, "~0" to "~10", in ClockRenderer.loadBackground's order. */
	private static final int[] BACKGROUNDS = { R.drawable.back_bismuth_2, R.drawable.back_clouds_2,
			R.drawable.back_crystals_2, R.drawable.back_desert_2, R.drawable.back_earth_2,
			R.drawable.back_milkyway_2, R.drawable.back_space_2, R.drawable.back_space_orange_2,
			R.drawable.back_space_purple_2, R.drawable.back_volcano_2, R.drawable.back_wood_2 };

	/**
	 * On pages after 0 the grid shows fileNames[firstIndex] up to but not including
	 * fileNames[endIndex]; page 0 reads itemsOnPage instead. With 30 files the test expects page 1
	 * to hold f07 to f24, which is 18 names.
	 */
	int pageIndex, firstIndex, endIndex, itemsOnPage;
	boolean hasNextPage, loading;
	String[] fileNames;
	/** The name behind each grid position; an imported image's is its file name without ".jpg". */
	String[] labels;
	View mainLayout, loadLayout;
	SeekBar qualityBar, darknessBar;
	GridView gridView;
	/**
	 * Parallel to labels: thumbnails[i] is drawn in grid position i, and is null for the no-image
	 * and page cells. It starts empty, so releaseThumbnails does nothing before the first build.
	 */
	private Bitmap[] thumbnails = new Bitmap[0];
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_tools);
		mainLayout = findViewById(R.id.mainLayout);
		loadLayout = findViewById(R.id.loadLayout);
		qualityBar = (SeekBar) findViewById(R.id.qualityBar);
		darknessBar = (SeekBar) findViewById(R.id.darknessBar);
		// Created on the UI thread, so every posted step runs there and may touch views.
		handler = new Handler();
		// Runs in order: show loading, SettingsLoadRunnable, list the files, build the grid,
		// ImageSwitchRunnable. The test expects the grid visible and the loading view gone once
		// the queue is idle.
		handler.post(new ShowLoadingBeforeStart(this, handler, new SettingsLoadRunnable(this, handler,
				new LoadImportedImagesOnStart(this, handler,
						new BuildThumbnailsOnStart(this, handler, new ImageSwitchRunnable(this))))));
	}

	/**
	 * Lists the imported images, sorted, and sets up page 0: seven of them and a next-page cell
	 * when more than eight exist, otherwise all of them.
	 */
	void loadImportedImages() {
		// File.list returns null when the folder is missing or unreadable; the check below turns
		// that into no imported images.
		fileNames = new File(getFilesDir() + "/images/imported").list();
		if (fileNames == null) {
			fileNames = new String[0];
		}
		Arrays.sort(fileNames);
		pageIndex = 0;
		firstIndex = 0;
		loading = false;
		// Paging starts above eight files. For example, 30 files give 7 on page 0 plus a next-page
		// cell, while exactly 8 all fit with no next page.
		hasNextPage = fileNames.length > 8;
		if (hasNextPage) {
			itemsOnPage = 7;
			endIndex = 8;
		} else {
			itemsOnPage = fileNames.length;
			endIndex = fileNames.length;
		}
	}

	/**
	 * Fills the grid for the current page. Page 0 starts with no image and the built-ins and shows
	 * itemsOnPage imported images; later pages start with the previous-page cell and show
	 * firstIndex up to endIndex. The next-page cell comes last when there is a next page.
	 */
	void buildThumbnailList() {
		ArrayList<String> cells = new ArrayList<String>();
		ArrayList<Bitmap> images = new ArrayList<Bitmap>();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at an eighth of each side, which is enough for a grid cell.
		options.inSampleSize = 8;
		int first, end;
		if (pageIndex == 0) {
			// Page 0 always begins with 12 cells: no image at 0, then built-in i at position i+1,
			// so position 3 is "~2".
			cells.add("no image");
			images.add(null);
			for (int i = 0; i < BACKGROUNDS.length; i++) {
				cells.add("~" + i);
				images.add(BitmapFactory.decodeResource(getResources(), BACKGROUNDS[i], options));
			}
			first = 0;
			end = itemsOnPage;
		} else {
			cells.add("previous page");
			images.add(null);
			first = firstIndex;
			end = endIndex;
		}
		for (int i = first; i < end; i++) {
			// Only a trailing ".jpg" is stripped, so "f07.jpg" becomes "f07".
			cells.add(fileNames[i].replaceFirst("\\.jpg$", ""));
			images.add(BitmapFactory.decodeFile(getFilesDir() + "/images/imported/" + fileNames[i], options));
		}
		if (hasNextPage) {
			cells.add("next page");
			images.add(null);
		}
		labels = cells.toArray(new String[0]);
		// Assigned before the adapter is set, so getView, which indexes this field by position,
		// sees the same page as labels.
		thumbnails = images.toArray(new Bitmap[0]);
		gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.image_cell, R.id.cellText, labels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View cell = super.getView(position, convertView, parent);
				((ImageView) cell.findViewById(R.id.cellImage)).setImageBitmap(thumbnails[position]);
				return cell;
			}
		});
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	/**
	 * Recycles the current page's thumbnails; the runnables call it while the loading view hides
	 * the grid.
	 */
	void releaseThumbnails() {
		for (int i = 0; i < thumbnails.length; i++) {
			if (thumbnails[i] != null) {
				thumbnails[i].recycle();
				// Nulling each slot makes a second call skip it instead of recycling it twice.
				thumbnails[i] = null;
			}
		}
	}

	/** Goes to the next page. */
	void showNextPage() {
		// Releases the old bitmaps before the rebuild decodes new ones, so only one page of
		// thumbnails is held at a time.
		handler.post(new ShowLoadingBeforeNextPage(this, handler,
				new ReleaseThumbnailsBeforeNextPage(this, handler, new AdvancePageRunner(this, handler,
						new BuildThumbnailsForNextPage(this, handler, new HideProgressRunner(this))))));
	}

	/** Goes back to the previous page. */
	void showPreviousPage() {
		// Same order as showNextPage, but moves back with RetreatPageRunner and ends with
		// ShowGridOnlyRunner.
		handler.post(new ShowLoadingBeforePreviousPage(this, handler,
				new ReleaseThumbnailsBeforePreviousPage(this, handler, new RetreatPageRunner(this, handler,
						new BuildThumbnailsThenPost(this, handler, new ShowGridOnlyRunner(this))))));
	}

	/**
	 * The test reaches this through the import button; the posted step starts an ACTION_PICK
	 * activity.
	 */
	public void onClickImport(View v) {
		handler.post(new PickImageRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 starts the import chain. It reloads the list from page 0 and
		// rebuilds the grid, and the test expects the new file's label at position 12.
		if (requestCode == 0) {
			handler.post(new ShowProgressThenRunner(this, handler, new ImportImageTask(this, resultCode, data, handler,
					new LoadImportedImagesAfterImport(this, handler, new BuildThumbnailsThenPost(this, handler,
							new ShowGridOnlyRunner(this))))));
		}
	}
}
