/*
 * Builds an Android broadcast that carries a request's content, with check data, to other apps.
 * The caller fills the nested holder a_2 and passes it to a(Context, a_2). That method checks the
 * context and action and derives an optional receiver permission from req.a. It then copies the
 * extra bundle and adds the sender's package name, a fixed int, the content, the long value and a
 * check-value from b.a over the content, that int and the package name, then calls sendBroadcast.
 * It returns false only for a null context or when d.b(req.action) is true.
 */
package com.tencent.mm.opensdk.channel.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.d;

/**
 * Sends a message to another app as a broadcast.
 */
public final class a {
    /**
     * broadcast request
     */
    public static final class a_2 {
        /**
         * action name
         */
        public String  action;
        
        /**
         * prefix of the receiver permission
         */
        public String  a;
        
        /**
         * extra bundle
         */
        public Bundle  bundle;
        
        /**
         * long value sent with the content
         */
        public long    b;
        
        /**
         * content
         */
        public String  content;
    }
    
    /**
     * send the broadcast
     * 
     * @param context Context
     * @param req request
     * @return true if the broadcast was sent
     */
    public static boolean a(Context context, a_2 req) {
        String TAG = decrypt_string.decrypt(new int[]{16941, 96, 68, 78, 95, 66, 96, 94, 74, 3, 126, 105, 102, 3, 96,
                96, 72, 94, 94, 76, 74, 72});

        // A null context ends the call with false before any intent is built, since both the
        // package name and sendBroadcast need it.
        if (context == null) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{44930, 241, 231, 236, 230, 162, 228, 227, 235, 238, 174, 162,
                    235, 236, 244, 227, 238, 235, 230, 162, 227, 240, 229, 247, 239, 231, 236, 246}));
            return false;
        }

        // The action becomes the intent's action, so the request is refused with false when
        // d.b(req.action) is true.
        if (d.b(req.action)) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{13034, 153, 143, 132, 142, 202, 140, 139, 131, 134, 198, 202,
                    139, 137, 158, 131, 133, 132, 202, 131, 153, 202, 132, 159, 134, 134}));
            return false;
        }

        // The permission stays null when d.b(req.a) is true, and sendBroadcast with a null
        // permission places no permission requirement on receivers.
        String exportedPermission = null;
        if (!d.b(req.a)) {
            exportedPermission = req.a + decrypt_string.decrypt(new int[]{42771, 61, 99, 118, 97, 126, 122, 96, 96,
                    122, 124, 125, 61, 94, 94, 76, 94, 86, 64, 64, 82, 84, 86});
        }

        Intent intent = new Intent(req.action);
        // The bundle extras are added first, so the fixed extras put below overwrite any bundle
        // entry with the same key.
        if (req.bundle != null) {
            intent.putExtras(req.bundle);
        }

        String packageName = context.getPackageName();

        // The same int, 621086720, is also fed into b.a below with the content and package name,
        // which ties the check-value to these extras.
        intent.putExtra(decrypt_string.decrypt(new int[]{22892, 51, 1, 1, 9, 31, 31, 13, 11, 9, 51, 31, 8, 7, 58, 9,
                30, 31, 5, 3, 2}), 621086720);
        intent.putExtra(decrypt_string.decrypt(new int[]{48246, 41, 27, 27, 19, 5, 5, 23, 17, 19, 41, 23, 6, 6, 38,
                23, 21, 29, 23, 17, 19}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{116, 43, 25, 25, 17, 7, 7, 21, 19, 17, 43, 23, 27, 26, 0, 17,
                26, 0}), req.content);
        intent.putExtra(decrypt_string.decrypt(new int[]{53351, 56, 10, 10, 2, 20, 20, 6, 0, 2, 56, 20, 18, 23, 23, 8,
                21, 19, 56, 4, 8, 9, 19, 2, 9, 19, 56, 19, 30, 23, 2}), req.b);
        // The check-value is recomputed from req.content, so it matches only the content that is
        // sent in this intent.
        intent.putExtra(decrypt_string.decrypt(new int[]{31289, 102, 84, 84, 92, 74, 74, 88, 94, 92, 102, 90, 81, 92,
                90, 82, 74, 76, 84}), b.a(req.content, 621086720, packageName));

        // The method returns true once sendBroadcast returns, which does not show that any
        // receiver got the intent.
        context.sendBroadcast(intent, exportedPermission);
        Log.d(TAG, decrypt_string.decrypt(new int[]{39311, 252, 234, 225, 235, 175, 226, 226, 175, 226, 234, 252, 252,
                238, 232, 234, 163, 175, 230, 225, 251, 234, 225, 251, 178}) + intent
                + decrypt_string.decrypt(new int[]{54339, 111, 99, 51, 38, 49, 46, 126}) + exportedPermission);

        return true;
    }
}
