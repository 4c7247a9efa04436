package crossword;

import android.content.SharedPreferences;
import android.view.View;

import com.daldevio.palavrascruzadas.activities.MainActivity;

/**
 * Starts a new game, chosen from the grid size in the menu as ContinueClickListener chooses from
 * the saved one: more rows than columns, or a square grid not set horizontal, opens GameActivity2.
 */
public final class NewGameClickListener implements View.OnClickListener
{
	private MainActivity activity;

    private final SharedPreferences preferences;

    public NewGameClickListener(MainActivity activity, SharedPreferences preferences)
    {
    	this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(final View v)
    {
        // Without saved sizes the grid is 10×10.
        int filas = preferences.getInt("alto", 10);
        int columnas = preferences.getInt("ancho", 10);
        // 10 rows by 8 columns is vertical; 10×10 is vertical unless "orientacion" is 1.
        boolean vertical = filas > columnas || (filas == columnas && preferences.getInt("orientacion", 0) != 1);
        // Both orientations go through the same ad-then-launch step.
        MainActivity.showAdThenLaunch(activity, vertical, false);
    }
}
