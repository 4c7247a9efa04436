/*
 * On every click, closes its dialog first and then asks the GameActivity to leave the game.
 */
package crossword;

import android.app.Dialog;
import android.view.View;

final class DismissAndLeaveListener implements View.OnClickListener
{
	private GameActivity launcher;
	private final Dialog dialog;

	DismissAndLeaveListener(GameActivity owner, Dialog dialog)
	{
		this.launcher = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.dismiss();
		this.launcher.leaveGame();
	}
}
