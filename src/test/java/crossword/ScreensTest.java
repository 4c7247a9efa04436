/*
 * Starts GameActivity and GameActivity2 with GameBoardTest's helpers and runs the same checks on
 * each one, calling GameListener methods directly and pressing dialog buttons. click presses a
 * view on the latest dialog and returns that dialog, so a test can check that it closed. banner
 * fetches the first child of the ad layout. The ad test clears or keeps the anuncio stamp to place
 * a leave outside or inside the 20-second window. The save test drives the lifecycle with an
 * ActivityController to reach pause and destroy.
 */
package crossword;

import static crossword.GameBoardTest.control;
import static crossword.GameBoardTest.prefs;
import static crossword.GameBoardTest.startGame;
import static crossword.GameBoardTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daldevio.palavrascruzadas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The game screens' dialogs, leaving, saving and banner, in both GameActivity and GameActivity2. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static Dialog click(int id) {
        // This acts on ShadowDialog's latest dialog, so the dialog under test must be the last one
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    static View banner(Activity activity) {
        // The ad view is expected to be the layout's first child.
        return ((ViewGroup) activity.findViewById(R.id.linearLayoutAnuncio)).getChildAt(0);
    }

    private void winDialogShowsTimeOnce(GameListener game) {
        game.showWinDialog(125000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 125000 ms is 2 minutes 5 seconds, shown as T = 02m:05s with both fields padded to two
        // digits.
        assertEquals("T = 02m:05s", ((TextView) dialog.findViewById(R.id.txt_tiempo)).getText().toString());
        // Review closes the dialog.
        assertFalse(click(R.id.btn_revisar).isShowing());
        game.showWinDialog(130000);
        // A second win at 130000 ms makes no new dialog: the latest is still the first.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void winDialogReviewShowsItOnlyOnce() throws Exception {
        winDialogShowsTimeOnce(startGame(GameActivity.class, false));
        winDialogShowsTimeOnce(startGame(GameActivity2.class, false));
    }

    @Test
    public void winDialogDismissLeavesTheGame() throws Exception {
        for (Class<? extends Activity> type : new Class[]{GameActivity.class, GameActivity2.class}) {
            Activity game = startGame(type, false);
            ((GameListener) game).showWinDialog(3000);
            // Dismiss closes the dialog and finishes the activity.
            assertFalse(click(R.id.dismiss).isShowing());
            assertTrue(game.isFinishing());
        }
    }

    private void giveUpDialogJobs(Activity activity) {
        GameListener game = (GameListener) activity;
        // The grid state is fetched before the dialog, so the asserts below read the same object
        // the buttons change.
        GridState state = view(activity).juego.gridState;
        game.showGiveUpDialog();
        assertEquals(activity.getString(R.string.ayuda), ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ayuda)).getText());
        assertFalse(click(R.id.btn_ayuda).isShowing());
        // On first opening the help button reads ayuda, and pressing it turns on showLetters.
        assertTrue(state.showLetters);
        game.showGiveUpDialog();
        // Once help has been used, the button reads ayuda2. Back only closes the dialog.
        assertEquals(activity.getString(R.string.ayuda2), ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ayuda)).getText());
        assertFalse(click(R.id.btn_volver).isShowing());

        game.showGiveUpDialog();
        assertFalse(click(R.id.btn_rendirse).isShowing());
        // Surrender fills every cell with its answer, except that cells whose answer is '$' are
        // expected to hold a blank.
        for (GridState.Cell[] line : state.board)
            for (GridState.Cell square : line)
                assertEquals(square.answer == '$' ? ' ' : square.answer, square.entered);
        // Surrender keeps the activity open, and only exit finishes it.
        assertFalse(activity.isFinishing());
        game.showGiveUpDialog();
        assertFalse(click(R.id.btn_salir).isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giveUpDialogHelpBackSurrenderExit() throws Exception {
        giveUpDialogJobs(startGame(GameActivity.class, false));
        giveUpDialogJobs(startGame(GameActivity2.class, false));
    }

    @Test
    public void leavingShowsAdAtMostOnceIn20Seconds() throws Exception {
        for (Class<? extends Activity> type : new Class[]{GameActivity.class, GameActivity2.class}) {
            // Clearing anuncio removes the last-ad time, so the first leave falls outside the
            // 20-second window.
            prefs("anuncio").edit().clear().commit();
            Activity game = startGame(type, false);
            assertTrue(banner(game) instanceof BannerAdView);
            ((GameListener) game).leaveGame();
            // On the ad path the banner is hidden, the activity finishes and the time is recorded.
            assertEquals(View.GONE, banner(game).getVisibility());
            assertTrue(game.isFinishing());
            assertTrue(prefs("anuncio").getLong("fecha_ultimo", 0) > 0);

            game = startGame(type, false);
            ((GameListener) game).leaveGame();
            // A second game, left at once, falls inside the window: the banner stays visible and
            // the activity still finishes.
            assertEquals(View.VISIBLE, banner(game).getVisibility());
            assertTrue(game.isFinishing());
        }
    }

    @Test
    public void pauseSavesUnlessWonAndDestroyClosesDatabase() throws Exception {
        for (Class<? extends Activity> type : new Class[]{GameActivity.class, GameActivity2.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("continuar", false);
            ActivityController<? extends Activity> game = control(type, intent);
            game.pause();
            // With continuar false a new game starts, and pausing it writes a 100-character
            // solucion to miGuardado.
            assertEquals(100, prefs("miGuardado").getString("solucion", "").length());
            game.destroy();
            // Destroy closes the database that the view holds.
            assertFalse(view(game.get()).myDb.database.isOpen());

            prefs("miGuardado").edit().clear().commit();
            game = control(type, intent);
            ((GameListener) game.get()).showWinDialog(1000);
            game.pause();
            // With the save cleared, a game shown as won writes no solucion when paused.
            assertEquals("", prefs("miGuardado").getString("solucion", ""));
        }
    }

    @Test
    public void adRequestInfoKeepsTheBuildersNamesAndTheToken() {
        // Only the unit, package and session strings are given. The asserts check that package and
        // session survive, and that the token passed beside the builder is kept as sessionToken.
        AdRequestInfo info = new AdRequestInfo(new AdRequestInfo.AdRequestInfoBuilder(null, null, null,
                "unidade", null, null, "pacote", "sessao", null, null, null, false), "token");
        assertEquals("pacote", info.packageName);
        assertEquals("sessao", info.sessionId);
        assertEquals("token", info.sessionToken);
    }
}
