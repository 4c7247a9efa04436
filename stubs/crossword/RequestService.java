/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RequestService extends IInterface {
    void requestAd(ServiceCallbacks callbacks, int adType, String packageName, Bundle params) throws RemoteException;
}
