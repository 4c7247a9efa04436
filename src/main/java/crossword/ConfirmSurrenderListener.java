package crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Surrenders: every open cell gets its answer, the grid redraws and the dialog closes.
 */
final class ConfirmSurrenderListener implements View.OnClickListener
{
	private GameActivity2 launcher;
	private final Dialog dialog;

	ConfirmSurrenderListener( GameActivity2 owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		// Answers are filled before the dialog closes; surrender also redraws the view.
		GiveUpListener.surrender(this.launcher.gameView);
		this.dialog.dismiss();
	}
}
