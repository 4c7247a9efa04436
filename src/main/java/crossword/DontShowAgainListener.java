/*
 * Click handler that, when given an editor, stores true under "dontshowagain2" and commits it
 * synchronously, then dismisses the dialog.
 */
package crossword;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainListener implements View.OnClickListener {
   private final Dialog dialog;
   private final SharedPreferences.Editor editor;

   public DontShowAgainListener(SharedPreferences.Editor editor, Dialog dialog) {
      this.editor = editor;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if(this.editor != null) {
         this.editor.putBoolean("dontshowagain2", true);
         this.editor.commit();
      }

      this.dialog.dismiss();
   }
}
