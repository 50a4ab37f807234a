package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.oaid.aidl.IdentifierService;

/**
 * Asks the device's own identifier service (IdentifierService); it answers nothing while the user
 * limits ad tracking.
 */
public class PrimaryOaidHelper {
    public static final String ACTION = "com.xiaomi.onetrack.action.IDENTIFIER_SERVICE";
    public static final String PACKAGE = "com.xiaomi.onetrack.idservice";

    public String getOaid(Context context) {
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        return ServiceBinder.query(context, intent, binder -> {
            IdentifierService service = IdentifierService.IdentifierServiceStub.asInterface(binder);
            return service.isTrackingLimited() ? null : service.getOaid();
        });
    }
}
