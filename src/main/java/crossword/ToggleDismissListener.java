/*
 * Inverts whether the game grid shows its letters, then redraws the GameActivity's game view so
 * the change appears, and finally closes the dialog.
 */
package crossword;

import android.app.Dialog;
import android.view.View;

final class ToggleDismissListener implements View.OnClickListener
{
	private GameActivity launcher;
	private final Dialog dialog;

	ToggleDismissListener( GameActivity owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		final GameView gameView = this.launcher.gameView;
        gameView.juego.gridState.showLetters = !gameView.juego.gridState.showLetters;
        gameView.redraw();
		this.dialog.dismiss();
	}
}
