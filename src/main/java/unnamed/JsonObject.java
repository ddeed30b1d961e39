/*
 * Wraps an org.json JSONObject so that callers build and read messages while catching only
 * AppException. A JSON message can be parsed from text with the String constructor, read through
 * the typed getters, or built through the chained put overloads and turned back into text with
 * toString. Nested values come back wrapped in JsonArray or JsonObject that share the underlying
 * org.json data.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObject {

    private final JSONObject json;
    public JsonObject() {
        this.json = new JSONObject();
    }

    /**
     * Text that is not a valid JSON object makes the JSONException surface as AppException, so no
     * instance is created.
     */
    public JsonObject(String text) throws AppException {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    /**
     * Keeps the given reference, so the wrapper and the nested JSONObject of its parent stay the
     * same data.
     */
    JsonObject(JSONObject json) {
        this.json = json;
    }

    /**
     * A missing key, or a value that org.json cannot return as the requested type, raises
     * AppException. The same applies to each getter below.
     */
    public final String getString(String key) throws AppException {
        try {
            return this.json.getString(key);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public final int getInt(String key) throws AppException {
        try {
            return this.json.getInt(key);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public final long getLong(String key) throws AppException {
        try {
            return this.json.getLong(key);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public final boolean getBoolean(String key) throws AppException {
        try {
            return this.json.getBoolean(key);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public final JsonArray getArray(String key) throws AppException {
        try {
            return new JsonArray(this.json.getJSONArray(key));
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    /**
     * Returns the nested object stored under the key.
     */
    public final JsonObject getMessage(String key) throws AppException {
        try {
            return new JsonObject(this.json.getJSONObject(key));
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    /**
     * Never throws, so it can be used to test for optional keys before calling a getter that would
     * fail.
     */
    public final boolean has(String key) {
        return this.json.has(key);
    }

    /**
     * Each put overload stores or replaces the key and returns this, so a request can be built in
     * one chained expression.
     */
    public final JsonObject put(String key, int value) throws AppException {
        try {
            this.json.put(key, value);
        } catch (JSONException e) {
            throw new AppException(e);
        }
        return this;
    }

    public final JsonObject put(String key, String value) throws AppException {
        try {
            this.json.put(key, value);
        } catch (JSONException e) {
            throw new AppException(e);
        }
        return this;
    }

    public final JsonObject put(String key, boolean value) throws AppException {
        try {
            this.json.put(key, value);
        } catch (JSONException e) {
            throw new AppException(e);
        }
        return this;
    }

    /**
     * Stores the array's own JSONArray, so later puts on that JsonArray also appear in this
     * object.
     */
    public final JsonObject put(String key, JsonArray value) throws AppException {
        try {
            this.json.put(key, value.json);
        } catch (JSONException e) {
            throw new AppException(e);
        }
        return this;
    }

    /**
     * Produces the JSON text of the whole object, including nested values.
     */
    public final String toString() {
        return this.json.toString();
    }

}
