/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.os.Parcelable;

public interface AdParcelable extends Parcelable {
}
