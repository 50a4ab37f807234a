/*
 * AdException is a plain value object, not a Throwable, that carries an error code, a message, a
 * map of extra details, an optional cause string and a stack snapshot taken when it is built. The
 * constructors fill the final fields, and only the cause can be changed afterwards, through
 * setCaused. getDescription maps the code to a fixed text, and toJSONString and toString bundle
 * all the fields into one string for logging or reporting. Adapters create these objects and hand
 * them to listener callbacks, as the banner defaults in UnfiledMediationAdapter do.
 */
package dortanex.tech.unfiled;

import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdException {
    /**
     * Numeric error kind, matched against the AdException.Code constants in getDescription; any
     * value without a case there gets the default text.
     */
    private final int code;

    private final String message;
    private final HashMap<String, Object> externalInfo;
    /**
     * Snapshot of the calling thread's stack at construction time; because this class does not
     * extend Throwable, it is the only trace the object carries.
     */
    private final StackTraceElement[] stackTrace;
    /**
     * The only mutable field; it stays null until setCaused is called.
     */
    private String caused;

    /**
     * With only a code, the message is a fixed decrypted default and externalInfo starts as a new
     * empty map.
     */
    public AdException(int code) {
        this.code = code;
        this.message = decrypt_string.decrypt(new int[]{5271});
        externalInfo = new HashMap<>();
        // The trace is taken here, so it shows where the object was created, not where it was
        // later passed on.
        stackTrace = Thread.currentThread().getStackTrace();
    }

    public AdException(int code, String message) {
        this.code = code;
        this.message = message;
        this.externalInfo = new HashMap<>();
        stackTrace = Thread.currentThread().getStackTrace();
    }

    /**
     * The caller's map is stored by reference, so later changes the caller makes show through
     * getExternalInfo, and a null argument stays null.
     */
    public AdException(int code, String message, HashMap<String, Object> externalInfo) {
        this.code = code;
        this.message = message;
        this.externalInfo = externalInfo;
        stackTrace = Thread.currentThread().getStackTrace();
    }

    public AdException(int code, HashMap<String, Object> externalInfo) {
        this.code = code;
        // This default message comes from a different input than the code-only constructor's, so
        // the two defaults need not match.
        this.message = decrypt_string.decrypt(new int[]{5585});
        this.externalInfo = externalInfo;
        stackTrace = Thread.currentThread().getStackTrace();
    }

    public String getCaused() {
        return caused;
    }

    public int getCode() {
        return code;
    }

    /**
     * The text is chosen from the code alone and ignores message, so two instances with the same
     * code always describe themselves the same way. For example, code 6 takes the
     * INCORRECT_AD_UNIT_ERROR branch, while code 1 (INTERNAL_ERROR) has no case and falls to
     * default.
     */
    public String getDescription() {
        switch (code) {
            case Code.SERVER_ERROR:
                return decrypt_string.decrypt(new int[]{54237, 156, 179, 253, 184, 175, 175, 178, 175, 253, 178, 190, 190, 168, 175, 175, 184, 185, 253, 170, 181, 180, 177, 184, 253, 190, 178, 179, 179, 184, 190, 169, 180, 179, 186, 253, 169, 178, 253, 169, 181, 184, 253, 174, 184, 175, 171, 184, 175, 243});
            case Code.TIMEOUT_ERROR:
                return decrypt_string.decrypt(new int[]{42208, 161, 192, 148, 137, 141, 133, 143, 149, 148, 192, 133, 146, 146, 143, 146, 192, 136, 129, 147, 192, 143, 131, 131, 149, 146, 146, 133, 132, 206, 192, 163, 136, 133, 131, 139, 192, 137, 142, 148, 133, 146, 142, 133, 148, 192, 131, 143, 142, 142, 133, 131, 148, 137, 143, 142, 206});
            case Code.NO_CONTENT_ERROR:
                return decrypt_string.decrypt(new int[]{61745, 127, 94, 17, 82, 94, 95, 69, 84, 95, 69, 31, 17, 112, 85, 17, 70, 80, 66, 17, 95, 94, 69, 17, 87, 88, 93, 93, 84, 85, 31});
            case Code.INCORRECT_AD_UNIT_ERROR:
                return decrypt_string.decrypt(new int[]{36147, 122, 93, 80, 92, 65, 65, 86, 80, 71, 19, 82, 87, 19, 70, 93, 90, 71, 19, 86, 65, 65, 92, 65, 19, 91, 82, 64, 19, 92, 80, 80, 70, 65, 65, 86, 87, 29});
            case Code.AUTH_ERROR:
                return decrypt_string.decrypt(new int[]{49244, 29, 50, 124, 57, 46, 46, 51, 46, 124, 43, 52, 53, 48, 57, 124, 61, 41, 40, 52, 124, 52, 61, 47, 124, 51, 63, 63, 41, 46, 46, 57, 56, 114});
            case Code.DEPRECATED_ERROR:
                return decrypt_string.decrypt(new int[]{30279, 3, 34, 55, 53, 34, 36, 38, 51, 34, 35, 103, 42, 40, 35, 50, 43, 34, 103, 34, 53, 53, 40, 53, 103, 47, 38, 52, 103, 40, 36, 36, 50, 53, 53, 34, 35, 105, 103, 23, 43, 34, 38, 52, 34, 103, 50, 55, 35, 38, 51, 34, 103, 35, 34, 55, 34, 41, 35, 34, 41, 36, 46, 34, 52, 103, 46, 41, 103, 37, 50, 46, 43, 35, 105, 32, 53, 38, 35, 43, 34, 105});
            case Code.NOT_IMPLEMENTED_ERROR:
                return decrypt_string.decrypt(new int[]{15352, 181, 157, 140, 144, 151, 156, 216, 145, 139, 216, 150, 151, 140, 216, 145, 149, 136, 148, 157, 149, 157, 150, 140, 157, 156, 214});
            case Code.INIT_ERROR:
                return decrypt_string.decrypt(new int[]{23928, 49, 22, 17, 12, 17, 25, 20, 17, 2, 25, 12, 17, 23, 22, 88, 29, 10, 10, 23, 10, 86});
            default:
                return decrypt_string.decrypt(new int[]{1320, 105, 70, 8, 77, 90, 90, 71, 90, 8, 64, 73, 91, 8, 71, 75, 75, 93, 90, 90, 77, 76, 8, 65, 70, 8, 92, 64, 77, 8, 71, 88, 77, 90, 73, 92, 65, 71, 70, 8, 71, 78, 8, 92, 64, 77, 8, 123, 108, 99, 6});
        }
    }

    /**
     * Returns the stored map itself, so edits through the result change this object's details.
     */
    public HashMap<String, Object> getExternalInfo() {
        return externalInfo;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the captured array itself rather than a copy.
     */
    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }

    public void setCaused(String caused) {
        this.caused = caused;
    }

    /**
     * Builds a JSON object with five entries taken from the getters and serializes it. If any put
     * raises JSONException, it falls back to toString, so callers always get a string.
     */
    public String toJSONString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{32934, 197, 201, 194, 195}), getCode());
            jsonObject.put(decrypt_string.decrypt(new int[]{56018, 182, 183, 161, 177, 160, 187, 162, 166, 187, 189, 188}), getDescription());
            jsonObject.put(decrypt_string.decrypt(new int[]{14020, 169, 161, 183, 183, 165, 163, 161}), getMessage());
            // The raw StackTraceElement array is handed to put as is; how it appears in the output
            // is left to JSONObject.
            jsonObject.put(decrypt_string.decrypt(new int[]{6435, 80, 87, 66, 64, 72, 119, 81, 66, 64, 70}), getStackTrace());
            jsonObject.put(decrypt_string.decrypt(new int[]{17480, 43, 41, 61, 59, 45, 44}), getCaused());

            return jsonObject.toString();
        } catch (JSONException e) {
            // This fallback keeps the method from throwing, at the cost of returning a non-JSON
            // format.
            return toString();
        }
    }

    @Override
    public String toString() {
        // Java string concatenation turns a null caused or externalInfo into the text null, so
        // this never fails on unset fields. Arrays.toString expands the trace element by element.
        return decrypt_string.decrypt(new int[]{11107, 34, 7, 38, 27, 0, 6, 19, 23, 10, 12, 13, 24, 0, 12, 7, 6, 94}) + code + decrypt_string.decrypt(new int[]{5262, 162, 174, 227, 235, 253, 253, 239, 233, 235, 179, 169}) + message + "'" +
                decrypt_string.decrypt(new int[]{61054, 82, 94, 27, 6, 10, 27, 12, 16, 31, 18, 55, 16, 24, 17, 67}) + externalInfo +
                decrypt_string.decrypt(new int[]{44118, 122, 118, 37, 34, 55, 53, 61, 2, 36, 55, 53, 51, 107}) + Arrays.toString(stackTrace) +
                decrypt_string.decrypt(new int[]{41034, 102, 106, 41, 43, 63, 57, 47, 46, 119, 109}) + caused + "'" +
                '}';
    }

    /**
     * Integer codes that getDescription switches on; no constant has the value 5.
     */
    public static final class Code {
        public static final int INTERNAL_ERROR = 1;
        public static final int SERVER_ERROR = 2;
        public static final int TIMEOUT_ERROR = 3;
        public static final int NO_CONTENT_ERROR = 4;
        public static final int INCORRECT_AD_UNIT_ERROR = 6;
        public static final int AUTH_ERROR = 7;
        public static final int DEPRECATED_ERROR = 8;
        public static final int NOT_IMPLEMENTED_ERROR = 9;
        public static final int INIT_ERROR = 10;
    }

    /**
     * Plain English texts under the same names as Code; getDescription in this class does not read
     * them.
     */
    public static final class Description {
        public static final String INTERNAL_ERROR = "An error has occurred in the operation of the SDK.";
        public static final String SERVER_ERROR = "An error occurred while connecting to the server.";
        public static final String TIMEOUT_ERROR = "A timeout error has occurred. Check internet connection.";
        public static final String NO_CONTENT_ERROR = "No content. Ad was not filled.";
        public static final String INCORRECT_AD_UNIT_ERROR = "Incorrect ad unit error has occurred.";
        public static final String AUTH_ERROR = "An error while auth has occurred.";
        public static final String DEPRECATED_ERROR = "Deprecated module error has occurred. Please update dependencies in build.gradle.";
        public static final String NOT_IMPLEMENTED_ERROR = "Method is not implemented.";
        public static final String INIT_ERROR = "Initialization error.";
    }
}
