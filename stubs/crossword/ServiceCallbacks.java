/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
}
