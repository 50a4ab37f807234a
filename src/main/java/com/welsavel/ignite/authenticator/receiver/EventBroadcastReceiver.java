/*
 * Reacts to broadcasts carrying one specific action. For that action it reads a string extra
 * holding a JSON array and looks for the first element equal to a fixed word, ignoring case. If
 * the host's decorator can proceed, any odtDecorator is first flagged for a pending retry, and
 * then proceed is called. If the decorator can't proceed, an existing odtDecorator is asked to
 * request its property. Malformed JSON is reported through EventDispatcher as
 * ONE_DT_BROADCAST_ERROR.
 */
package com.welsavel.ignite.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.AuthenticatorHost;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.listeners.internal.ActionListener;
import com.welsavel.ignite.authenticator.logger.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventBroadcastReceiver extends BroadcastReceiver {

    /**
     * Starts false and is neither read nor changed in this class.
     */
    public boolean registered = false;
    public ActionListener listener;

    /**
     * The listener may be null, in which case onReceive logs the action but ignores the payload.
     */
    public EventBroadcastReceiver(ActionListener listener) {
        this.listener = listener;
    }



    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant keeps a null action from throwing, and a null action
        // simply fails the check.
        if (decrypt_string.decrypt(new int[]{39268,7,11,9,74,0,16,74,13,3,10,13,16,1,74,23,1,22,18,13,7,1,74,5,7,16,13,11,10,74,52,54,43,52,33,54,48,61,59,39,44,37,42,35,33,32} ).equals(action)) {
            AppLogger.debug(decrypt_string.decrypt(new int[]{45221,128,214,133,159,133,199,215,202,196,193,198,196,214,209,133,215,192,198,192,204,211,192,193} ), decrypt_string.decrypt(new int[]{10384,192,226,255,224,245,226,228,233,211,248,241,254,247,245,194,245,243,245,249,230,245,226} ));


            String payload = intent.getStringExtra(decrypt_string.decrypt(new int[]{24779,155,153,132,155,142,153,159,130,142,152,148,136,131,138,133,140,142,143} ));
            // Both the extra and the listener must be present; otherwise the broadcast is only
            // logged.
            if (null != payload && null != listener) {
                // The listener must actually be an AuthenticatorHost, since the cast throws
                // otherwise, and that exception is not a JSONException that the catch below would
                // handle.
                AuthenticatorHost host = (AuthenticatorHost) listener;
                try {
                    // A payload that is not a JSON array throws here and is reported by the catch
                    // block.
                    JSONArray jsonArray = new JSONArray(payload);
                    for (int index = 0; index < jsonArray.length(); index++) {

                        if (decrypt_string.decrypt(new int[]{55928,60,44,49,60} ).equalsIgnoreCase(jsonArray.getString(index))) {
                            String logLabel = decrypt_string.decrypt(new int[]{46798,129,160,171,138,154,158,188,161,190,171,188,186,183,153,175,186,173,166,170,161,169} );
                            AppLogger.debug(decrypt_string.decrypt(new int[]{28934,35,117,38,60,38,105,104,86,116,105,118,99,116,114,111,99,117,69,110,103,104,97,99,98} ), logLabel);

                            // Exactly one branch runs: proceed when the decorator allows it, or
                            // else the property request, and the second only if odtDecorator
                            // exists.
                            if (host.decorator.canProceed()) {
                                AppLogger.debug(decrypt_string.decrypt(new int[]{4233,172,250,169,179,169,230,231,217,251,230,249,236,251,253,224,236,250,202,225,232,231,238,236,237,179,169,254,224,229,229,169,251,236,234,230,231,231,236,234,253} ), logLabel);
                                if (null != host.odtDecorator) {
                                    AppLogger.debug(decrypt_string.decrypt(new int[]{4733,88,14,93,71,93,18,19,24,93,25,9,93,15,24,27,15,24,14,21,93,15,24,12,8,20,15,24,25} ), decrypt_string.decrypt(new int[]{13256,135,166,173,140,156,137,189,188,160,173,166,188,161,171,169,188,167,186} ));
                                    // The retry flag is raised before proceed() is called, so it
                                    // is already set when that call runs.
                                    host.odtDecorator.pendingRetry.set(true);
                                }
                                host.decorator.proceed();
                            } else if (null != host.odtDecorator){
                                host.odtDecorator.requestProperty();
                            }
                            // Only the first matching element acts, so an array such as [a, match,
                            // match] triggers one action, not two.
                            break;
                        }
                    }
                } catch (JSONException e) {
                    // getString failures inside the loop also land here, ending the scan after
                    // reporting the error.
                    EventDispatcher.reportError(EventType.ONE_DT_BROADCAST_ERROR, e);
                }
            }

        }
    }


}
