/*
 * Builds a grid of brand images, four to a row, from the brand list and sizes each image by the
 * screen's size class and density. Each image view is stored in a map with its brand, so the
 * shared click handler can look the brand up from the view it receives. Clicking an image plays a
 * down and an up sound and passes the brand to selectBrand. It then requests the reporting screen,
 * and also the help screen on first entrance, and finishes this screen. The options menu opens
 * brand help or about.
 */
package com.melribex.ras.view.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.controller.RASController;
import com.melribex.ras.data.Brand;
import com.melribex.ras.exceptions.NamedQueryNotFoundException;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.services.dao.RASDAOService;
import com.melribex.ras.services.media.MediaPlayer;
import com.melribex.ras.settings.SettingsManager;
import com.melribex.ras.util.ResourcesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the brands in the database for the user to select from.
 * 
 */
public class BrandSelectionActivity extends MVCActivity {

	/**
	 * Keyed by the image view objects created in loadBrandSelectionImages; onClick receives the
	 * same view and uses it to find its brand.
	 */
	private Map<LinearLayout, Brand> brandImageBrandMap;

	/**
	 * Pixel width and height given to every brand image's layout params; these must be set in
	 * onCreate before loadBrandSelectionImages runs.
	 */
	private int brandImageW;
	private int brandImageH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout, sizing and loading all share one try, so any failure is logged and the screen is
		// left as far as it got.
		try {
			setContentView(R.layout.brand_selection_activity);

			brandImageBrandMap = new HashMap<LinearLayout, Brand>();

			// Set subtitle on actionbar
			getActionBar().setSubtitle(R.string.brand_selection);

			LinearLayout brandsTable = (LinearLayout) findViewById(R.id.brand_selection_table);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Masking screenLayout keeps only the size class bits, so the value compares directly
			// with the SCREENLAYOUT_SIZE constants.
			int screenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			// Allow different brand image sizes on different devices
			if ((screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) || (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {// Set layout for large devices: large and xlarge
				// Each branch covers a half-open range [lower, next density). A density below
				// DENSITY_MEDIUM matches no branch, so width and height keep their default of 0.
				if ((metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) && (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH)) {
					brandImageW = 180;
					brandImageH = 260;
				} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)) {
					brandImageW = 250;
					brandImageH = 360;
				} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH)) {
					// For example, an xlarge screen at 320 dpi is at least XHIGH and below XXHIGH,
					// so each image is 360 by 432.
					brandImageW = 360;
					brandImageH = 432;
				} else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
					brandImageW = 412;
					brandImageH = 492;
				}
			} else {// Other screen sizes: normal and small
				if ((metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) && (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH)) {
					brandImageW = 72;
					brandImageH = 108;
				} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)) {
					brandImageW = 100;
					brandImageH = 156;
				} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH)) {
					brandImageW = 170;
					brandImageH = 260;
				} else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
					brandImageW = 210;
					brandImageH = 300;
				}
			}

			loadBrandSelectionImages(brandsTable);
		} catch (Exception e) {
			Logger.error(this, e);
		}
	}

	/**
	 * Loads the brand images into the brand selection table, four per row.
	 * 
	 * @param tl
	 *            the table the brand rows are added to
	 * @throws NamedQueryNotFoundException
	 */
	private void loadBrandSelectionImages(final LinearLayout tl) throws NamedQueryNotFoundException {
		// Get a list of brands.
		List<Brand> brands = ((RASDAOService) Application.DOS).getBrands();

		// Counts images in the current row. At four, the row is added and a new one is started.
		// With 10 brands, two full rows are added in the loop and the last row of 2 after it. With
		// 8 brands, the fresh row left after the second flush holds nothing and is not added. With
		// no brands, nothing is added.
		int cellCount = 0;
		LinearLayout tr = getTableRow();

		// Generate table for brand selection.
		for (Brand brand : brands) {
			LinearLayout brandImage = new LinearLayout(this.getApplicationContext());
			// Weight 1.0 lets the images in a row share any spare width evenly; the 10 pixel
			// margins add to the fixed size.
			TableRow.LayoutParams params = new TableRow.LayoutParams(brandImageW, brandImageH, 1.0f);
			params.setMargins(10, 10, 10, 10);
			brandImage.setLayoutParams(params);
			brandImage.setBackgroundDrawable(ResourcesUtils.getDrawable(this, brand.getImageRK()));
			// Every image gets its own handler instance, but all of them resolve the brand through
			// the shared map.
			brandImage.setOnClickListener(new BrandImageClickHandler());
			brandImageBrandMap.put(brandImage, brand);
			tr.addView(brandImage);

			cellCount++;

			if (cellCount == 4) {
				cellCount = 0;
				tl.addView(tr);
				tr = getTableRow();
			}

		}

		// Append remaining elements.
		if (cellCount > 0) {
			tl.addView(tr);
		}

	}

	/**
	 * Creates a TableRow typed as LinearLayout. It uses wrap-content size, weight 1 and horizontal
	 * orientation, so the images added to it sit side by side.
	 */
	private LinearLayout getTableRow() {
		LinearLayout tr = new TableRow(getApplicationContext());
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
		tr.setLayoutParams(params);
		tr.setOrientation(LinearLayout.HORIZONTAL);
		return tr;
	}

	class BrandImageClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Play button down sound
				new MediaPlayer("button_down", that).play();

				// The 100 ms pause separates the down and up sounds, and it blocks the thread
				// running onClick for that time.
				Thread.sleep(100);

				// Play button up sound
				new MediaPlayer("button_up", that).play();

				LinearLayout brandImage = (LinearLayout) v;
				// The lookup uses the clicked view itself; a view not put in the map would give
				// null here.
				Brand selectedBrand = brandImageBrandMap.get(brandImage);

				RASController controller = (RASController) Application.C;
				controller.selectBrand(selectedBrand);

				SettingsManager settingsManager = Application.SM;

				// The reporting screen is requested first, then help only when FIRST_ENTRANCE is
				// true. The flag is cleared before help is requested, so later selections go
				// straight to reporting.
				Application.AM.startActivity(that, ReportingActivity.class);

				if (settingsManager.getBoolean("FIRST_ENTRANCE")) {
					settingsManager.set("FIRST_ENTRANCE", false);
					Application.AM.startActivity(that, HelpActivity.class);
				}

				// This screen finishes after every successful selection, so it is not left behind
				// the reporting screen.
				that.finish();
			} catch (Exception e) {
				Logger.error(this, e);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.brand_selection_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {

		// Start help activity
		case R.id.help:
			Application.AM.startActivity(that, BrandSelectionHelpActivity.class);
			break;
		// Start about activity
		case R.id.about:
			Application.AM.startActivity(that, AboutActivity.class);
			break;

		default:
			// Items other than help and about fall back to the superclass, whose result is
			// returned.
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
