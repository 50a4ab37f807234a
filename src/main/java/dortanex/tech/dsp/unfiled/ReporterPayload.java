/*
 * Immutable pair of a request ID and a drum request ID.
 */
package dortanex.tech.dsp.unfiled;

import com.common.decrypt_string;

public class ReporterPayload {

    public final String requestID;
    public final String drumRequestID;

    public ReporterPayload(String requestID){
        this.requestID = requestID;
        // Without a second argument the drum request ID is a fixed decoded default.
        this.drumRequestID = decrypt_string.decrypt(new int[]{ 56897 });
    }

    public ReporterPayload(String requestID, String drumRequestID){
        this.requestID = requestID;
        this.drumRequestID = drumRequestID;
    }
}
