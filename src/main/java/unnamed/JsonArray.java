/*
 * Wraps an org.json JSONArray and turns every checked JSONException into AppException. Nested
 * arrays and objects come back wrapped in JsonArray or JsonObject around the same org.json
 * instance. Several methods are aliases: size and length are identical, getMessage and get call
 * getObject, and add calls put.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArray {

    /**
     * Package-visible so that JsonObject.put can store this raw array inside an object.
     */
    final JSONArray json;

    public JsonArray() {
        this.json = new JSONArray();
    }

    /**
     * Keeps the given reference, so changes made through this wrapper and through any other holder
     * of the JSONArray affect the same data.
     */
    JsonArray(JSONArray json) {
        this.json = json;
    }

    public final int size() {
        return this.json.length();
    }

    public final int length() {
        return this.json.length();
    }

    /**
     * An index out of range, or an element that is not an object, raises JSONException, which is
     * rethrown as AppException.
     */
    public final JsonObject getObject(int index) throws AppException {
        try {
            return new JsonObject(this.json.getJSONObject(index));
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public final JsonObject getMessage(int index) throws AppException {
        return this.getObject(index);
    }

    public final JsonObject get(int index) throws AppException {
        return this.getObject(index);
    }

    public final JsonArray getArray(int index) throws AppException {
        try {
            return new JsonArray(this.json.getJSONArray(index));
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public final String getString(int index) throws AppException {
        try {
            return this.json.getString(index);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    public final int getInt(int index) throws AppException {
        try {
            return this.json.getInt(index);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    /**
     * Returns the raw org.json element, which may itself be a JSONObject or JSONArray rather than
     * one of the wrappers.
     */
    public final Object getValue(int index) throws AppException {
        try {
            return this.json.get(index);
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }

    /**
     * Appends to the end and returns this, so calls can be chained.
     */
    public final JsonArray put(int value) {
        this.json.put(value);
        return this;
    }

    public final JsonArray add(int value) {
        return this.put(value);
    }

}
