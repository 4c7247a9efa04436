package crossword;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the rate dialog; it comes back after four more launches.
 */
public final class RateLaterListener implements View.OnClickListener
{
	private final Dialog dialog;

	public RateLaterListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		// Only dismisses; nothing is saved here.
		dialog.dismiss();
	}
}
