/*
 * One shared Gson instance maps backend JSON text onto response beans, with one method per
 * response type, each a single fromJson call. Callers pass the string from HttpsUtil straight in,
 * usually inside the same try block as the request.
 */
package pub.pub.umbrella.util;

import com.google.gson.Gson;

import pub.pub.umbrella.bean.CodeResponse;
import pub.pub.umbrella.bean.LockStateResponse;
import pub.pub.umbrella.bean.MarkerInfoResponse;
import pub.pub.umbrella.bean.SingleTravelResponse;
import pub.pub.umbrella.bean.TravelResponse;
import pub.pub.umbrella.bean.UnlockResponse;
import pub.pub.umbrella.bean.UpdateResponse;
import pub.pub.umbrella.bean.UserResponse;

/**
 * Turns the backend's JSON answers into beans. Malformed text throws, and callers treat that as a
 * network error.
 */
public class JsonParser {
    /**
     * Gson instances are thread-safe, so this one static instance can serve the background threads
     * of several screens at once.
     */
    private static final Gson gson = new Gson();

    /**
     * Fields absent from the JSON keep their Java defaults: false for success, null for msg and
     * data, 0 for numbers.
     */
    public static CodeResponse getCodeResponse(String json) {
        return gson.fromJson(json, CodeResponse.class);
    }

    public static UserResponse getUserResponse(String json) {
        return gson.fromJson(json, UserResponse.class);
    }

    public static MarkerInfoResponse getMarkerInfoResponse(String json) {
        return gson.fromJson(json, MarkerInfoResponse.class);
    }

    public static UpdateResponse getUpdateResponse(String json) {
        return gson.fromJson(json, UpdateResponse.class);
    }

    public static UnlockResponse getUnlockResponse(String json) {
        return gson.fromJson(json, UnlockResponse.class);
    }

    public static LockStateResponse getLockStateResponse(String json) {
        return gson.fromJson(json, LockStateResponse.class);
    }

    public static SingleTravelResponse getSingleTravelResponse(String json) {
        return gson.fromJson(json, SingleTravelResponse.class);
    }

    public static TravelResponse getTravelResponse(String json) {
        return gson.fromJson(json, TravelResponse.class);
    }
}
