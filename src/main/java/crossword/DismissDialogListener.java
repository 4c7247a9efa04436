package crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the win dialog so the board can be reviewed; the dialog does not show again.
 */
final class DismissDialogListener implements View.OnClickListener
{
	private GameActivity2 launcher;
	private final Dialog dialog;

	DismissDialogListener( GameActivity2 owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.dismiss();
		// Dismissing alone would let the win dialog show again; this flag stops it.
		this.launcher.dialogShown = true;
	}
}
