package com.welsavel.ignite.authenticator;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.decorator.BaseAuthenticatorDecorator;
import com.welsavel.ignite.authenticator.decorator.OdtAuthenticatorDecorator;
import com.welsavel.ignite.authenticator.listeners.internal.ActionListener;
import com.welsavel.ignite.authenticator.receiver.EventBroadcastReceiver;

/**
 * Listens for the service app's broadcast and lets the decorators act on it: decorator proceeds,
 * odtDecorator requests the property (stateCallback and retryCallback until destroy clears them).
 */
public final class AuthenticatorHost implements ActionListener {

    public Context context;
    public EventBroadcastReceiver receiver;
    public final BaseAuthenticatorDecorator decorator;
    public final OdtAuthenticatorDecorator odtDecorator;
    public BaseAuthenticatorDecorator stateCallback;
    public OdtAuthenticatorDecorator retryCallback;

    public AuthenticatorHost(Context context, BaseAuthenticatorDecorator decorator, OdtAuthenticatorDecorator odtDecorator) {
        this.context = context;
        this.decorator = this.stateCallback = decorator;
        this.odtDecorator = this.retryCallback = odtDecorator;
    }

    /** Registers the receiver for the service app's broadcast, once. */
    public void start() {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            receiver = new EventBroadcastReceiver(this);
        }
        if (!receiver.registered) {
            // The action that EventBroadcastReceiver answers.
            IntentFilter filter = new IntentFilter(decrypt_string.decrypt(new int[]{39268,7,11,9,74,0,16,74,13,3,10,13,16,1,74,23,1,22,18,13,7,1,74,5,7,16,13,11,10,74,52,54,43,52,33,54,48,61,59,39,44,37,42,35,33,32}));
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            receiver.registered = true;
        }
    }
}
