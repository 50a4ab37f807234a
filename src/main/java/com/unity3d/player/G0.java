/*
 * Runnable that passes the stored player, that player's activity and an int flag to c.a. Any
 * Exception is logged at level 6 with a fixed message plus the exception text instead of escaping
 * run.
 */
package com.unity3d.player;

import com.common.decrypt_string;

final class G0 implements Runnable
{
    final UnityPlayer b;
    final int a;

    G0(UnityPlayer player, int flags)
    {
        this.b = player;
        this.a = flags;
    }

    public final void run()
    {
        try
        {
            // mActivity is read when run executes, not when the task is built.
            c.a(this.b.mActivity, this.b, this.a);
        }
        catch (Exception ex)
        {
            UnityLog.Log(6, decrypt_string.decrypt(new int[]{7107, 134, 187, 160, 166, 179, 183, 170, 172,
                    173, 227, 180, 171, 166, 173, 227, 172, 179, 166, 173, 170, 173, 164, 227, 130, 160, 183, 170, 181,
                    170, 183, 186, 227, 138, 173, 167, 170, 160, 162, 183, 172, 177, 227}) + ex);
        }
    }
}
