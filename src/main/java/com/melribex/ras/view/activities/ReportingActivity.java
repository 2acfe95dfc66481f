/*
 * Main reporting screen. The resist button switches between two states. A dollar button inserts a
 * report. A sad-smiley button undoes it and shows a countdown until the next report is allowed. A
 * Handler re-posts one clock runnable every 500 ms to update that countdown. The runnable reads
 * the stopTimer flag, which the click handlers and onResume set. When time runs out or the flag is
 * set, the runnable swaps the dollar button back. onResume picks the state from the last report's
 * timestamp. refreshView copies the model's totals into the text views. Other parts of the screen
 * handle the piggy bank session reset and sharing the savings message.
 */
package com.melribex.ras.view.activities;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melribex.ras.Application;
import com.melribex.ras.R;
import com.melribex.ras.controller.RASController;
import com.melribex.ras.data.Brand;
import com.melribex.ras.logging.Logger;
import com.melribex.ras.model.RASModel;
import com.melribex.ras.services.media.MediaPlayer;
import com.melribex.ras.services.media.RASMediaService;
import com.melribex.ras.util.AlertUtils;
import com.melribex.ras.util.LanguageUtils;
import com.melribex.ras.util.MarketingUtils;
import com.melribex.ras.util.ResourcesUtils;
import com.melribex.ras.util.SharingUtils;
import com.melribex.ras.view.listeners.ButtonTouchListener;
import com.melribex.ras.view.widgets.SimpleReportingWidget;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Smoking habit reporting window. This activity is the main entry for all
 * reporting operation and contains the status of the habit.
 * 
 */
public class ReportingActivity extends MVCActivity {

	/**
	 * Model, controller and media service are cast once in onCreate and read by every handler and
	 * by refreshView.
	 */
	private RASModel model;
	private RASController controller;
	private RASMediaService mediaService;

	/**
	 * The handler runs clockRunnable on the thread that created it in onCreate. initClock keeps
	 * one runnable at a time by removing the previous one before replacing it.
	 */
	private Handler clockHandler;
	private Runnable clockRunnable;

	/**
	 * The touch listeners are built once and reassigned each time the resist button changes state,
	 * so the swaps create no new listeners.
	 */
	private ButtonTouchListener sadSmileyButtonTouchHandler;
	private ButtonTouchListener reportButtonTouchHandler;

	/**
	 * If true, the timer which counts down from when a button press is allowed
	 * is stopped.
	 */
	private boolean stopTimer = false;

	/**
	 * The sound players are created once and replayed on each piggy bank click and each confirmed
	 * break.
	 */
	private MediaPlayer piggy_break_sound;
	private MediaPlayer piggy_money_sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reporting_activity);

		model = (RASModel) Application.M;
		controller = (RASController) Application.C;
		mediaService = (RASMediaService) Application.MS;
		piggy_break_sound = new MediaPlayer("piggy_break_sound", that);
		piggy_money_sound = new MediaPlayer("piggy_money", that);
		// Each listener gets two image names and two sound names; the sad smiley and dollar states
		// differ only in their image names.
		sadSmileyButtonTouchHandler = new ButtonTouchListener(this, "sad_smiley", "sad_smiley_c", "button_up", "button_down");
		reportButtonTouchHandler = new ButtonTouchListener(this, "dollar_button", "dollar_button_c", "button_up", "button_down");

		LinearLayout piggyBank = (LinearLayout) findViewById(R.id.piggy_bank);
		piggyBank.setOnClickListener(new PiggyBankClickHandler());

		ImageButton postButton = (ImageButton) findViewById(R.id.post_facebook);
		postButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The three posting buttons build the same translated message from the resisted
				// count and the session savings, read at click time so the values are current.
				String savingsString = controller.convertToSystemCurrencyWithSign(model.getSessionSavings());
				Application.FS.postToWall(that, LanguageUtils.translate(that, "hooray_i_resisted_x_smokes", model.getCigarettesResisted().toString(), savingsString),
						"http://play.google.com/store/apps/details?id=com.melribex.ras", "http://i40.tinypic.com/vhdnci.png");
			}
		});

		ImageButton tweetButton = (ImageButton) findViewById(R.id.tweet);
		tweetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String savingsString = controller.convertToSystemCurrencyWithSign(model.getSessionSavings());
				Application.TS.tweet(that, LanguageUtils.translate(that, "hooray_i_resisted_x_smokes", model.getCigarettesResisted().toString(), savingsString),
						"http://play.google.com/store/apps/details?id=com.melribex.ras");
			}
		});

		ImageButton postGooglePlusButton = (ImageButton) findViewById(R.id.post_google_plus);
		postGooglePlusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String savingsString = controller.convertToSystemCurrencyWithSign(model.getSessionSavings());
				Application.GPS.postToWall(that, LanguageUtils.translate(that, "hooray_i_resisted_x_smokes", model.getCigarettesResisted().toString(), savingsString),
						"http://play.google.com/store/apps/details?id=com.melribex.ras");
			}
		});

		ImageButton shareButton = (ImageButton) findViewById(R.id.share);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Shares the same app address that the share menu item uses.
				SharingUtils.share(that, ResourcesUtils.getString(that, "gp_app_url"));
			}
		});

		// Created here so it is in place before onResume can start the clock.
		clockHandler = new Handler();

		MarketingUtils.requestRate(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.main_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// True means the item was handled here; only the default case asks the superclass.
		boolean result = true;

		switch (item.getItemId()) {

		// Share the app
		case R.id.share:
			SharingUtils.share(that, ResourcesUtils.getString(that, "gp_app_url"));
			break;
		// Start help activity
		case R.id.help:
			Application.AM.startActivity(that, HelpActivity.class);
			break;
		// Start about activity
		case R.id.about:
			Application.AM.startActivity(that, AboutActivity.class);
			break;
		// Start stats activity
		case R.id.stats:
			Application.AM.startActivity(that, StatsActivity.class);
			break;
		// Start settings activity
		case R.id.settings:
			Application.AM.startActivity(that, SettingsActivity.class);
			break;
		// Start brand selection activity
		case R.id.select_different_brand:
			Application.AM.startActivity(that, BrandSelectionActivity.class);
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends a countdown still posted, so it no longer holds this screen.
		clockHandler.removeCallbacks(clockRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set brand name as subtitle.
		ActionBar actionBar = getActionBar();
		// With no current brand, the name key stays empty, so no null brand is dereferenced.
		Brand brand = model.getCurrentBrand();
		String brandNameRK = "";
		if (brand != null) {
			brandNameRK = brand.getNameRK();
		}
		actionBar.setSubtitle(String.format("%s %s", LanguageUtils.translate(this, "i_smoke"), LanguageUtils.translate(this, brandNameRK)));

		ImageButton resistButton = (ImageButton) findViewById(R.id.dollar_button);
		// If user already reported recently, display the can't resist button.
		if (isReportStillActive()) {
			initCantResistButton(resistButton);
		} else {
			// Setting stopTimer makes any clock runnable still posted take its end branch on its
			// next run instead of counting down.
			stopTimer = true;
			initResistButton(resistButton);
		}

		// Runs after the button state is chosen, so the totals are shown in either state.
		refreshView();

	}

	/**
	 * Checks whether a report has only recently been entered, and whether a
	 * timer is still running before another report is allowed.
	 * 
	 * @return true if the wait after the last report has not yet passed
	 */
	private boolean isReportStillActive() {
		// If there has been a report, and it is still being counted down.
		return (model.getLastReport() != null) && (model.getLastReport().getTimestamp().getTime() + model.getWaitBetweenReports() > System.currentTimeMillis());
	}

	/**
	 * Enters the waiting state: countdown text and clock first, then the sad smiley image, the
	 * undo click handler and the matching touch listener.
	 */
	private void initCantResistButton(ImageButton resistButton) {
		initCantResist(resistButton);
		resistButton.setImageDrawable(ResourcesUtils.getDrawable(that, "sad_smiley"));
		resistButton.setOnClickListener(new CantResistClickHandler());
		resistButton.setOnTouchListener(sadSmileyButtonTouchHandler);

	}

	/**
	 * Sizes the countdown text by screen class and density, clears stopTimer and starts the clock.
	 * Densities below DENSITY_MEDIUM leave the text size unchanged.
	 */
	private void initCantResist(ImageButton resistButton) {

		TextView reportingInstructionTextView = (TextView) findViewById(R.id.reporting_instruction);
		String instruction = LanguageUtils.translate(that, "reporting_instruction_after_click");

		// The same size and density ranges as initResistButton, but with smaller sizes for the
		// longer countdown text.
		int screenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if ((screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) || (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {// Set layout for large devices: large and xlarge
			if ((metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) && (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH)) {
				reportingInstructionTextView.setTextSize(22);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)) {
				reportingInstructionTextView.setTextSize(26);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH)) {
				reportingInstructionTextView.setTextSize(30);
			} else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
				reportingInstructionTextView.setTextSize(34);
			}
		} else {// Other screen sizes: normal and small
			if ((metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) && (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH)) {
				reportingInstructionTextView.setTextSize(10);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)) {
				reportingInstructionTextView.setTextSize(12);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH)) {
				reportingInstructionTextView.setTextSize(14);
			} else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
				reportingInstructionTextView.setTextSize(18);
			}
		}

		// Do not stop the timer.
		stopTimer = false;

		// Init clock
		initClock(resistButton, reportingInstructionTextView, instruction);
	}

	/**
	 * The synchronized method and the removal of the previous runnable keep a single countdown
	 * loop. Without the removal, two loops would re-post and update the same text.
	 */
	private synchronized void initClock(final ImageButton resistButton, final TextView reportingInstructionTextView, final String instruction) {

		// Remove a previous instance of clockRunnable
		if (clockRunnable != null) {
			// Removing callbacks here drops any pending run of the old runnable before the field
			// is reassigned.
			clockHandler.removeCallbacks(clockRunnable);
		}

		clockRunnable = new Runnable() {

			// Both values are fixed when the runnable is built. The deadline is the last report
			// time plus the wait, or now plus the wait when there is no report. A later change to
			// the last report needs a new runnable.
			final long startTime = (model.getLastReport() != null) ? model.getLastReport().getTimestamp().getTime() : System.currentTimeMillis();
			final long wait = model.getWaitBetweenReports() + startTime;

			@Override
			public void run() {

				// The runnable is re-posted every 500 ms while waiting, so the seconds shown lag by
				// at most half a second.
				long now = System.currentTimeMillis();
				// End of wait?
				if ((wait - now >= 0) && !stopTimer) {
					// Not yet

					// Update timer text.
					int minutesLeft;
					int secondsLeft;

					// Whole seconds left, split into minutes and seconds. For example, a 300000 ms
					// wait, 61500 ms after the report, leaves 238500 ms. That gives 238 s, shown
					// as 3 minutes and 58 seconds.
					secondsLeft = (int) ((wait - now) / 1000);
					minutesLeft = secondsLeft / 60;
					secondsLeft = secondsLeft % 60;

					// The translated instruction is used as a format string that receives minutes
					// and then seconds.
					reportingInstructionTextView.setText(String.format(instruction, minutesLeft, secondsLeft));

					// restart timer
					clockHandler.postDelayed(this, 500);

				} else {
					// Yes, end wait.

					initResistButton(resistButton);
				}
			}

		};

		// Timer begins after 0 milliseconds.
		clockHandler.postDelayed(clockRunnable, 0);
	}

	/**
	 * Enters the report state: the plain instruction text, a size from the screen and density
	 * table, the dollar image, the report click handler and its touch listener.
	 */
	private void initResistButton(ImageButton resistButton) {
		TextView reportingInstructionTextView = (TextView) findViewById(R.id.reporting_instruction);
		String instruction = LanguageUtils.translate(that, "reporting_instruction");
		reportingInstructionTextView.setText(instruction);

		int screenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if ((screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) || (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {// Set layout for large devices: large and xlarge
			if ((metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) && (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH)) {
				reportingInstructionTextView.setTextSize(26);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)) {
				reportingInstructionTextView.setTextSize(32);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH)) {
				reportingInstructionTextView.setTextSize(36);
			} else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
				reportingInstructionTextView.setTextSize(40);
			}
		} else {// Other screen sizes: normal and small
			if ((metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) && (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH)) {
				reportingInstructionTextView.setTextSize(12);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)) {
				reportingInstructionTextView.setTextSize(14);
			} else if ((metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) && (metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH)) {
				reportingInstructionTextView.setTextSize(18);
			} else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
				reportingInstructionTextView.setTextSize(24);
			}
		}

		// Swapping the click handler here is how the button toggles; the same ImageButton is
		// reused in both states.
		resistButton.setImageDrawable(ResourcesUtils.getDrawable(that, "dollar_button"));
		resistButton.setOnClickListener(new ResistClickHandler());
		resistButton.setOnTouchListener(reportButtonTouchHandler);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Update the textboxes with the values from the model.
	 */
	@Override
	protected void refreshView() {
		// All fields share one try, so a failure leaves the earlier fields updated and the later
		// ones stale.
		try {

			TextView cigsResisted = (TextView) findViewById(R.id.cigarettes_resisted);
			cigsResisted.setText(model.getCigarettesResisted().toString());

			TextView cigsResistedToday = (TextView) findViewById(R.id.cigarettes_resisted_today);
			cigsResistedToday.setText(model.getCigarettesResistedToday().toString());

			TextView packCost = (TextView) findViewById(R.id.pack_cost);
			packCost.setText(controller.convertToSystemCurrencyWithSign(model.getUnitCost()));

			TextView savings = (TextView) findViewById(R.id.savings);
			savings.setText(controller.convertToSystemCurrencyWithSign(model.getSessionSavings()));

			TextView cigsPerPack = (TextView) findViewById(R.id.cigs_in_pack);
			cigsPerPack.setText(model.getCigarettesPerPack().toString());

			TextView cigCost = (TextView) findViewById(R.id.cig_cost);
			cigCost.setText(controller.convertToSystemCurrencyWithSign(model.getCigaretteCost()));

			// The home-screen widget is refreshed after the text views, so both show the same
			// model values.
			refreshWidget(SimpleReportingWidget.class, R.xml.simple_reporting_widget);
		} catch (Exception e) {
			Logger.error(this, e);
		}
	}

	/**
	 * Handler for click events on the piggy bank.
	 */
	class PiggyBankClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A click only plays a sound and asks for confirmation; the session changes only on
			// the positive button.
			try {
				// Confirm new session creation.

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							try {
								// If createNewSession or a later step throws, the error is logged
								// and control falls into default, which only breaks.
								controller.createNewSession();

								// Play piggy bank breaking sound.
								piggy_break_sound.play();

								// Get piggy bank image.
								final LinearLayout piggyBank = (LinearLayout) findViewById(R.id.piggy_bank);

								// Change image of piggy bank to shattered
								// piggy bank.
								piggyBank.setBackgroundDrawable(ResourcesUtils.getDrawable(that, "piggy_bank_shattered"));

								// Back to normal after 2 seconds.
								Timer t = new Timer();
								// After 2000 ms the Timer's own thread posts the restore to the UI
								// thread with runOnUiThread, because views must be changed there.
								t.schedule(new TimerTask() {

									@Override
									public void run() {

										// Restore the piggy bank on the UI
										// thread.
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												// Change image of piggy bank
												// back to the whole piggy bank.
												piggyBank.setBackgroundDrawable(ResourcesUtils.getDrawable(that, "piggy_bank"));

												// Refresh the view.
												refreshView();
											}
										});
										// Cancelling after the single task ends the Timer, so no
										// timer thread is left for each break.
										t.cancel();
									}
								}, 2000);

								// This break keeps a successful confirm from reaching default.
								break;

							} catch (Exception e) {
								Logger.error(this, e);
							}

						default:
							break;
						}
					}
				};

				// The money sound plays before the confirmation appears, whatever the user
				// chooses.
				piggy_money_sound.play();
				AlertUtils.showAlert(that, dialogClickListener, "break_piggy_bank", "break_piggy", "cancel");

			} catch (Exception e) {
				Logger.error(this, e);
			}

		}

	}

	/**
	 * Handles events from the main button 'resist' click.
	 */
	class ResistClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Inserting first makes the new report the last report, so initCantResistButton
				// counts down from its timestamp.
				controller.insertReport();
				mediaService.playResist();
				initCantResistButton((ImageButton) v);

				// Refresh view accordingly.
				refreshView();
			} catch (Exception e) {

				Logger.error(this, e);
			}

		}
	}

	/**
	 * Handles events from the main button 'can't resist' click.
	 */
	class CantResistClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Undoes the last report, then switches the button back to the report state.
				controller.undoReport();
				// Set before the button swap so a clock run still posted ends instead of rewriting
				// the countdown text over the restored instruction.
				stopTimer = true;
				mediaService.playCantResist();
				initResistButton((ImageButton) v);

				// Refresh view accordingly.
				refreshView();
			} catch (Exception e) {
				Logger.error(this, e);
			}
		}
	}

}
