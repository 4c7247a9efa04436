/*
 * GameActivity2 counterpart of the dismiss-only handler: each click closes its dialog.
 */
package crossword;

import android.app.Dialog;
import android.view.View;

final class DismissOnlyListener implements View.OnClickListener
{
	private GameActivity2 launcher;
	private final Dialog dialog;

	DismissOnlyListener(GameActivity2 owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view)
	{
		dialog.dismiss();
	}
}
