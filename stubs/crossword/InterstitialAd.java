/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.content.Context;

/** Shows nothing: show() reports the ad closed at once, and a shown ad is no longer loaded. */
public final class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private Task listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loaded at once here, while the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(Task listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        if (listener != null)
            listener.run();
    }
}
