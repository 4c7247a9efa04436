package crossword;

/**
 * A Task whose run simply finishes the given GameActivity2.
 */
final class InterstitialAdListener extends Task {
	private GameActivity2 activity;

	InterstitialAdListener(GameActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Holds the activity until the task runs, then finishes it.
		activity.finish();
	}
}
