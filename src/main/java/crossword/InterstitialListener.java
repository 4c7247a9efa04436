/*
 * Task whose run finishes the given GameActivity and closes the game screen.
 */
package crossword;

final class InterstitialListener extends Task {
private GameActivity activity;
    
    InterstitialListener(GameActivity activity) {
    	this.activity = activity;
    }

	@Override
	public final void run() {
		activity.finish();			
	}
}
