/*
 * Click handler for GameActivity dialogs that just dismisses the dialog it was built with.
 */
package crossword;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener
{
	private GameActivity launcher;
	private final Dialog dialog;

	DismissListener( GameActivity owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.dismiss();
	}
}
