/*
 * AnalyticPayload holds two request identifiers in final fields. Null arguments are replaced with
 * a decrypted default, so neither field is ever null after construction.
 */
package dortanex.tech.unfiled;

import com.common.decrypt_string;

public class AnalyticPayload {

    public final String requestID;
    public final String drumRequestID;

    public AnalyticPayload() {
        this.requestID = decrypt_string.decrypt(new int[]{60979});
        this.drumRequestID = requestID;
    }

    public AnalyticPayload(String requestID, String drumRequestID) {
        // A single default is shared by both fields when either argument is null.
        String defaultValue = decrypt_string.decrypt(new int[]{18389});

        this.requestID = requestID == null ? defaultValue : requestID;
        this.drumRequestID = drumRequestID == null ? defaultValue : drumRequestID;
    }
}
