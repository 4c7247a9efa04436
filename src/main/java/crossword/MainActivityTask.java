package crossword;

import com.daldevio.palavrascruzadas.activities.MainActivity;

/**
 * Task that launches the game from the main activity with the given reset and hint flags.
 */
public final class MainActivityTask extends Task {
   private final boolean resetBoard;
   private final boolean showHint;
   private MainActivity activity;

   public MainActivityTask(MainActivity activity, boolean resetBoard, boolean showHint) {
      this.activity = activity;
      this.resetBoard = resetBoard;
      this.showHint = showHint;
   }

   @Override
   public final void run() {
      // The flags are passed on unchanged each time the task runs.
      MainActivity.launchGameFrom(this.activity, this.resetBoard, this.showHint);
   }
}
