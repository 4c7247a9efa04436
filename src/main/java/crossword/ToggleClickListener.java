/*
 * Click handler that flips whether the board's GridState shows letters, redraws the game view so
 * the change appears, then dismisses the given dialog.
 */
package crossword;

import android.app.Dialog;
import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
   private final Dialog dialog;
   private GameActivity2 holder;

   ToggleClickListener(GameActivity2 holder, Dialog dialog) {
      this.holder = holder;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      GameView gameView = this.holder.gameView;
      CrosswordBoard game = gameView.juego;
      game.gridState.showLetters = !game.gridState.showLetters;
      gameView.redraw();
      this.dialog.dismiss();
   }
}
