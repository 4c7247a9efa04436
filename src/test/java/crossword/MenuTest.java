/*
 * Drives MainActivity under Robolectric and checks its menu through the spinners, the buttons and
 * the preference files the activity reads and writes. launch and choose idle the main looper so
 * that queued work is finished before an assert, and click returns the intent the click started,
 * taken from the activity's shadow. Tests that depend on the starting state write preferences
 * before calling launch, since the activity reads them while it starts. Across the asserts, a
 * spinner position p stands for the size 2p+3: position 2 is 7, 4 is 11, 6 is 15 and 7 is 17.
 */
package crossword;

import static crossword.GameBoardTest.prefs;
import static crossword.GameBoardTest.startGame;
import static crossword.GameBoardTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.Spinner;

import com.daldevio.palavrascruzadas.R;
import com.daldevio.palavrascruzadas.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The menu's jobs, from MainActivity's own onCreate. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup only brings the activity to resumed and visible. This idle then runs what that
        // start left queued on the main looper, so spinner positions and saved values are settled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int position(MainActivity activity, int id) {
        // This returns the index, not the size it shows. The pairing in the overview turns one
        // into the other.
        return ((Spinner) activity.findViewById(id)).getSelectedItemPosition();
    }

    static void choose(MainActivity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // setSelection's callback to the activity goes through the main looper. Without this idle,
        // the preference asserts that follow would still read the old values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns. Each click therefore yields only
        // its own intent, or null when it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void spinnersOpenOnSavedValuesWhichSurviveTheStart() {
        // 15 rows is on the list and is kept as saved. 8 columns is not on the list, so the
        // spinner opens on position 2 and the start writes 7 back, as the asserts below check.
        prefs("miPrefer").edit().putInt("alto", 15).putInt("ancho", 8).putInt("orientacion", 1)
                .putInt("dificultad", 2).commit();
        MainActivity activity = launch();
        assertEquals(6, position(activity, R.id.spinner_alto));
        assertEquals(2, position(activity, R.id.spinner_ancho));
        assertEquals(1, position(activity, R.id.spinner_orientacion));
        assertEquals(2, position(activity, R.id.spinner_dificultad));
        assertEquals(15, prefs("miPrefer").getInt("alto", 0));
        assertEquals(7, prefs("miPrefer").getInt("ancho", 0));
        // The list has twelve positions, 0 to 11. The landscape default below uses the last one.
        assertEquals(12, ((Spinner) activity.findViewById(R.id.spinner_alto)).getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void portraitDefaultSizeKeepsCellsSquare() {
        MainActivity activity = launch();
        // With no saved sizes, the 360x640 dp screen gives position 4 (11 rows) and position 3 (9
        // columns).
        assertEquals(4, position(activity, R.id.spinner_alto));
        assertEquals(3, position(activity, R.id.spinner_ancho));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void landscapeDefaultSizeWidensWhileCellsGetSquarer() {
        MainActivity activity = launch();
        // Turned to 640x360 dp, the defaults become 9 rows at position 3 and the last position,
        // 11, which is 25 columns.
        assertEquals(3, position(activity, R.id.spinner_alto));
        assertEquals(11, position(activity, R.id.spinner_ancho));
    }

    @Test
    public void choicesAreSaved() {
        MainActivity activity = launch();
        choose(activity, R.id.spinner_alto, 4);
        choose(activity, R.id.spinner_ancho, 7);
        choose(activity, R.id.spinner_dificultad, 1);
        // Positions 4, 7 and 1 are saved as 11, 17 and 1. Sizes go through the pairing, while
        // difficulty is stored as the position itself.
        assertEquals(11, prefs("miPrefer").getInt("alto", 0));
        assertEquals(17, prefs("miPrefer").getInt("ancho", 0));
        assertEquals(1, prefs("miPrefer").getInt("dificultad", 0));
    }

    @Test
    public void orientationLocksScreenAndResetsSizes() {
        // Both sizes start at 15 so that the reset can be seen. Picking landscape writes
        // orientation 1, locks the screen and drops rows to position 3 and columns to 9.
        prefs("miPrefer").edit().putInt("alto", 15).putInt("ancho", 15).commit();
        MainActivity activity = launch();
        choose(activity, R.id.spinner_orientacion, 1);
        assertEquals(1, prefs("miPrefer").getInt("orientacion", 0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(3, position(activity, R.id.spinner_alto));
        assertEquals(9, prefs("miPrefer").getInt("ancho", 0));
        // Position 0 switches the lock back to portrait.
        choose(activity, R.id.spinner_orientacion, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void newGameShowsAdThenStartsScreenBySize() throws Exception {
        MainActivity activity = launch();
        choose(activity, R.id.spinner_alto, 6);
        // Position 6 is 15 rows. The new-game button starts GameActivity2 as a fresh game
        // (continuar false) and records the ad time first.
        Intent intent = click(activity, R.id.dummy_button);
        assertEquals(GameActivity2.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("continuar", true));
        assertTrue(prefs("anuncio").getLong("fecha_ultimo", 0) > 0);
        // Starting the returned intent checks that the chosen rows reach the board.
        GameView game = view(startGame(GameActivity2.class, intent));
        assertEquals(15, game.juego.rows);

        // 25 columns select GameActivity, and 15 columns go back to GameActivity2, so the screen
        // depends on the size.
        choose(activity, R.id.spinner_ancho, 11);
        assertEquals(GameActivity.class.getName(), click(activity, R.id.dummy_button).getComponent().getClassName());
        choose(activity, R.id.spinner_ancho, 6);
        assertEquals(GameActivity2.class.getName(), click(activity, R.id.dummy_button).getComponent().getClassName());
        // The orientation change resets both sizes, so they are chosen again. At 15 by 15 in
        // landscape the button picks GameActivity, unlike the same size in portrait.
        choose(activity, R.id.spinner_orientacion, 1);
        choose(activity, R.id.spinner_alto, 6);
        choose(activity, R.id.spinner_ancho, 6);
        assertEquals(GameActivity.class.getName(), click(activity, R.id.dummy_button).getComponent().getClassName());
    }

    @Test
    public void adShowsAtMostOnceIn20Seconds() {
        // The last ad was 15 seconds ago, inside the 20-second window. The click still starts an
        // activity, but the stamp stays the same, so no ad was recorded.
        long recent = System.currentTimeMillis() - 15000;
        prefs("anuncio").edit().putLong("fecha_ultimo", recent).commit();
        MainActivity activity = launch();
        assertTrue(click(activity, R.id.dummy_button) != null);
        assertEquals(recent, prefs("anuncio").getLong("fecha_ultimo", 0));

        // Moving the stamp to 25 seconds ago puts it outside the window, and this time the click
        // writes a later time.
        prefs("anuncio").edit().putLong("fecha_ultimo", recent - 10000).commit();
        assertTrue(click(activity, R.id.dummy_button) != null);
        assertTrue(prefs("anuncio").getLong("fecha_ultimo", 0) > recent);
    }

    @Test
    public void continueStartsSavedGameScreen() {
        // A saved game of 9 rows by 13 columns opens GameActivity. Its intent carries continuar
        // true.
        prefs("miGuardado").edit().putInt("filas", 9).putInt("columnas", 13).commit();
        Intent intent = click(launch(), R.id.btn_continuar);
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("continuar", false));
    }

    @Test
    public void shareSendsStoreLink() {
        // The click returns the chooser, and the share intent sits inside it under EXTRA_INTENT.
        Intent chooser = click(launch(), R.id.btn_compartir);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.daldevio.palavrascruzadas"));
    }

    @Test
    public void ratePromptEveryFourthLaunchUntilRefused() {
        for (int i = 0; i < 3; i++)
            launch();
        // Three launches show no dialog, and the fourth shows the prompt.
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Voting opens the store page through its market link and closes the dialog.
        dialog.findViewById(R.id.button_votar).performClick();
        assertEquals("market://details?id=com.daldevio.palavrascruzadas",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());

        for (int i = 0; i < 4; i++)
            launch();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_votar_luego).performClick();
        assertFalse(dialog.isShowing());

        for (int i = 0; i < 4; i++)
            launch();
        dialog = ShadowDialog.getLatestDialog();
        // Refusing closes the prompt and sets dontshowagain2 in apprater.
        dialog.findViewById(R.id.button_votar_rechazo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs("apprater").getBoolean("dontshowagain2", false));
        for (int i = 0; i < 4; i++)
            launch();
        // Four more launches create no dialog: the latest one is still the refused prompt.
        assertTrue(dialog == ShadowDialog.getLatestDialog());
    }
}
