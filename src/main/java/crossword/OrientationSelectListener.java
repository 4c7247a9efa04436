/*
 * Handles the orientation spinner. It stores the picked id under "orientacion", locks the activity
 * to landscape for id 1 and to portrait otherwise, and, when MainActivity reports its flag as set,
 * recomputes the screen-based default grid size and moves both size spinners to it.
 */
package crossword;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.daldevio.palavrascruzadas.R;
import com.daldevio.palavrascruzadas.activities.MainActivity;

public final class OrientationSelectListener implements AdapterView.OnItemSelectedListener
{
	private MainActivity activity;

    private final SharedPreferences preferences;

    public OrientationSelectListener(MainActivity activity, SharedPreferences preferences)
    {
    	this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        SharedPreferences.Editor editor = this.preferences.edit();
        LabeledId data = (LabeledId) parent.getItemAtPosition( position);
        editor.putInt("orientacion", data.id);
        editor.commit();
        if (data.id == 1)
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Spinner positions follow (n-3)/2; a landscape default of 9 by 25 moves the height
        // spinner to 3 and the width spinner to 11.
        if (MainActivity.isIgnoringOrientation(this.activity))
        {
        	MainActivity.recomputeGridSize(this.activity);
            Spinner altoSpinner = this.activity.findViewById(R.id.spinner_alto);
            altoSpinner.setSelection((MainActivity.getDefaultAlto(this.activity)-3)/2);
            Spinner anchoSpinner = this.activity.findViewById(R.id.spinner_ancho);
            anchoSpinner.setSelection((MainActivity.getDefaultAncho(this.activity)-3)/2);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
