/*
 * Sets up the start screen of a crossword game. Spinners for grid height, width, orientation and
 * difficulty are filled and preset from the "miPrefer" preferences, and listener objects from the
 * crossword package store each change. onCreate runs computeGridSize first, so the screen-based
 * default sizes exist before saved values are read. The listeners reach back into this activity
 * through the static helpers at the end of the class. Starting or continuing a game goes through
 * showAdThenLaunch, which may show a loaded interstitial ad before opening GameActivity or
 * GameActivity2.
 */
package com.daldevio.palavrascruzadas.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.daldevio.palavrascruzadas.R;

import java.util.ArrayList;
import java.util.List;

import crossword.AdRequest;
import crossword.AltoSelectListener;
import crossword.AnchoSelectListener;
import crossword.ContinueClickListener;
import crossword.DifficultySelectListener;
import crossword.DontShowAgainListener;
import crossword.NewGameClickListener;
import crossword.InterstitialAd;
import crossword.GameActivity;
import crossword.GameActivity2;
import crossword.LabeledId;
import crossword.MainActivityTask;
import crossword.OrientationSelectListener;
import crossword.RateClickListener;
import crossword.RateLaterListener;
import crossword.ShareClickListener;

public class MainActivity extends Activity
{
	/**
	 * Created and loaded in onCreate; showAdThenLaunch shows it only when it reports itself as
	 * loaded.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Default grid size in cells, used when no size has been saved; computeGridSize replaces both
	 * values from the screen metrics during onCreate.
	 */
	private int defaultAlto = 11, defaultAncho = 11;
	/**
	 * Read by OrientationSelectListener through isIgnoringOrientation. onCreate sets it true once
	 * the saved orientation has been selected, and that listener resets the size spinners to
	 * screen defaults only while it is true.
	 */
	private boolean ignoreOrientationEvents = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// Must run before the size spinners are preset, because their fallback values are the
		// defaults it computes.
		computeGridSize();

		SharedPreferences preferences = getSharedPreferences("miPrefer", Context.MODE_PRIVATE);

		// spinner alto
		final Spinner altoSpinner = findViewById(R.id.spinner_alto);
		List<LabeledId> altoList = new ArrayList<LabeledId>();
		// Twelve odd sizes 3, 5, ..., 25; the item for size n sits at position (n-3)/2.
		for (int j = 3; j < 26; j += 2)
			altoList.add(new LabeledId( j, String.valueOf(j)));
		ArrayAdapter<LabeledId> altoAdapter = new ArrayAdapter<LabeledId>(this, android.R.layout.simple_spinner_item, altoList);
		altoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		altoSpinner.setAdapter(altoAdapter);

		// Maps a stored size back to its spinner position, e.g. 11 gives (11-3)/2 = 4.
		int posAlto = (preferences.getInt("alto", defaultAlto)-3)/2;
		altoSpinner.setSelection(posAlto);
		altoSpinner.setOnItemSelectedListener(new AltoSelectListener(this, preferences));

		// spinner ancho
		setupAnchoSpinner(preferences);

		final Spinner orientacionSpinner = findViewById(R.id.spinner_orientacion);
		List<LabeledId> orientacionList = new ArrayList<LabeledId>();
		orientacionList.add(new LabeledId( 0, getString(R.string.vertical)));
		orientacionList.add(new LabeledId( 1, getString(R.string.horizontal)));
		ArrayAdapter<LabeledId> orientacionAdapter = new ArrayAdapter<LabeledId>(this,
				android.R.layout.simple_spinner_item, orientacionList);
		orientacionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orientacionSpinner.setAdapter(orientacionAdapter);

		// The flag stays false while the saved orientation is applied, and turns true before the
		// listener is attached.
		this.ignoreOrientationEvents = false;
		int posOrientacion = preferences.getInt("orientacion", 0);
		orientacionSpinner.setSelection( posOrientacion, false );
		this.ignoreOrientationEvents = true;
		orientacionSpinner.setOnItemSelectedListener(new OrientationSelectListener(this, preferences));

		final Spinner dificultadSpinner = findViewById(R.id.spinner_dificultad);
		List<LabeledId> dificultadList = new ArrayList<LabeledId>();
		dificultadList.add(new LabeledId( 0, "Fácil"));
		dificultadList.add(new LabeledId( 1, "Normal"));
		dificultadList.add(new LabeledId( 2, "Difícil"));
		ArrayAdapter<LabeledId> dificultadAdapter = new ArrayAdapter<LabeledId>(this, android.R.layout.simple_spinner_item, dificultadList);
		dificultadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dificultadSpinner.setAdapter(dificultadAdapter);

		// Difficulty ids 0 to 2 equal their list positions, so the stored id is used directly as
		// the selection.
		dificultadSpinner.setSelection(preferences.getInt("dificultad", 0));
		dificultadSpinner.setOnItemSelectedListener(new DifficultySelectListener(this, preferences));

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		findViewById(R.id.dummy_button).setOnClickListener(new NewGameClickListener(this, preferences));

		// listener de boton continuar
		findViewById(R.id.btn_continuar).setOnClickListener(new ContinueClickListener(this, preferences));

		// listener del boton de compartir
		findViewById(R.id.btn_compartir).setOnClickListener(new ShareClickListener(this));

		// rate app?
		SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the user has declined further prompts, the whole rating block is skipped.
		if (prefs.getBoolean("dontshowagain2", false) == false)
		{
			SharedPreferences.Editor editor = prefs.edit();
			// incremet launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);
			// date firstlaunch
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// Zero means no first-launch time has been stored yet.
			if (date_firstLaunch == 0)
			{
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}
			// wait at least 4 launches before opening
			if (launch_count >= 4)
			{
				if (System.currentTimeMillis() >= date_firstLaunch)
				{
					// The reset count is written before the dialog is shown.
					editor.putLong("launch_count", 0);
					editor.commit();
					final Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.appraterlayout);
					dialog.setTitle(R.string.texto_titulo_votar);

					Button btn = dialog.findViewById(R.id.button_votar);
					btn.setOnClickListener(new RateClickListener(this, dialog));
					btn = dialog.findViewById(R.id.button_votar_luego);
					btn.setOnClickListener(new RateLaterListener(dialog));
					btn = dialog.findViewById(R.id.button_votar_rechazo);
					// The refusal button receives this same editor for the apprater preferences.
					btn.setOnClickListener(new DontShowAgainListener(editor, dialog));

					dialog.show();
				}
			}
			// Writes the incremented count and, on the first launch, the first-launch time.
			editor.commit();
		}
	}

	/**
	 * Mirrors the height spinner for width: the same 3 to 25 list, the stored "ancho" value or
	 * defaultAncho mapped to position (n-3)/2, and an AnchoSelectListener attached.
	 */
	private void setupAnchoSpinner(SharedPreferences preferences)
	{
		final Spinner anchoSpinner = findViewById(R.id.spinner_ancho);
		List<LabeledId> anchoList = new ArrayList<LabeledId>();
		for (int j = 3; j < 26; j += 2)
			anchoList.add(new LabeledId( j, String.valueOf(j)));
		ArrayAdapter<LabeledId> anchoAdapter = new ArrayAdapter<LabeledId>(this, android.R.layout.simple_spinner_item, anchoList);
		anchoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		anchoSpinner.setAdapter(anchoAdapter);

		final int posAncho = (preferences.getInt("ancho", defaultAncho)-3)/2;
		anchoSpinner.setSelection(posAncho);
		anchoSpinner.setOnItemSelectedListener(new AnchoSelectListener(this, preferences));
	}

	/**
	 * Chooses default rows and columns so that cells come out nearest to square. The grid gets
	 * 7/11 of the screen height and the full width. Of the row-by-column pairs 9x11, 11x9 and 9x9,
	 * the one with the smallest gap between cell height and cell width wins; 9x11 and 11x9 win
	 * only when strictly smaller. At 1080x1920 the height is 1221, and 11x9 gives |111-120| = 9,
	 * 9x9 gives 15 and 9x11 gives 37, so the result is 11 rows by 9 columns.
	 */
	private void computeGridSize()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int divide = 11;
		int allocatedHeightPx = (7*metrics.heightPixels)/divide;
		int allocatedWidthPx = metrics.widthPixels;

		int heightCellSize = allocatedHeightPx/9;
		int widthCellSize = allocatedWidthPx/9;

		int diffCeldas11_9 = Math.abs(allocatedHeightPx/11 - allocatedWidthPx/9);
		int diffCeldas9_11 = Math.abs(allocatedHeightPx/9 - allocatedWidthPx/11);
		int diffCeldas9_9 = Math.abs(heightCellSize - widthCellSize);
		if ((diffCeldas9_11 < diffCeldas11_9) && (diffCeldas9_11 < diffCeldas9_9))
		{
			defaultAlto = 9;
			defaultAncho = 11;
		}
		else if (diffCeldas11_9 < diffCeldas9_9)
		{
			defaultAlto = 11;
			defaultAncho = 9;
		}
		else
		{
			defaultAlto = 9;
			defaultAncho = 9;
		}
		// On a screen wider than it is tall, rows stay at 9 and columns grow by 2 while that
		// brings cell width closer to cell height. At 1920x1080 the cell height is 687/9 = 76 px,
		// and widening runs to 25 columns, where 1920/25 = 76.
		if (metrics.heightPixels < metrics.widthPixels)
		{
			defaultAlto = 9;
			defaultAncho = 9;
			heightCellSize = allocatedHeightPx/9;
			// widen the grid while the cells get closer to square
			for (int j = 11; j < 26; j += 2)
			{
				int differ = Math.abs(heightCellSize - allocatedWidthPx/defaultAncho);
				int differ2 = Math.abs(heightCellSize - allocatedWidthPx/j);
				if (differ > differ2)
					defaultAncho = j;
				else
					break;
			}
		}
	}

	/**
	 * Reads the time of the last shown ad from the "anuncio" preferences. A gap strictly between 0
	 * and 20000 ms means an ad was shown within the last 20 seconds, so the game starts at once. A
	 * missing timestamp gives a gap equal to the current time, and a gap of zero or less also
	 * allows an ad.
	 */
	public static void showAdThenLaunch(MainActivity owner, boolean vertical, boolean continuar)
	{
		SharedPreferences prefAd = owner.getSharedPreferences("anuncio", MODE_PRIVATE);
		long delta = System.currentTimeMillis() - prefAd.getLong("fecha_ultimo", 0);
		boolean result = false;
		if ((delta < 20000) && (delta > 0))
			result = true;

		if ((result == false) && (owner.interstitialAd != null) && (owner.interstitialAd.isLoaded()))
		{
			// The game choice goes to MainActivityTask, set as the ad listener, instead of
			// starting the game here.
			owner.interstitialAd.setAdListener(new MainActivityTask(owner, vertical, continuar));
			SharedPreferences.Editor editor = owner.getSharedPreferences("anuncio", MODE_PRIVATE).edit();
			// The timestamp is stored before showing, so a further call within 20 seconds skips
			// the ad.
			editor.putLong("fecha_ultimo", System.currentTimeMillis());
			editor.commit();
			owner.interstitialAd.show();
		}
		else
			owner.launchGame(vertical, continuar);
	}

	/**
	 * vertical selects GameActivity2 and otherwise GameActivity; continuar is passed as a boolean
	 * extra of the same name.
	 */
	private void launchGame(boolean vertical, boolean continuar)
	{
		Intent launch = new Intent();
		if (vertical)
			launch.setClass(this.getBaseContext(), GameActivity2.class);
		else
			launch.setClass(this.getBaseContext(), GameActivity.class);
		launch.putExtra("continuar", continuar);
		startActivity(launch);
	}

	/**
	 * Static accessors let the listeners in the crossword package reach this activity's private
	 * fields and methods.
	 */
	public static boolean isIgnoringOrientation(MainActivity activity)
	{
		return activity.ignoreOrientationEvents;
	}
	public static void recomputeGridSize(MainActivity activity)
	{
		activity.computeGridSize();
	}
	public static void launchGameFrom(MainActivity activity, boolean vertical,
			boolean continuar)
	{
		activity.launchGame(vertical, continuar);
	}
	public static int getDefaultAlto(MainActivity activity)
	{
		return activity.defaultAlto;
	}
	public static int getDefaultAncho(MainActivity activity)
	{
		return activity.defaultAncho;
	}
}
