package crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Surrenders: every open cell gets its answer, the grid redraws and the dialog closes.
 */
final class GiveUpListener implements View.OnClickListener
{
	private GameActivity launcher;
	private final Dialog dialog;

	GiveUpListener( GameActivity owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		// The answers are filled before the dialog closes.
		surrender(this.launcher.gameView);
		this.dialog.dismiss();
	}

	// Shared with GameActivity2's ConfirmSurrenderListener.
	static void surrender(GameView gameView)
	{
		for (GridState.Cell[] line : gameView.juego.gridState.board)
			for (GridState.Cell square : line)
				square.entered = square.answer == '$' ? square.entered : square.answer;
		// Redrawn at once so the filled answers show without a touch.
		gameView.redraw();
	}
}
