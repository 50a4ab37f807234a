/*
 * Acts as a process-wide binder callback hub: remote code registers an IAdCallback under an event
 * id, and dispatch later fans an event type out to the callbacks stored for that id. The single
 * instance comes from yp(), and the id-to-list map is static and synchronized. register and
 * dispatch both lock the instance, so a registration cannot interleave with a broadcast. Dispatch
 * picks the IAdCallback method by comparing the event type with fixed strings, and for two types
 * it first unpacks values from the Bundle.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.p;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.IAdCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackStub;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class av extends CallbackStub {

    /**
     * Marked volatile so the double-checked lock in yp() never hands out a partly built instance.
     */
    private static volatile av yp;
    private static Map<String, RemoteCallbackList<IAdCallback>> p =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IAdCallback>>());

    public static av yp() {
        if (yp == null) {
            synchronized (av.class) {
                if (yp == null) {
                    yp = new av();
                }
            }
        }
        return yp;
    }

    /**
     * Each call makes a new RemoteCallbackList holding just this callback and stores it under
     * eventId. Any list already there is replaced, so the map keeps only the latest callback per
     * id.
     */
    @Override
    public synchronized void register(String eventId, IAdCallback callback) throws RemoteException {
        RemoteCallbackList<IAdCallback> callbackList = new RemoteCallbackList<>();
        callbackList.register(callback);
        p.put(eventId, callbackList);
    }

    @Override
    public void dispatch(String eventId, String eventType, Bundle data) throws RemoteException {
        e(eventId, eventType, data);
    }

    private void e(String eventId, String eventType, Bundle data) {
        synchronized (this) {
            try {
                if (p == null) {
                    return;
                }

                int type;
                RemoteCallbackList<IAdCallback> same;
                RemoteCallbackList<IAdCallback> notSame;
                String remove = decrypt_string.decrypt(new int[]{25558, 164, 179, 181, 175, 181, 186, 179, 132, 179, 165});
                if (remove.equals(eventType)) {
                    // this event also drops the list registered under the derived key
                    same = p.remove(eventId);
                    notSame = p.remove(MaterialMeta.withSuffix(eventId));
                } else {
                    // Other types leave the map untouched and use only the list under eventId.
                    // notSame stays null, so the second broadcast below is skipped.
                    same = p.get(eventId);
                    notSame = null;
                }

                int idx = 0;
                if (same != null) {
                    // beginBroadcast returns the callback count and must be paired with the
                    // finishBroadcast below before another broadcast on this list starts. If
                    // eventId had no list, same is null and this whole part is skipped.
                    type = same.beginBroadcast();
                    while (true) {
                        if (idx < type) {
                            // Each callback is handled in its own try, so one that throws,
                            // including a RemoteException from a gone remote process, is logged
                            // and the loop moves on to the next index.
                            try {
                                IAdCallback next = null;
                                next = same.getBroadcastItem(idx);
                                if (next != null) {
                                    if (decrypt_string.decrypt(new int[]{41904, 223, 222, 241, 212, 227, 216, 223, 199}).equals(eventType)) {
                                        next.onAdShow();
                                    } else if (decrypt_string.decrypt(new int[]{34308, 107, 106, 69, 96, 71, 104, 107, 119, 97}).equals(eventType)) {
                                        next.onAdClick();
                                    } else if (decrypt_string.decrypt(new int[]{52708, 139, 138, 178, 141, 128, 129, 139, 167, 139, 137, 148, 136, 129, 144, 129}).equals(eventType)) {
                                        next.onAdSkip();
                                    } else if (decrypt_string.decrypt(new int[]{40920, 183, 182, 142, 177, 188, 189, 183, 157, 170, 170, 183, 170}).equals(eventType)) {
                                        next.onAdComplete();
                                    } else if (decrypt_string.decrypt(new int[]{26896, 127, 126, 81, 116, 70, 121, 116, 117, 127, 82, 113, 98, 83, 124, 121, 115, 123}).equals(eventType)) {
                                        next.onAdClose();
                                    } else if (decrypt_string.decrypt(new int[]{45606, 73, 72, 116, 67, 81, 71, 84, 66, 112, 67, 84, 79, 64, 95}).equals(eventType)) {
                                        // Only these two types read extra values from data; the
                                        // others ignore it.
                                        p(next, data);
                                    } else if (decrypt_string.decrypt(new int[]{9430, 185, 184, 132, 179, 161, 183, 164, 178, 151, 164, 164, 191, 160, 179, 178}).equals(eventType)) {
                                        yp(next, data);
                                    } else if (decrypt_string.decrypt(new int[]{57806, 161, 160, 157, 165, 167, 190, 190, 171, 170, 152, 167, 170, 171, 161}).equals(eventType)) {
                                        next.onAdVerify();
                                    } else if (decrypt_string.decrypt(new int[]{18968, 106, 125, 123, 97, 123, 116, 125, 74, 125, 107}).equals(eventType)) {
                                        next.release();
                                    }
                                }
                            } catch (Throwable e) {
                                Logger2.error(decrypt_string.decrypt(new int[]{13542, 171, 147, 138, 146, 143, 182, 148, 137, 133, 131, 149, 149}), decrypt_string.decrypt(new int[]{52356, 246, 225, 243, 229, 246, 224, 181, 164, 163}) + eventType + decrypt_string.decrypt(new int[]{33225, 238, 233, 233, 189, 161, 187, 166, 190, 186, 233, 140, 177, 170, 172, 185, 189, 160, 166, 167, 233, 243}), e);
                            }
                            idx++;
                            continue;
                        }
                        same.finishBroadcast();
                        // The list is killed only after finishBroadcast has closed the broadcast.
                        // kill unregisters all its callbacks, so the list cannot be used again.
                        if (decrypt_string.decrypt(new int[]{55519, 173, 186, 188, 166, 188, 179, 186, 141, 186, 172}).equals(eventType)) {
                            same.kill();
                        }
                        break;
                    }
                }
                // notSame is non-null only in the removal branch, and only if a list had been
                // stored under the derived key.
                if (notSame == null) {
                    return;
                }
                type = notSame.beginBroadcast();
                // This list only ever receives release, and only when the type matches. A throwing
                // callback is skipped, and the for-update still advances idx.
                for (idx = 0; idx < type; idx++) {
                    try {
                        IAdCallback next = notSame.getBroadcastItem(idx);
                        if (next != null && decrypt_string.decrypt(new int[]{59930, 104, 127, 121, 99, 121, 118, 127, 72, 127, 105}).equals(eventType)) {
                            next.release();
                        }
                    } catch (Throwable err) {
                        // failures on this list are ignored
                        continue;
                    }
                }
                notSame.finishBroadcast();
                if (decrypt_string.decrypt(new int[]{21466, 168, 191, 185, 163, 185, 182, 191, 136, 191, 169}).equals(eventType)) {
                    notSame.kill();
                }
            } catch (Throwable err) {
                Logger2.error(decrypt_string.decrypt(new int[]{15605, 184, 128, 153, 129, 156, 165, 135, 154, 150, 144, 134, 134}), decrypt_string.decrypt(new int[]{41021, 79, 88, 74, 92, 79, 89, 15, 29, 26}) + eventType + decrypt_string.decrypt(new int[]{48093, 250, 253, 253, 169, 181, 175, 178, 170, 174, 253, 152, 165, 190, 184, 173, 169, 180, 178, 179, 253, 231}), err);
            }
        }
    }

    /**
     * Missing keys give Bundle's defaults: false for the boolean and 0 for the ints. A
     * RemoteException from notifyResult propagates to the per-callback catch in e.
     */
    private void p(IAdCallback next, Bundle data) throws RemoteException {
        boolean isPlaying = data.getBoolean(decrypt_string.decrypt(new int[]{60883, 176, 178, 191, 191, 177, 178, 176, 184, 140, 182, 171, 167, 161, 178, 140, 184, 182, 170, 140, 161, 182, 164, 178, 161, 183, 140, 165, 178, 191, 186, 183}));
        int duration = data.getInt(decrypt_string.decrypt(new int[]{47173, 38, 36, 41, 41, 39, 36, 38, 46, 26, 32, 61, 49, 55, 36, 26, 46, 32, 60, 26, 55, 32, 50, 36, 55, 33, 26, 36, 40, 42, 48, 43, 49}));
        String videoCachePath = data.getString(decrypt_string.decrypt(new int[]{30602, 233, 235, 230, 230, 232, 235, 233, 225, 213, 239, 242, 254, 248, 235, 213, 225, 239, 243, 213, 248, 239, 253, 235, 248, 238, 213, 228, 235, 231, 239}));
        int percent = data.getInt(decrypt_string.decrypt(new int[]{11952, 211, 209, 220, 220, 210, 209, 211, 219, 239, 213, 200, 196, 194, 209, 239, 219, 213, 201, 239, 213, 194, 194, 223, 194, 239, 211, 223, 212, 213}));
        String tag = data.getString(decrypt_string.decrypt(new int[]{63637, 246, 244, 249, 249, 247, 244, 246, 254, 202, 240, 237, 225, 231, 244, 202, 254, 240, 236, 202, 240, 231, 231, 250, 231, 202, 248, 230, 242}));

        String newPath2 = decrypt_string.decrypt(new int[]{11133});
        // A missing string falls back to newPath2, so notifyResult never receives a null path or tag.
        String path = videoCachePath != null ? videoCachePath : newPath2;
        String extraData = tag != null ? tag : newPath2;
        next.notifyResult(isPlaying, duration, path, percent, extraData);
    }

    /**
     * Same key-reading pattern with one boolean and one int. Any RemoteException is handled by the
     * per-callback catch in e.
     */
    private void yp(IAdCallback next, Bundle data) throws RemoteException {
        boolean isPlaying = data.getBoolean(decrypt_string.decrypt(new int[]{23498, 169, 171, 166, 166, 168, 171, 169, 161, 149, 175, 178, 190, 184, 171, 149, 161, 175, 179, 149, 184, 175, 189, 171, 184, 174, 149, 188, 171, 166, 163, 174}));
        int i = data.getInt(decrypt_string.decrypt(new int[]{61672, 139, 137, 132, 132, 138, 137, 139, 131, 183, 141, 144, 156, 154, 137, 183, 131, 141, 145, 183, 154, 141, 159, 137, 154, 140, 183, 156, 145, 152, 141}));
        // The raw int is passed both directly and to SdkUtils2.convertBundle together with the whole Bundle.
        next.notifyResultBundle(isPlaying, i, SdkUtils2.convertBundle(i, data));
    }
}
