/* Stands in for the ad SDK: ads are not rebuilt here. */
package crossword;

import android.os.Parcel;

public final class AdRequestInfoCreator {

    static void writeToParcel(AdRequestInfo info, Parcel out, int flags) {
        out.writeInt(info.versionCode);
        out.writeBundle(info.extras);
        out.writeString(info.adUnitId);
        out.writeParcelable(info.appInfo, flags);
        out.writeParcelable(info.packageInfo, flags);
        out.writeString(info.packageName);
        out.writeString(info.sessionId);
        out.writeString(info.sessionToken);
        out.writeBundle(info.config);
        out.writeInt(info.requestType);
        out.writeStringList(info.testDeviceIds);
        out.writeBundle(info.serverExtras);
        out.writeInt(info.testMode ? 1 : 0);
    }
}
