/*
 * Runnable that calls the no-argument c.a. On any Exception it logs a fixed message plus the
 * exception at level 6, so the failure does not escape run.
 */
package com.unity3d.player;

import com.common.decrypt_string;

final class I0 implements Runnable
{
    public final void run() {
        try {
            c.a();
        } catch(Exception e) {
            UnityLog.Log(6, decrypt_string.decrypt(new int[]{29681, 180, 137, 146, 148, 129, 133, 152, 158,
                    159, 209, 134, 153, 148, 159, 209, 153, 152, 149, 152, 159, 150, 209, 176, 146, 133, 152, 135, 152,
                    133, 136, 209, 184, 159, 149, 152, 146, 144, 133, 158, 131, 209}) + e);
        }
    }

}
