package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.HexUtil;
import com.xiaomi.onetrack.util.oaid.aidl.IdentifierParamService;
import com.xiaomi.onetrack.util.oaid.aidl.IdentifierQueryService;
import com.xiaomi.onetrack.util.oaid.aidl.IdentifierSupport;
import com.xiaomi.onetrack.util.oaid.aidl.OaidInterface;
import com.xiaomi.onetrack.util.oaid.aidl.OaidService;
import com.xiaomi.onetrack.util.oaid.aidl.TrackingService;

import java.security.MessageDigest;

/**
 * Tries the id services other device makers ship, in turn, until one answers an id.
 */
public class FallbackOaidHelper {
    /** Package of the id service each protocol is bound at, in the order tried. */
    public static final String OAID_SERVICE = "com.xiaomi.onetrack.oaidservice";
    public static final String TRACKING_SERVICE = "com.xiaomi.onetrack.trackingservice";
    public static final String IDENTIFIER_SUPPORT = "com.xiaomi.onetrack.identifiersupport";
    public static final String OAID_INTERFACE = "com.xiaomi.onetrack.oaidinterface";
    public static final String IDENTIFIER_PARAM = "com.xiaomi.onetrack.identifierparam";
    public static final String IDENTIFIER_QUERY = "com.xiaomi.onetrack.identifierquery";
    public static final String ACTION = "com.xiaomi.onetrack.action.OAID_SERVICE";
    private static final String ID_NAME = "OUID";

    public String getOaid(Context context) {
        String pkg = context.getPackageName();
        String[] packages = {OAID_SERVICE, TRACKING_SERVICE, IDENTIFIER_SUPPORT, OAID_INTERFACE, IDENTIFIER_PARAM, IDENTIFIER_QUERY};
        ServiceBinder.Query[] queries = {
                binder -> new OaidService.OaidServiceProxy(binder).getOaid(),
                binder -> {
                    TrackingService service = new TrackingService.TrackingServiceProxy(binder);
                    return service.isTrackingEnabled() ? service.getOaid() : null;
                },
                binder -> {
                    IdentifierSupport support = new IdentifierSupport.Stub.Proxy2(binder);
                    return support.isSupported() ? support.getIdentifier() : null;
                },
                binder -> new OaidInterface.Proxy2(binder).getOaid(),
                binder -> new IdentifierParamService.IdentifierParamStub.IdentifierParamProxy(binder)
                        .getIdentifier(pkg, signature(context), ID_NAME),
                binder -> new IdentifierQueryService.IdentifierQueryStub.IdentifierQueryProxy(binder)
                        .getIdentifier(pkg, signature(context), ID_NAME),
        };
        for (int i = 0; i < packages.length; i++) {
            String oaid = ServiceBinder.query(context, new Intent(ACTION).setPackage(packages[i]), queries[i]);
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
        }
        return null;
    }

    /** SHA-1 of the app's signing certificate, in hex, as the id services check callers. */
    private static String signature(Context context) throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        return HexUtil.bytesToHex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
    }
}
