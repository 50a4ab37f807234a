/*
 * Builds analytics event requests for an ad SDK and queues them in SharedPreferences through
 * helper use-case classes. The Context constructor must run at least once: it sets the class-wide
 * storage and bundle ID, and on the first assignment of storage it replays events already held
 * there. Each instance keeps its own parent and fallback request IDs and a step counter, while
 * storage and bundle ID are static and shared by all instances. Publisher, cabinet, placement and
 * ad format are copied into every event this instance makes.
 */
package dortanex.tech.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.Map;

import adnetwork.payload.EventRequestFactory;
import adnetwork.payload.JsonPreferencesStorage;

import okhttp3.Request;

import dortanex.tech.analytics.domain.models.EventRequest;
import dortanex.tech.analytics.domain.usecases.EventRequestBuilder;
import dortanex.tech.analytics.domain.usecases.EventSender;
import dortanex.tech.analytics.domain.usecases.FailedRequestStore;
import dortanex.tech.analytics.domain.usecases.StoredEventsReader;
import dortanex.tech.unfiled.AnalyticPayload;

public class EventsService {

    /**
     * Static and shared by all instances; only the Context constructor sets it, and makeEvent does
     * nothing while it is null.
     */
    private static String bundleID;
    /**
     * Preference store for queued requests, assigned once by the first Context constructor; later
     * Context constructors keep the existing one.
     */
    private static SharedPreferences storage;

    /**
     * Fixed per instance and sent with every event this instance makes, so those events share one
     * parent ID.
     */
    private final String parentRequestID;
    /**
     * Fallback request ID used when the payload carries an empty requestID.
     */
    private final String randomRequestID;

    /**
     * Counts events made by this instance; it starts at 0, so the first event carries step 1.
     */
    private int step;
    public String placementName;
    public String cabinetName;
    public String publisherID;
    public String adFormat;

    private static final String TAG = "adsdk-event-service";


    /**
     * Leaves the static bundle ID and storage untouched, so events made here are dropped unless a
     * Context-based instance has already run.
     */
    public EventsService() {
        parentRequestID = generateRandomRequestID();
        randomRequestID = generateRandomRequestID();
    }
    public EventsService(Context context) {
        // Only the first Context-based construction opens storage and replays stored events;
        // storage must be set before sendExistedEvents reads it.
        if (storage == null) {
            setStorage(context.getSharedPreferences(decrypt_string.decrypt(new int[]{0x78b0 , 0xe3 , 0xc3 , 0xc0 , 0xde , 0xd5 , 0xc4 , 0xf5 , 0xc6 , 0xd5 , 0xde , 0xc4 , 0xe3 , 0xc4 , 0xdf , 0xc2 , 0xd1 , 0xd7 , 0xd5}), Context.MODE_PRIVATE));
            sendExistedEvents();
        }
        if (bundleID == null) setBundleID(context.getPackageName());
        parentRequestID = generateRandomRequestID();
        randomRequestID = generateRandomRequestID();
    }


    /**
     * making an event
     * @param eventCode - the predefined event code
     * @param analyticPayload - request ids depending on different track steps
     * @param reason - if something is wrong, include a reason for it
     * @param statusMessage - optional request status message
     */
    public void makeEvent(String eventCode, AnalyticPayload analyticPayload, String reason, String statusMessage) {
        // Only the Context constructor sets bundleID, and it also ensures storage is set, so this
        // check keeps the enqueue below from using a null store.
        if (bundleID == null) return;
        // Incremented before building, so the third call on one instance sends step 3.
        setStep( step + 1 );
        // requestID must be non-null; an empty one falls back to this instance's random ID.
        String reqId = analyticPayload.requestID.isEmpty() ? randomRequestID : analyticPayload.requestID;
        EventRequest eventRequest = new EventRequest(reqId, analyticPayload.drumRequestID, parentRequestID, eventCode, step, reason, statusMessage, bundleID, publisherID, placementName, cabinetName, adFormat);
        Log.i(decrypt_string.decrypt(new int[]{0x7a06 , 0x75 , 0x75 , 0x76 , 0x68 , 0x63 , 0x72 , 0x2b , 0x63 , 0x70 , 0x63 , 0x68 , 0x72 , 0x2b , 0x75 , 0x63 , 0x74 , 0x70 , 0x6f , 0x65 , 0x63}), decrypt_string.decrypt(new int[]{0xae52 , 0x2 , 0x20 , 0x37 , 0x22 , 0x33 , 0x20 , 0x37 , 0x36 , 0x72 , 0x37 , 0x24 , 0x37 , 0x3c , 0x26 , 0x68 , 0x72}) + eventRequest);
        EventRequestFactory requestFactory = new EventRequestFactory();
        JsonPreferencesStorage jsonEventRequestStorage = new JsonPreferencesStorage();
        Request request = new EventRequestBuilder(requestFactory).buildRequest(eventRequest);
        // When the builder returns null, nothing is queued and the step increment above still
        // stands.
        if (request == null) return;
        new FailedRequestStore(storage, jsonEventRequestStorage).enqueue(request);
    }



    /**
     * sends existed events
     */
    private void sendExistedEvents() {
        EventRequestFactory requestFactory = new EventRequestFactory();
        JsonPreferencesStorage jsonEventRequestStorage = new JsonPreferencesStorage();
        StoredEventsReader storedEventsReader = new StoredEventsReader(jsonEventRequestStorage);
        // Each key of the returned map identifies one stored event; one EventSender is made per
        // key and given the shared request factory.
        Map<String, ?> events = storedEventsReader.read(storage);

        for (String event : events.keySet()) {
            EventSender sender = new EventSender(storage, event, jsonEventRequestStorage);
            sender.sendEvent(requestFactory);
        }
    }

    /**
     * generates a unique identifier which will be added to event request
     * @return - a unique id
     */
    private String generateRandomRequestID() {
        // Twelve SecureRandom bytes, each formatted with an encoded pattern and appended, give a
        // new ID per call; both constructors call this twice, so parent and fallback IDs are drawn
        // independently.
        int numBytes = 12;
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[numBytes];
        random.nextBytes(bytes);

        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < numBytes; i++) {
            hexString.append(String.format(decrypt_string.decrypt(new int[]{0x2202 , 0x27 , 0x32 , 0x30 , 0x7a}), bytes[i]));
        }

        return hexString.toString();
    }




    /**
     * setter of bundle id
     * @param newBundleID - new bundle id
     */
    private static void setBundleID(String newBundleID) {
        bundleID = newBundleID;
    }

    /**
     * setter of step
     * @param newStep - new number
     */
    private void setStep(int newStep) {
        step = newStep;
    }

    /**
     * setter of storage
     * @param newPrefs - new shared preferences
     */
    private static void setStorage(SharedPreferences newPrefs) {
        storage = newPrefs;
    }

    public void setPublisherID(String publisherID) {
        this.publisherID = publisherID;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }
}
