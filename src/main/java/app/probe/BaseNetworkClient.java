/*
 * Routes calls that arrive through Bridge2.Handler.invoke to one of three abstract HTTP
 * operations, chosen by the trace code. The record argument carries that operation's remaining
 * arguments. Dispatch first passes a permission gate, and trace codes this class does not handle
 * go to the superclass. Subclasses also get helpers that close streams without letting an
 * IOException escape.
 */
package app.probe;

import android.content.Context;
import android.os.Process;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseNetworkClient extends Bridge2.Handler {
    /**
     * Each operation returns an Object[]; in HttpNetworkClient this holds the status code as a
     * string and the body bytes.
     */
    public abstract Object[] download(String url, String savePath, String extraHeader);

    public abstract Object[] fetch(String url, String headerArg, String extraHeader);

    public abstract Object[] post(String url, byte[] payload, String headerArg, String extraHeader);

    @Override
    public Object invoke(int trace, int slot, long mark, String event, Object record) throws Throwable {
        // With an empty list the loop never runs and ok stays true, so dispatch always goes ahead.
        String[] permissions = {};
        boolean ok = true;
        for (int i = 0; i < permissions.length; i++) {
            try {
                Context context = AppContext.getInstance().getContext();
                int myPid = Process.myPid();
                int myUid = Process.myUid();
                // checkPermission returns 0 when granted, so any other value denies; a throw while
                // getting the context also counts as denied.
                if (context.checkPermission(permissions[i], myPid, myUid) != 0) {
                    ok = false;
                    break;
                }
            } catch (Throwable th) {
                ok = false;
            }
        }
        if (!ok) {
            return null;
        }
        // The event string is the URL. For 196609 the record is {byte[] payload, headerArg,
        // extraHeader}, and for 196610 and 196611 it holds two strings. A record of the wrong
        // shape throws ClassCastException or ArrayIndexOutOfBoundsException to the caller.
        switch (trace) {
            case 196609:
                Object[] registers = (Object[]) record;
                return post(event, (byte[]) registers[0], (String) registers[1], (String) registers[2]);
            case 196610:
                Object[] registers2 = (Object[]) record;
                return fetch(event, (String) registers2[0], (String) registers2[1]);
            case 196611:
                Object[] registers3 = (Object[]) record;
                return download(event, (String) registers3[0], (String) registers3[1]);
            default:
                return super.invoke(trace, slot, mark, event, record);
        }
    }

    /**
     * A null stream is ignored, and an IOException on close is caught so cleanup paths can keep
     * going.
     */
    protected void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                String strTag = decrypt_string.decrypt(new int[] {});
                String tag = (String) NativeCall.invoke(16777217, 0, 0L, strTag, new byte[] {});
            }
        }
    }

    protected void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                String strTag = decrypt_string.decrypt(new int[] {});
                String tag = (String) NativeCall.invoke(16777217, 0, 0L, strTag, new byte[] {});
            }
        }
    }
}
