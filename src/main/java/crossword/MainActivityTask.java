package crossword;

import com.daldevio.palavrascruzadas.activities.MainActivity;

/**
 * Task that launches the game from the main activity in portrait or landscape, new or continued.
 */
public final class MainActivityTask extends Task {
   private final boolean vertical;
   private final boolean continuar;
   private MainActivity activity;

   public MainActivityTask(MainActivity activity, boolean vertical, boolean continuar) {
      this.activity = activity;
      this.vertical = vertical;
      this.continuar = continuar;
   }

   @Override
   public final void run() {
      // The flags are passed on unchanged each time the task runs.
      MainActivity.launchGameFrom(this.activity, this.vertical, this.continuar);
   }
}
