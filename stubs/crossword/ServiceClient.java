/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class ServiceClient {
    protected final Context context;

    /**
     * This stub drops both listeners, while the SDK's client keeps them to report connection and
     * failure.
     */
    protected ServiceClient(Context context, ConnectionClient.ConnectionListener connectionCallbacks, ConnectionClient.ConnectionListener onConnectionFailedListener) {
        this.context = context;
    }

    protected abstract void doRequest(RequestService service, ServiceCallbacks serviceCallbacks) throws RemoteException;

    protected abstract String getStartAction();

    protected abstract IInterface createServiceInterface(IBinder binder);

    protected abstract String getServiceDescriptor();
}
