/*
 * Each time the spinner reports a selection, the selected LabeledId's id is written as an int
 * under "ancho" in the given SharedPreferences. Clearing the selection writes nothing.
 */
package crossword;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.daldevio.palavrascruzadas.activities.MainActivity;

/**
 * Saves the chosen column count under "ancho", including the initial selection made in onCreate.
 */
public final class AnchoSelectListener implements AdapterView.OnItemSelectedListener
{
	private MainActivity activity;

    private final SharedPreferences preferences;

    public AnchoSelectListener(MainActivity activity, SharedPreferences preferences)
    {
    	this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter's items must be LabeledId, or this cast throws ClassCastException. The
        // stored value is the item's own id, not its position or the listener's id argument.
        LabeledId data = (LabeledId) parent.getItemAtPosition( position);
        // commit writes synchronously on the calling thread, unlike apply.
        this.preferences.edit().putInt("ancho", data.id).commit();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
