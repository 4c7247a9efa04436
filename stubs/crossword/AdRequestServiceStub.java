/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.os.IBinder;
import android.os.IInterface;

public interface AdRequestServiceStub {

    abstract class Stub {
        /** The service's local interface, or null when there is no binder or it is remote. */
        public static IInterface asInterface(IBinder binder) {
            return binder == null ? null : binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
        }
    }
}
