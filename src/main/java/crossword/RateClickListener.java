/*
 * Rating button of the rate prompt: it opens the store details page for the app's package through
 * a market: URI view intent, then closes the prompt dialog.
 */
package crossword;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldevio.palavrascruzadas.activities.MainActivity;

public final class RateClickListener implements View.OnClickListener
{
	private final MainActivity activity;
	private final Dialog dialog;

	public RateClickListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.daldevio.palavrascruzadas")));
		dialog.dismiss();
	}
}
