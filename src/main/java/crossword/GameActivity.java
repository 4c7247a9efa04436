/*
 * Hosts a landscape, full-screen crossword screen. onCreate either builds a new board on a
 * background task or restores the saved board into the GameView, then registers itself as the
 * view's GameListener and loads a banner and an interstitial ad. The view calls back into
 * showWinDialog, showGiveUpDialog and leaveGame, and each dialog button gets a listener built from
 * this activity and the dialog. onPause saves the game unless it was won. Leaving or pressing back
 * shows the interstitial at most once per 20 seconds, tracked through a timestamp in shared
 * preferences.
 */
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

public class GameActivity extends Activity implements GameListener {

    GameView gameView;
    private BannerAdView adView;
    /**
     * Set once a win is reported, so that onPause no longer writes the finished board over the
     * saved game.
     */
    private boolean gameWon = false;
    /**
     * Checked by showWinDialog; while it is true, a repeated win report builds no new dialog.
     */
    boolean dialogShown = false;
    private InterstitialAd interstitial;

    /**
     * Assigned only for a new game, so onDestroy can cancel the task and dismiss its progress
     * dialog; it stays null when a saved game is restored.
     */
    private AsyncTask<String, Integer, Long> buildTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_juego);

        gameView = this.findViewById(R.id.surfaceView1);

        Bundle bundle = this.getIntent().getExtras();
        // The "continuar" extra chooses between restoring the saved board on this thread and
        // building a new one off the UI thread.
        final boolean continueGame = bundle.getBoolean("continuar");

        if (!continueGame) {
            buildTask = new BuildGameTask().execute("");
        } else {
            gameView.restoreGame(this.getBaseContext());
        }

        gameView.setActivity(this);

        adView = new BannerAdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSizeWrapper.BANNER);

        LinearLayout linearLayoutAnuncio = findViewById(R.id.linearLayoutAnuncio);
        linearLayoutAnuncio.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest2);
        interstitial.setAdListener(new InterstitialListener(this));

    }

    /**
     * Builds a new board on a background thread. doInBackground publishes progress first, so the
     * spinner dialog appears on the UI thread while GameView.startNewGame runs, and onPostExecute
     * dismisses it. The progress values only trigger showing the dialog.
     */
    final class BuildGameTask extends AsyncTask<String, Integer, Long> {
        private GameActivity activity = GameActivity.this;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Construindo jogo...");
            progressDialog.setTitle("Progresso");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
        }

        @Override
        protected final Long doInBackground(String... args) {
            return buildGame();
        }

        @Override
        protected final void onProgressUpdate(Integer... values) {
            progressDialog.show();
        }

        private Long buildGame() {
            publishProgress(0);

            gameView.startNewGame(activity.getBaseContext());

            return 100L;
        }

        @Override
        protected final void onPostExecute(Long result) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void showWinDialog(long time) {

        // Set before the dialogShown check, so the game is not saved on pause even when no new
        // dialog appears.
        gameWon = true;

        if (dialogShown)
            return;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoglayout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.DialogAnimation;

        // time is in milliseconds. For example, 125000 gives 125 s, which is 2 minutes and 5
        // seconds, shown as T = 02m:05s. Minutes never wrap into hours, so a time of 100 minutes
        // or more prints three digits.
        long time2 = time / 1000;

        long seconds = time2 % 60L;
        long minutes = time2 / 60L;
        String sec = "";

        String mm = "";
        if (minutes < 10)
            mm = mm + "0";
        mm = mm + minutes;
        if (seconds < 10)
            sec = sec + "0";
        sec = sec + seconds;

        String tiempo = "T = " + mm + "m:" + sec + "s";
        TextView dialogSolTime = dialog.getWindow().findViewById(
                R.id.txt_tiempo);
        dialogSolTime.setText(tiempo);
        Button dialogButton = dialog.getWindow().findViewById(
                R.id.dismiss);

        // The close and review buttons each get this activity and the dialog, so their listeners
        // can dismiss the dialog and act on the game.
        dialogButton.setOnClickListener(new DismissAndLeaveListener(this,dialog));

        Button button1 = dialog.getWindow().findViewById(R.id.btn_revisar);
        button1.setOnClickListener(new ReviewListener(this,dialog));

        dialog.show();

    }

    @Override
    public final void showGiveUpDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rendicion);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.DialogAnimation;

        Button button1 = dialog.getWindow().findViewById(
                R.id.btn_ayuda);
        // The label depends on the board's showLetters flag; the listener for this button is
        // attached further down.
        if (gameView.juego.gridState.showLetters)
            button1.setText(R.string.ayuda2);
        else
            button1.setText(R.string.ayuda);

        Button button2 = dialog.getWindow().findViewById(
                R.id.btn_volver);
        button2.setOnClickListener(new DismissListener(this,dialog));

        Button button3 = dialog.getWindow().findViewById(
                R.id.btn_rendirse);
        button3.setOnClickListener(new GiveUpListener(this,dialog));

        button1.setOnClickListener(new ToggleDismissListener(this,dialog));

        Button button4 = dialog.getWindow().findViewById(
                R.id.btn_salir);
        button4.setOnClickListener(new DismissAndLeaveListener(this,dialog));

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Runs after the banner is paused, on every pause unless a win was reported.
        if (!gameWon)
            gameView.saveGame(this.getBaseContext());
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onPostExecute from dismissing a dialog of a destroyed activity, so the
        // progress dialog is dismissed here.
        if (buildTask != null) {
            buildTask.cancel(true);
            ((BuildGameTask) buildTask).progressDialog.dismiss();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // The database opened by startNewGame or restoreGame is closed after the activity's own
        // teardown.
        if (gameView.myDb!=null){
            gameView.myDb.database.close();
        }
    }

    @Override
    public final void leaveGame() {
        // The interstitial is shown only when it has loaded and at least 20 seconds have passed
        // since the last one, and the banner is hidden meanwhile. finish is not called on that
        // path; otherwise the activity finishes directly.
        if (interstitial.isLoaded() && isAdDue()) {
            if (adView!=null)
                adView.setVisibility(View.GONE);
            interstitial.show();
            saveAdTime();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as leaveGame, except that the timestamp is saved before showing. When no ad is
        // due, the default back handling runs.
        if (interstitial.isLoaded() && isAdDue()) {
            if (adView!=null)
                adView.setVisibility(View.GONE);
            saveAdTime();
            interstitial.show();
        } else
            super.onBackPressed();
    }

    /**
     * Example: with the last ad at 100000 ms and now at 115000 ms, the difference is 15000, so no
     * ad is due; at 120000 one is. With no stored time the default 0 makes the difference equal to
     * the current time, so an ad is due. A difference of zero or less, as after the clock is set
     * back, also counts as due.
     */
    private boolean isAdDue() {
        SharedPreferences preferences = getSharedPreferences("anuncio", Activity.MODE_PRIVATE);

        long timestampUltimoAnuncio = preferences.getLong("fecha_ultimo", 0);
        long ahora = System.currentTimeMillis();
        long resta = ahora - timestampUltimoAnuncio;

        return (resta >= 20000) || (resta <= 0);
    }

    private void saveAdTime() {
        SharedPreferences preferences = getSharedPreferences("anuncio", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("fecha_ultimo", System.currentTimeMillis());
        editor.commit();
    }

}
