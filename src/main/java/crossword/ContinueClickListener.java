/*
 * Resumes a saved game. It reads the saved grid size from "miGuardado", picks which game screen to
 * reopen, and then goes through MainActivity.showAdThenLaunch with continuar set.
 */
package crossword;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.daldevio.palavrascruzadas.activities.MainActivity;

public final class ContinueClickListener implements View.OnClickListener
{
	private MainActivity activity;
	
    private final SharedPreferences preferences;

    public ContinueClickListener(MainActivity activity, SharedPreferences preferences)
    {
    	this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(final View v)
    {
        SharedPreferences prefGuardado = activity.getSharedPreferences("miGuardado",Context.MODE_PRIVATE);
        int filas = prefGuardado.getInt("filas", 10);
        int columnas = prefGuardado.getInt("columnas", 10);
        boolean simple = true;
        // More rows than columns, or a square grid when orientation is not 1, reopens the vertical
        // screen; 9 rows by 11 columns stays horizontal. Missing values default to 10 by 10, which
        // counts as square.
        if (filas > columnas)
            simple = false;
        else if (columnas == filas)
        {
            if (preferences.getInt("orientacion",0) != 1)
                simple = false;
        }
        if (simple)
            activity.showAdThenLaunch(activity, false, true);
        else
            activity.showAdThenLaunch(activity, true, true);
    }
}
