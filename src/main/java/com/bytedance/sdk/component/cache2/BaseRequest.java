package com.bytedance.sdk.component.cache2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base implementation of request handling. Parses incoming JSON messages, dispatches them
 * to the appropriate {@link RequestExecutor} based on the request body identifier and
 * sends the results back as outgoing messages.
 */
public abstract class BaseRequest {

    /** The Android context used for request execution. */
    protected Context context;

    /** The JSON converter used to serialize data. */
    protected JsonConverter config;

    /** The main request executor for this request. */
    RequestExecutor handler;

    /** Optional monitor for reporting request success/failure statistics. */
    protected Monitor listener;

    /** Handler bound to the main looper for posting work to the main thread. */
    protected Handler uiHandler;

    /** The method tag identifying this request's primary executor. */
    protected String tag;

    /** Flag indicating whether this request has been destroyed and should reject new operations. */
    protected volatile boolean destroyed = false;

    /** Map of additional executors keyed by the request body identifier. */
    private final Map<String, RequestExecutor> handlerMap = new HashMap<>();


    /**
     * Bound to the main looper whatever thread constructs this, so the parse and dispatch posted
     * by invokeMethod always run on the main thread.
     */
    protected BaseRequest() {
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Receives a raw JSON message, parses it into a {@link RequestInfo2} on the main thread
     * and dispatches it for execution.
     * @param response the raw JSON message string
     */
    protected void invokeMethod(final String response) {
        if (destroyed) {
            return;
        }
        Logger2.info(decrypt_string.decrypt(new int[]{6376, 186, 141, 139, 141, 129, 158, 141, 140, 200, 139, 137, 132, 132, 210, 200}) + response);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because release() can set the flag after the post but before this
                // runnable runs.
                if (destroyed) {
                    return;
                }
                // Stays null if parseResult throws or returns null; no response is sent then,
                // since there is no request to answer.
                RequestInfo2 requestInfo = null;
                try {
                    requestInfo = parseResult(new JSONObject(response));
                } catch (Exception e) {
                    Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{12504, 157, 160, 187, 189, 168, 172, 177, 183, 182, 248, 172, 176, 170, 183, 175, 182, 248, 175, 176, 177, 180, 189, 248, 168, 185, 170, 171, 177, 182, 191, 248, 190, 173, 182, 187, 172, 177, 183, 182, 246}), e);
                }
                if (RequestInfo2.isInvalid(requestInfo)) {
                    Logger2.info(decrypt_string.decrypt(new int[]{2132, 22, 45, 116, 36, 53, 39, 39, 116, 61, 58, 34, 53, 56, 61, 48, 116, 55, 53, 56, 56, 110, 116}) + requestInfo);
                    if (requestInfo != null) {
                        // The error code reuses the type carried by the invalid request info.
                        sendResponse(LogFormatter.formatError(new RequestException(requestInfo.type, decrypt_string.decrypt(new int[]{38446, 104, 79, 71, 66, 75, 74, 14, 90, 65, 14, 94, 79, 92, 93, 75, 14, 71, 64, 88, 65, 77, 79, 90, 71, 65, 64, 0}))), requestInfo);
                    }
                    return;
                }
                dispatchResult(requestInfo);
            }
        });
    }

    /**
     * Dispatches a parsed request to the appropriate {@link RequestExecutor} based on the
     * request's body identifier. Finds the matching executor, executes it
     * and sends the result back.
     * @param requestInfo the parsed request to dispatch
     */
    protected final void dispatchResult(RequestInfo2 requestInfo) {
        if (destroyed) {
            return;
        }
        // A null name drops the request silently, with no response and no report.
        String tagName = getName();
        if (tagName == null) {
            return;
        }
        // A null or empty body, or one equal to tag, selects the primary handler; any other body
        // must be registered in handlerMap.
        RequestExecutor executor = findHandler(requestInfo.body);

        if (executor == null) {
            Logger2.warn(decrypt_string.decrypt(new int[]{31115, 217, 238, 232, 238, 226, 253, 238, 239, 171, 232, 234, 231, 231, 171, 252, 226, 255, 227, 171, 254, 229, 224, 229, 228, 252, 229, 171, 229, 234, 230, 238, 248, 251, 234, 232, 238, 167, 171}) + requestInfo);
            if (listener != null) {
                // Report code 2 is used both here and for a null result; parseResult uses 3 for an
                // unknown name and 1 for a JSON error.
                listener.report(getName(), requestInfo.name, 2);
            }
            String errorMessage = decrypt_string.decrypt(new int[]{15709, 19, 60, 48, 56, 46, 45, 60, 62, 56, 125}) + requestInfo.body + decrypt_string.decrypt(new int[]{63960, 248, 173, 182, 179, 182, 183, 175, 182, 246});
            // Error code -4 marks a missing executor and -2 a null result; both still produce a
            // response so the sender is answered.
            sendResponse(LogFormatter.formatError(new RequestException(-4, errorMessage)), requestInfo);
            return;
        }

        // A fresh context is built for every dispatch, so executors never share one between
        // requests.
        RequestContext runtime = new RequestContext();
        runtime.name = tagName;
        runtime.context = context;
        runtime.handler = executor;

        try {
            RequestExecutor.Result2 result = executor.execute(requestInfo, runtime);

            // A non-null result with success false sends no response here but is still reported as
            // completed.
            if (result != null) {
                if (result.success) {
                    sendResponse(result.message, requestInfo);
                }
                if (listener != null) {
                    listener.report(getName(), requestInfo.name);
                }
            } else {
                Logger2.warn(decrypt_string.decrypt(new int[]{29121, 147, 164, 162, 164, 168, 183, 164, 165, 225, 162, 160, 173, 173, 225, 163, 180, 181, 225, 175, 174, 181, 225, 179, 164, 166, 168, 178, 181, 164, 179, 164, 165, 237, 225}) + requestInfo);
                if (listener != null) {
                    listener.report(getName(), requestInfo.name, 2);
                }
                String errorMessage = decrypt_string.decrypt(new int[]{27320, 254, 205, 214, 219, 204, 209, 215, 214, 152}) + requestInfo.name + decrypt_string.decrypt(new int[]{33097, 105, 32, 58, 105, 39, 38, 61, 105, 59, 44, 46, 32, 58, 61, 44, 59, 44, 45, 103});
                sendResponse(LogFormatter.formatError(new RequestException(-2, errorMessage)), requestInfo);
            }
        } catch (Exception e) {
            // Any exception from execute becomes an error response, so a throwing executor still
            // answers the request.
            Logger2.warnWithThrowable(decrypt_string.decrypt(new int[]{52007, 68, 70, 75, 75, 7, 65, 78, 73, 78, 84, 79, 66, 67, 7, 80, 78, 83, 79, 7, 66, 85, 85, 72, 85, 11, 7}) + requestInfo, e);
            sendResponse(LogFormatter.formatError(e), requestInfo);
        }
    }

    /**
     * Called with the reply envelope of a request (its answer or its error).
     * The default implementation passes the envelope to {@link #log(String)}.
     * @param error       the envelope string
     * @param requestInfo the request that caused the error
     */
    protected void onRequestError(String error, RequestInfo2 requestInfo) {
        log(error);
    }

    /**
     * Releases all executors and pending main-thread work held by this request.
     * After calling this method, the request will not process any new data.
     */
    protected void release() {
        // init() must have run first, because handler is only assigned there.
        handler.clear();
        for (RequestExecutor executor : handlerMap.values()) {
            executor.clear();
        }
        // A null token removes every pending runnable, including parses queued by invokeMethod.
        uiHandler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    /**
     * Binds this request to the given builder and initializes the main {@link RequestExecutor}.
     * @param builder    the request builder containing the request configuration
     * @param urlRouter  the URL router passed to the main executor
     */
    final void init(RequestBuilder builder, UrlRouter urlRouter) {
        // Fields are assigned before setup(), so a subclass sees context, config, listener,
        // handler and tag already set.
        this.context = getContext(builder);
        this.config = builder.transport;
        this.listener = builder.monitor;
        this.handler = new RequestExecutor(builder, this, urlRouter);
        this.tag = builder.method;
        setup(builder);
    }

    /**
     * Serializes the data with the configured {@link JsonConverter} and passes an
     * outgoing message carrying the given identifier and the data to {@link #log(String)}.
     * @param identifier the message identifier
     * @param data       the data object to serialize
     */
    final <T> void logAndDispatch(String identifier, T data) {
        if (destroyed) {
            return;
        }
        // Needs init() to have set config; a null data value yields the converter's fixed string,
        // not a serialized object.
        String message = config.toJson(data);
        Logger2.info(decrypt_string.decrypt(new int[]{47018, 249, 207, 196, 206, 195, 196, 205, 138, 192, 217, 138, 207, 220, 207, 196, 222, 144, 138}) + identifier);
        log(decrypt_string.decrypt(new int[]{26174, 69, 28, 97, 97, 83, 77, 89, 97, 74, 71, 78, 91, 28, 4, 28, 91, 72, 91, 80, 74, 28, 18, 28, 97, 97, 91, 72, 91, 80, 74, 97, 87, 90, 28, 4, 28}) + identifier + decrypt_string.decrypt(new int[]{34617, 27, 21, 27, 102, 102, 73, 88, 75, 88, 84, 74, 27, 3}) + message + decrypt_string.decrypt(new int[]{7100, 193}));
    }

    /**
     * Sends a response message back for the given request.
     * Does nothing if the request has no path.
     * @param message     the response message string to send
     * @param requestInfo the original request that this response is for
     */
    final void sendResponse(String message, RequestInfo2 requestInfo) {
        if (destroyed) {
            return;
        }
        // Requests with a null or empty path get no response; the message is only logged.
        if (TextUtils.isEmpty(requestInfo.path)) {
            Logger2.info(decrypt_string.decrypt(new int[]{41265, 115, 72, 17, 65, 80, 66, 66, 88, 95, 86, 17, 91, 66, 17, 82, 80, 93, 93, 83, 80, 82, 90, 17, 85, 68, 84, 17, 69, 94, 17, 84, 92, 65, 69, 72, 17, 82, 80, 93, 93, 83, 80, 82, 90, 11, 17}) + message);
            return;
        }

        // The format check throws only in debug mode; otherwise a malformed message continues and
        // falls back to an empty object below.
        if (!message.startsWith(decrypt_string.decrypt(new int[]{18962, 105})) || !message.endsWith(decrypt_string.decrypt(new int[]{45986, 223}))) {
            Logger2.rethrowIfDebug(new IllegalArgumentException(decrypt_string.decrypt(new int[]{39625, 128, 165, 165, 172, 174, 168, 165, 233, 170, 168, 165, 165, 171, 168, 170, 162, 233, 173, 168, 189, 168, 243, 233}) + message));
        }
        Logger2.info(decrypt_string.decrypt(new int[]{37746, 59, 28, 4, 29, 25, 27, 28, 21, 82, 24, 1, 82, 17, 19, 30, 30, 16, 19, 17, 25, 72, 82}) + requestInfo.path);

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(message);
        } catch (Exception e) {
            // Fallback keeps the reply going, so an unparseable message still produces an envelope
            // carrying the path.
            jsonObj = new JSONObject();
        }

        // The envelope has three keys: a fixed message type, the request's path and the parsed
        // message object.
        onRequestError(Builder.create()
                .put(decrypt_string.decrypt(new int[]{6657, 94, 94, 108, 114, 102, 94, 117, 120, 113, 100}), decrypt_string.decrypt(new int[]{27282, 241, 243, 254, 254, 240, 243, 241, 249}))
                .put(decrypt_string.decrypt(new int[]{19570, 45, 45, 17, 19, 30, 30, 16, 19, 17, 25, 45, 27, 22}), requestInfo.path)
                .put(decrypt_string.decrypt(new int[]{35168, 63, 63, 16, 1, 18, 1, 13, 19}), jsonObj)
                .build(), requestInfo);
    }

    /**
     * Parses the incoming JSON into a {@link RequestInfo2} object.
     * Extracts all relevant fields (url, method, name, host, path, body, data) and
     * looks up the current request's configured name.
     * @param responseJson the raw incoming JSON
     * @return the parsed request info, {@code null} if destroyed or the name is unknown,
     *         or an invalid request info if a required field is missing
     */
    private RequestInfo2 parseResult(final JSONObject responseJson) {
        if (destroyed) {
            // Null here is handled by invokeMethod the same way as a failed parse.
            return null;
        }
        // Path and name use optString before the required fields, so the fallback at the end can
        // still carry the path.
        String pathStr = responseJson.optString(decrypt_string.decrypt(new int[]{20155, 228, 228, 216, 218, 215, 215, 217, 218, 216, 208, 228, 210, 223}));
        String requestName = responseJson.optString(decrypt_string.decrypt(new int[]{26379, 109, 126, 101, 104}));
        String currentName = getName();
        if (currentName == null) {
            if (listener != null) {
                listener.report(null, null, 3);
            }
            return null;
        }

        // Holds the key first and is then overwritten with its value; getString throws if the key
        // is absent, which leads to the fallback.
        String methodStr = decrypt_string.decrypt(new int[]{9304, 7, 7, 53, 43, 63, 7, 44, 33, 40, 61});
        String hostKey = decrypt_string.decrypt(new int[]{3586, 114, 99, 112, 99, 111, 113});
        // Kept as the host value when the key is absent.
        String hostStr = decrypt_string.decrypt(new int[]{51694});

        try {
            methodStr = responseJson.getString(methodStr);

            // The value may be an object, a string or another type
            try {
                Object o = responseJson.opt(hostKey);
                if (o != null) {
                    if (o instanceof JSONObject) {
                        hostStr = String.valueOf((JSONObject) o);
                    } else if (o instanceof String) {
                        hostStr = (String) o;
                    } else {
                        // JSONObject.NULL and numbers arrive here and become their string form.
                        hostStr = String.valueOf(o);
                    }
                }
            } catch (Throwable t) {
                hostStr = responseJson.optString(hostKey);
            }
            // The url is required; a missing url throws JSONException, reports code 1 and returns
            // the fallback.
            String urlStr = responseJson.getString(decrypt_string.decrypt(new int[]{56395, 1, 24, 24, 15, 0}));
            String bodyStr = responseJson.optString(decrypt_string.decrypt(new int[]{2813, 147, 156, 144, 152, 142, 141, 156, 158, 152}));
            String dataStr = responseJson.optString(decrypt_string.decrypt(new int[]{1183, 192, 192, 246, 249, 237, 254, 242, 250, 192, 234, 237, 243}));
            return RequestInfo2.builder()
                    .url(urlStr)
                    .method(methodStr)
                    .name(requestName)
                    .host(hostStr)
                    .path(pathStr)
                    .body(bodyStr)
                    .data(dataStr)
                    .build();
        } catch (JSONException e) {
            Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{63353, 63, 24, 16, 21, 28, 29, 89, 13, 22, 89, 26, 11, 28, 24, 13, 28, 89, 26, 24, 21, 21, 87}), e);
            if (listener != null) {
                listener.report(currentName, requestName, 1);
            }
        }
        // Reached only after a JSONException; the fallback keeps the path so invokeMethod can
        // still send an error response.
        return RequestInfo2.create(pathStr, -1);
    }

    /**
     * Finds the appropriate {@link RequestExecutor} for the given body identifier.
     * Returns the primary handler if the body is empty or matches its tag, otherwise looks up
     * the handler in the additional handlers map.
     * @param body the request body identifier used to look up the handler
     * @return the matching executor, or {@code null} if none found
     */
    private RequestExecutor findHandler(String body) {
        if (TextUtils.equals(body, tag) || TextUtils.isEmpty(body)) {
            return handler;
        }
        return handlerMap.get(body);
    }

    /**
     * Returns the current request name.
     * @return the request name, or {@code null} if unknown
     */
    protected abstract String getName();

    /**
     * Returns the Android context associated with this request from the builder.
     * Used to populate the {@link RequestContext} passed to executors.
     * @param builder the request builder containing the context configuration
     * @return the resolved context
     */
    protected abstract Context getContext(RequestBuilder builder);

    /**
     * Called at the end of {@link #init} for subclass setup.
     * @param builder the request builder
     */
    protected abstract void setup(RequestBuilder builder);

    /**
     * Receives each outgoing message built by this class.
     * @param message the message
     */
    protected abstract void log(String message);

}
