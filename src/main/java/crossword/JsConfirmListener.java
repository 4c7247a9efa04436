/*
 * Dialog click handler that confirms the held JavaScript result whatever button was pressed,
 * because it ignores which.
 */
package crossword;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {

	private JsResult result;
	
	JsConfirmListener(JsResult result) {
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
