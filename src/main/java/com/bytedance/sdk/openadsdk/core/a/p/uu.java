/*
 * Registers a long list of bridge actions, each bound to its own handler instance that remembers
 * an action name, and forwards every call to the shared session as a message. invoke builds a
 * message with a fixed type, the handler's name and the page's parameters. It then returns
 * whatever the session's handleMessage returns for that message with the constant 3. The first
 * group registers each handler under the same string it carries as its name; the last group uses
 * one string for the registry key and a separate one for the name passed on.
 */
package com.bytedance.sdk.openadsdk.core.a.p;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import org.json.JSONObject;

public class uu extends Handler2<JSONObject, JSONObject> {
    /**
     * Shared by every handler from one registration, and every message goes to its handleMessage.
     */
    private AdSession yp;
    /**
     * Sent as the message name; in the first group it equals the registry key, while in the last
     * group it is decrypted separately from the key.
     */
    private String p;

    public uu(String name, AdSession session) {
        this.yp = session;
        this.p = name;
    }

    public static void p(NetworkRequest2 registry, AdSession session) {
        // name is reassigned before each registration, and each handler copies the current value
        // in its constructor, so later reassignments leave earlier handlers unchanged.
        String name = decrypt_string.decrypt(new int[]{55277, 140, 157, 157, 164, 131, 139, 130});
        // Passing the same variable as key and name keeps the two identical for this whole first
        // group, so the session sees exactly the key the page called.
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{55737, 216, 221, 240, 215, 223, 214});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{38260, 4, 24, 21, 13, 21, 22, 24, 17, 43, 7, 0, 13, 24, 17});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{5986, 5, 7, 22, 54, 7, 15, 18, 14, 3, 22, 7, 43, 12, 4, 13});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{12048, 119, 117, 100, 68, 117, 93, 113, 121, 81, 116, 99});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{21396, 253, 231, 194, 253, 241, 227, 245, 246, 248, 241});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{7214, 73, 75, 90, 125, 77, 92, 75, 75, 64, 125, 71, 84, 75});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{42960, 183, 181, 164, 147, 188, 191, 163, 181, 146, 165, 164, 164, 191, 190, 153, 190, 182, 191});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{38690, 69, 71, 86, 116, 77, 78, 87, 79, 71});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{48873, 155, 140, 132, 134, 159, 140, 165, 134, 136, 141, 128, 135, 142});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{49576, 219, 205, 198, 204, 250, 205, 223, 201, 218, 204});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{56, 75, 77, 90, 75, 91, 74, 81, 90, 93, 103, 89, 72, 72, 103, 89, 92});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{13479, 195, 200, 208, 201, 203, 200, 198, 195, 248, 198, 215, 215, 248, 198, 195});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{38697, 74, 72, 71, 74, 76, 69, 118, 77, 70, 94, 71, 69, 70, 72, 77, 118, 72, 89, 89, 118, 72, 77});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{29916, 169, 178, 175, 169, 190, 175, 191, 174, 181, 190, 185, 131, 189, 172, 172, 131, 189, 184});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{36202, 6, 11, 4, 14, 25, 9, 11, 26, 15, 53, 9, 6, 3, 9, 1});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{14702, 13, 2, 7, 13, 5, 43, 24, 11, 0, 26});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{1481, 187, 172, 167, 173, 172, 187, 141, 160, 173, 143, 160, 167, 160, 186, 161});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{52537, 93, 64, 87, 88, 84, 80, 90, 109, 75, 88, 90, 82});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{45969, 226, 250, 248, 225, 199, 248, 245, 244, 254});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{38468, 41, 49, 48, 33, 18, 45, 32, 33, 43});
        registry.addHandler(name, new uu(name, session));
        name = decrypt_string.decrypt(new int[]{34560, 99, 104, 97, 110, 103, 101, 86, 105, 100, 101, 111, 83, 116, 97, 116, 101});
        // Last registration whose key and name come from one variable.
        registry.addHandler(name, new uu(name, session));
        // the remaining handlers are registered under a key of their own
        name = decrypt_string.decrypt(new int[]{3860, 115, 113, 96, 87, 97, 102, 102, 113, 122, 96, 66, 125, 112, 113, 123, 71, 96, 117, 96, 113});
        // Here the key and the name come from two separate constants. The session therefore
        // identifies the call by name, not by the key the page used, and changing one constant
        // does not change the other.
        registry.addHandler(decrypt_string.decrypt(new int[]{23141, 2, 0, 17, 38, 16, 23, 23, 0, 11, 17, 51, 12, 1, 0, 10, 54, 17, 4, 17, 0}), new uu(name, session));
        name = decrypt_string.decrypt(new int[]{25038, 189, 171, 160, 170, 145, 186, 171, 163, 175, 167, 145, 190, 188, 161, 170, 187, 173, 186, 145, 167, 170, 189});
        registry.addHandler(decrypt_string.decrypt(new int[]{22463, 204, 218, 209, 219, 224, 203, 218, 210, 222, 214, 224, 207, 205, 208, 219, 202, 220, 203, 224, 214, 219, 204}), new uu(name, session));
        name = decrypt_string.decrypt(new int[]{20356, 227, 225, 240, 201, 229, 240, 225, 246, 237, 229, 232, 201, 225, 240, 229});
        registry.addHandler(decrypt_string.decrypt(new int[]{58449, 54, 52, 37, 28, 48, 37, 52, 35, 56, 48, 61, 28, 52, 37, 48}), new uu(name, session));
        name = decrypt_string.decrypt(new int[]{42855, 2, 9, 3, 4, 6, 21, 3, 56, 11, 8, 6, 3});
        registry.addHandler(decrypt_string.decrypt(new int[]{61828, 225, 234, 224, 231, 229, 246, 224, 219, 232, 235, 229, 224}), new uu(name, session));
        name = decrypt_string.decrypt(new int[]{19644, 204, 221, 201, 207, 217, 235, 217, 222, 234, 213, 217, 203});
        registry.addHandler(decrypt_string.decrypt(new int[]{53030, 86, 71, 83, 85, 67, 113, 67, 68, 112, 79, 67, 81}), new uu(name, session));
        name = decrypt_string.decrypt(new int[]{13713, 225, 240, 228, 226, 244, 198, 244, 243, 199, 248, 244, 230, 197, 248, 252, 244, 227, 226});
        registry.addHandler(decrypt_string.decrypt(new int[]{52693, 165, 180, 160, 166, 176, 130, 176, 183, 131, 188, 176, 162, 129, 188, 184, 176, 167, 166}), new uu(name, session));
        name = decrypt_string.decrypt(new int[]{10241, 118, 100, 99, 119, 104, 100, 118, 94, 117, 104, 108, 100, 94, 117, 115, 96, 98, 106});
        registry.addHandler(decrypt_string.decrypt(new int[]{32635, 12, 30, 25, 13, 18, 30, 12, 36, 15, 18, 22, 30, 36, 15, 9, 26, 24, 16}), new uu(name, session));
        name = decrypt_string.decrypt(new int[]{30484, 117, 112, 93, 122, 114, 123, 71, 96, 117, 103, 124});
        // Each of these handlers still forwards through the same session and the same invoke path
        // as the first group.
        registry.addHandler(decrypt_string.decrypt(new int[]{62464, 97, 100, 73, 110, 102, 111, 83, 116, 97, 115, 104}), new uu(name, session));
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        // A new message object is built per call, so repeated or concurrent calls through one
        // handler share no message state.
        AdSession.Message message = new AdSession.Message();
        // Every handler in this class uses this same type constant; only the name and params
        // differ between actions.
        message.type = decrypt_string.decrypt(new int[]{28139, 136, 138, 135, 135});
        message.name = this.p;
        // The page's parameters are passed through as received, including null, with no checking
        // here, so any validation is left to the session.
        message.params = params;
        // The session's return value, which may be null, becomes the bridge result; the constant 3
        // is passed unchanged for every action.
        return this.yp.handleMessage(message, 3);
    }
}
