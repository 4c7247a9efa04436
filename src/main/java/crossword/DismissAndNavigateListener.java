/*
 * GameActivity2 counterpart of the dismiss-and-leave handler: it closes the dialog, then calls
 * leaveGame on its owner.
 */
package crossword;

import android.app.Dialog;
import android.view.View;

final class DismissAndNavigateListener implements View.OnClickListener
{
	private GameActivity2 launcher;
	private final Dialog dialog;

	DismissAndNavigateListener(GameActivity2 owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view)
	{
		dialog.dismiss();
		launcher.leaveGame();
	}
}
