/*
 * Each item selection writes the selected LabeledId's id as an int under "dificultad" in the given
 * SharedPreferences. onNothingSelected writes nothing.
 */
package crossword;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.daldevio.palavrascruzadas.activities.MainActivity;

/**
 * Saves the chosen difficulty, the item's id, under "dificultad".
 */
public final class DifficultySelectListener implements AdapterView.OnItemSelectedListener
{
	private MainActivity activity;

    private final SharedPreferences preferences;

    public DifficultySelectListener(MainActivity activity, SharedPreferences preferences)
    {
    	this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The spinner's items must be LabeledId or this cast fails. The item's id is stored, not
        // its position.
        LabeledId data = (LabeledId) parent.getItemAtPosition( position);
        // commit blocks until the write completes, unlike apply.
        this.preferences.edit().putInt("dificultad", data.id).commit();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
