package crossword;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevio.palavrascruzadas.R;

/**
 * Hosts the crossword GameView and answers its GameListener callbacks with dialogs. It also runs a
 * banner ad, plus an interstitial ad shown when the player leaves.
 */
public class GameActivity2 extends Activity implements GameListener {
	 
	//anuncios
	private InterstitialAd interstitialAd;	
	private BannerAdView adView;
	
	/**
	 * Set only when a new game is built. It stays null when a saved game is restored, so onDestroy
	 * checks for null.
	 */
	private AsyncTask<String,Integer,Long> buildTask;
	// referencia a la vista del juego
	GameView gameView;
	
	/**
	 * Becomes true once the game is won. From then on onPause stops saving the game.
	 */
	private boolean gameWon=false;
	// the win dialog was closed to review the board and does not show again
	boolean dialogShown = false;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, or Android throws.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_juego);
        
        // The launching intent must carry extras. If "continuar" is true the saved game is
        // restored; if it is false or absent a new one is built.
        gameView = findViewById(R.id.surfaceView1);
        // nuevo juego o cargar uno existente
        if(!this.getIntent().getExtras().getBoolean("continuar")) {
    		// The game is built off the UI thread. The lines after this one run while the build
    		// may still be going.
    		buildTask = new BuildGameTask().execute("");	// construir un nuevo juego
    	} else {
    		gameView.restoreGame(getBaseContext());		// restaurar un juego existente
    	}
        gameView.setActivity(this);
        // anuncio
        adView = new BannerAdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSizeWrapper.BANNER);
        LinearLayout layout = findViewById(R.id.linearLayoutAnuncio);
        layout.addView(adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Banner Ads
        adView.loadAd(adRequest);
        
              
        // The interstitial is loaded up front. leaveGame and onBackPressed only show it once
        // isLoaded reports true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        
    }
    
    @Override
    public final void showWinDialog(long time) {
    	// This is set even after the dialog was closed, so a pause afterwards never saves this game.
    	gameWon=true;
    	if(!dialogShown) {
    	// Custom Android Dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);         
 
        // Custom Android Allert Dialog Layout
        dialog.setContentView(R.layout.dialoglayout);       
        // include animation on dialogs     
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
 
        // For example, 125000 ms gives 125 s, then 2 min and 5 s, printed as "T = 02m:05s".
        // Minutes are not capped, so 100 minutes prints "T = 100m:00s".
        long segundos = time/1000;
        long minutos = segundos/60;
 
        segundos = segundos%60;
         
        String s = "T = ";
        if (minutos < 10) s+="0";
        s+=minutos + "m:";
 
       if (segundos < 10) s+="0";
        s+=segundos+"s";
 
        TextView textti = dialog.getWindow().findViewById(R.id.txt_tiempo);
        textti.setText(s); 
         
        Button dismiss = dialog.getWindow().findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new DismissAndNavigateListener(this, dialog));
        Button revisar = dialog.getWindow().findViewById(R.id.btn_revisar);
        revisar.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    	}
    }
    
    @Override
    public final void showGiveUpDialog() {
    	final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         
        dialog.setContentView(R.layout.dialog_rendicion);
        // include animation on dialogs     
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        
        Button help = dialog.getWindow().findViewById(R.id.btn_ayuda);
        // The help button text shows whether the solution letters are shown now.
        if(gameView.juego.gridState.showLetters) {
        	help.setText(R.string.ayuda2);
        } else {
        	help.setText(R.string.ayuda);
        }
        
        Button back = dialog.getWindow().findViewById(R.id.btn_volver);
        back.setOnClickListener(new DismissOnlyListener(this, dialog));
        
        Button surrender = dialog.getWindow().findViewById(R.id.btn_rendirse);
        surrender.setOnClickListener(new ConfirmSurrenderListener(this, dialog));
        
	    help.setOnClickListener(new ToggleClickListener(this, dialog));
        
        Button exit = dialog.getWindow().findViewById(R.id.btn_salir);
        exit.setOnClickListener(new DismissAndNavigateListener(this, dialog));
        
        dialog.show();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The ad is resumed after super.onResume and paused before super.onPause.
    	if(adView != null) adView.resume();
    }
     
    /**
     * Saves the game in progress on every pause, except after a win.
     */
    @Override
    public void onPause() {
    	if(adView != null) adView.pause();
    	super.onPause();
    	// guardar el juego en curso
    	if(!gameWon) gameView.saveGame(getBaseContext());
    	
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
    	// cancel(true) may interrupt the thread that is still building the game. onPostExecute
    	// then never runs, so the progress dialog is dismissed here.
    	if(buildTask != null) {
    		buildTask.cancel(true);
    		((BuildGameTask) buildTask).progressDialog.dismiss();
    	}
    	if(adView != null) {
    		adView.destroy();
    	}
        super.onDestroy();

        // myDb is null when no database was opened, so there is nothing to close.
        if (gameView.myDb != null){
        	gameView.myDb.database.close();
        }

    }

	/**
	 * Shows the interstitial only if it is loaded and at least 20 s have passed since the last
	 * one. Otherwise the activity finishes at once. The banner is hidden before the interstitial
	 * appears.
	 */
	@Override
	public final void leaveGame() {
		// anuncio al salir
    	if (interstitialAd.isLoaded() && shouldShowAd()) {
    		if(adView != null) {
    			adView.setVisibility(View.GONE);
    		}
    		interstitialAd.show();
    		// Records the show time, so an exit within the next 20 s skips the ad.
    		saveAdTime();
    	} else {
    		finish();
    	}
	}
    
    @Override
    public void onBackPressed() {
    	// anuncio al salir
    	if (interstitialAd.isLoaded() && shouldShowAd()) {
    		if(adView != null) {
    			adView.setVisibility(View.GONE);
    		}
    		saveAdTime();
    		interstitialAd.show();
    	} else {
    		// The default back handling finishes the activity.
    		super.onBackPressed();
    	}
    }
    
    /**
     * True when at least 20 s have passed since the stored time. For example, a last ad at 1000000
     * and now 1015000 gives 15000, so false. It is also true when nothing is stored (default 0
     * gives a huge gap) or when the clock has moved back (gap of 0 or less).
     */
    private boolean shouldShowAd() {
    	SharedPreferences prefs = getSharedPreferences("anuncio", MODE_PRIVATE);
    	long atras = System.currentTimeMillis() - prefs.getLong("fecha_ultimo", 0);
    	// pasaron 20 segundos desde el ultimo anuncio
    	return atras>=(1000*20) || atras<=0;
    }
    
    private void saveAdTime() {
    	SharedPreferences.Editor editor = getSharedPreferences("anuncio", MODE_PRIVATE).edit();
      	editor.putLong("fecha_ultimo", System.currentTimeMillis());
      	// commit writes synchronously. Its boolean result is not checked.
      	editor.commit();
    }
	
	/**
     * Construir un puzzle en otro hilo.
     */
	final class BuildGameTask extends AsyncTask<String,Integer,Long> {
		/**
		 * Created on the UI thread in onPreExecute. It is only shown at the first progress update.
		 */
		private ProgressDialog progressDialog;
		
		@Override
		protected final Long doInBackground(String... params) {
			return buildGame();
		}
		
		@Override
	    protected final void onPreExecute() {
	      progressDialog = new ProgressDialog(GameActivity2.this);
	      progressDialog.setMessage("Construindo jogo...");
	      progressDialog.setTitle("Progresso");
	      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	      progressDialog.setCancelable(true);
	      progressDialog.setProgress(0);
	      progressDialog.setMax(100);
	    }
		
		@SuppressWarnings("synthetic-access")
		private Long buildGame() {
			
			// crear un nuevo juego en segundo plano
			this.publishProgress(0);
			// Runs on the background thread, using the outer activity's base context.
			gameView.startNewGame(getBaseContext());
			// A constant. onPostExecute does not use it.
			return 100L;
			
		}
		
		@Override
		protected final void onProgressUpdate(Integer... progress) {
			  // The single publishProgress(0) call before the build shows the spinner while the
			  // game is being built.
			  progressDialog.show();
		}
		
		@Override
		protected final void onPostExecute(Long result) {
			  // Runs on the UI thread once startNewGame returns.
			  progressDialog.dismiss();
		}
		
	}
}
