/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
