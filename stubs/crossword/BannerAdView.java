/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/** Takes the banner's size and draws a plain grey box. */
public final class BannerAdView extends View {
    private String adUnitId;
    private AdSizeWrapper adSize = AdSizeWrapper.BANNER;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSizeWrapper adSize) {
        this.adSize = adSize;
    }

    /**
     * This stub only redraws the grey box, while the ad SDK's banner requests an ad from the
     * network here.
     */
    public void loadAd(AdRequest request) {
        invalidate();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
    }
}
