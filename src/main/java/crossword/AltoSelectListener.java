/*
 * Stores the grid height picked in the height spinner under "alto" in the preferences it was
 * given, using the selected item's LabeledId id as the value.
 */
package crossword;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.daldevio.palavrascruzadas.activities.MainActivity;

public final class AltoSelectListener implements AdapterView.OnItemSelectedListener
{
	private MainActivity activity;

    private final SharedPreferences preferences;

    public AltoSelectListener(MainActivity activity, SharedPreferences preferences)
    {
    	this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        SharedPreferences.Editor editor = this.preferences.edit();
        LabeledId data = (LabeledId) parent.getItemAtPosition( position);
        // The id equals the displayed size, so picking 7 stores 7, not its position 2.
        editor.putInt("alto", data.id);

        editor.commit();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
