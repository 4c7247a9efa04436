/*
 * Gives ServiceClient what it needs to reach the remote ad request service: the action that starts
 * it, its interface descriptor, a way to wrap its binder, and the request to send once it is
 * connected.
 */
package crossword;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

@KeepClass
public final class AdRequestService extends ServiceClient {
    private int adType;

    @Override
    protected final void doRequest(RequestService service, ServiceCallbacks serviceCallbacks) throws RemoteException {
        // An empty Bundle goes out as the request parameters, and nothing is added to it.
        Bundle params = new Bundle();
        // The calling app is identified by its own package name, taken from the context.
        service.requestAd(serviceCallbacks, this.adType, this.context.getPackageName(), params);
    }

    @Override
    protected final String getStartAction() {
        return "com.google.android.gms.ads.service.START";
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        return AdRequestServiceStub.Stub.asInterface(binder);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    /**
     * adType is passed unchanged to every requestAd call.
     */
    public AdRequestService(Context context, ConnectionClient.ConnectionListener connectionCallbacks, ConnectionClient.ConnectionListener onConnectionFailedListener, int adType) {
        super(context, connectionCallbacks, onConnectionFailedListener);
        this.adType = adType;
    }
}
