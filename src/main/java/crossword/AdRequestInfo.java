/*
 * Holds, in final fields, the data for one ad request, and can be written to a platform Parcel. A
 * caller fills an AdRequestInfoBuilder with the request's bundles, settings, ad unit, app and
 * package info, session id and ad format. It then passes that builder, with a separate session
 * token, to the public constructor. The constructors chain down to one that sets every field, and
 * writing the object to a Parcel is handed to AdRequestInfoCreator.
 */
package crossword;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

@KeepClass
public final class AdRequestInfo implements AdParcelable {
    /**
     * The platform looks up this static CREATOR field when it rebuilds instances from a Parcel;
     * writeToParcel hands its work to the same class.
     */
    public static final AdRequestInfoCreator CREATOR = new AdRequestInfoCreator();
    /**
     * Both the private and the public constructor set this to 4; only the package-private
     * constructor accepts another value.
     */
    public final int versionCode;
    public final Bundle extras;
    public final RequestData requestData;
    public final AdSettings adSettings;
    public final String adUnitId;
    public final ApplicationInfo appInfo;
    public final PackageInfo packageInfo;
    public final String packageName;
    public final String sessionId;
    public final String sessionToken;
    public final AdFormat adFormat;
    public final Bundle config;
    /**
     * Always 0 for instances built from a builder, because the chained constructors pass 0 here.
     */
    public final int requestType;
    /**
     * Always null for instances built from a builder, because the chained constructors pass null
     * here.
     */
    public final List<String> testDeviceIds;
    public final Bundle serverExtras;
    public final boolean testMode;

    @KeepClass
    public static final class AdRequestInfoBuilder {
        public final ApplicationInfo appInfo;
        public final Bundle config;
        public final Bundle extras;
        public final AdSettings adSettings;
        public final RequestData requestData;
        private int requestType;
        public final PackageInfo packageInfo;
        public final String packageName;
        public final String adUnitId;
        public final AdFormat adFormat;
        public final Bundle serverExtras;
        private List<String> testDeviceIds;
        public final boolean testMode;
        public final String sessionId;

        public AdRequestInfoBuilder(
                Bundle bundle, RequestData requestData, AdSettings adSettings, String adUnitId, ApplicationInfo appInfo, PackageInfo packageInfo, String packageName, String sessionId, AdFormat adFormat, Bundle config, Bundle serverExtras, boolean testMode) {
            this.extras = bundle;
            this.requestData = requestData;
            this.adSettings = adSettings;
            this.adUnitId = adUnitId;
            this.appInfo = appInfo;
            this.packageInfo = packageInfo;
            this.packageName = packageName;
            this.sessionId = sessionId;
            this.adFormat = adFormat;
            this.config = config;
            this.testMode = testMode;
            // requestType and testDeviceIds start at 0 and null. AdRequestInfo reads neither from
            // the builder and fills in 0 and null itself.
            this.requestType = 0;
            this.testDeviceIds = null;
            this.serverExtras = serverExtras;
        }
    }

    @Override
    public final int describeContents() {
        // 0 tells the platform that no special objects such as file descriptors are in the
        // parcelled contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        AdRequestInfoCreator.writeToParcel(this, out, flags);
    }

    private AdRequestInfo(
            Bundle bundle, RequestData requestData, AdSettings adSettings, String adUnitId, ApplicationInfo appInfo, PackageInfo packageInfo, String packageName, String sessionId, String sessionToken, AdFormat adFormat, Bundle config, int requestType, List<String> testDeviceIds, Bundle serverExtras, boolean testMode) {
        // Forwards to the full constructor with versionCode 4, requestType 0 and testDeviceIds
        // null.
        this(4, bundle, requestData, adSettings, adUnitId, appInfo, packageInfo, packageName, sessionId, sessionToken, adFormat, config, 0, null, serverExtras, testMode);
    }

    public AdRequestInfo(AdRequestInfoBuilder builder, String sessionToken) {
        // Copies each builder field and adds the session token. For example, a builder with
        // testMode true gives an instance with testMode true, versionCode 4 and requestType 0.
        this(builder.extras, builder.requestData, builder.adSettings, builder.adUnitId, builder.appInfo, builder.packageInfo, builder.packageName, builder.sessionId, sessionToken, builder.adFormat, builder.config, 0, null, builder.serverExtras, builder.testMode);
    }

    /**
     * Stores each argument as given, including versionCode, without checks, so null arguments stay
     * null in the fields.
     */
    AdRequestInfo(
            int versionCode, Bundle extras, RequestData requestData, AdSettings adSettings, String adUnitId, ApplicationInfo appInfo, PackageInfo packageInfo, String packageName, String sessionId, String sessionToken, AdFormat adFormat, Bundle config, int requestType, List<String> testDeviceIds, Bundle serverExtras, boolean testMode) {
        this.versionCode = versionCode;
        this.extras = extras;
        this.requestData = requestData;
        this.adSettings = adSettings;
        this.adUnitId = adUnitId;
        this.appInfo = appInfo;
        this.packageInfo = packageInfo;
        this.packageName = packageName;
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
        this.adFormat = adFormat;
        this.config = config;
        this.requestType = requestType;
        this.testDeviceIds = testDeviceIds;
        this.serverExtras = serverExtras;
        this.testMode = testMode;
    }
}
