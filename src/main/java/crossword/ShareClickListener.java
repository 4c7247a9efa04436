/*
 * On click, builds an ACTION_SEND intent of type text/plain carrying the texto_compartir string.
 * It is started through a system chooser titled with the compartilhar string.
 */
package crossword;

import android.content.Intent;
import android.view.View;

import com.daldevio.palavrascruzadas.R;
import com.daldevio.palavrascruzadas.activities.MainActivity;

/**
 * Offers the app's store link to any app that shares plain text.
 */
public final class ShareClickListener implements View.OnClickListener
{
	private final MainActivity activity;

	public ShareClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.texto_compartir));
		// Wrapping the intent in createChooser makes the system show the app picker every time,
		// rather than using a remembered default.
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.compartilhar)));
	}
}
