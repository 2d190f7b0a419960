/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.network.request;

import com.deezer.sdk.model.PaginatedList;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One Deezer API call: a path relative to the API base URL, query parameters, and the model the
 * JSON body parses into. Built by DeezerRequestFactory.
 */
public class DeezerRequest {
    private static final Gson GSON = new Gson();

    private final String path;
    private final Class<?> type;
    private final boolean list;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object id;

    /**
     * When list is true the body's "data" array parses into a PaginatedList of type, otherwise the
     * whole body parses into one type.
     */
    DeezerRequest(String path, Class<?> type, boolean list) {
        this.path = path;
        this.type = type;
        this.list = list;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Adds a query parameter; adding the same name again replaces its value.
     */
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    /**
     * Parses a response body into this request's result. Throws when the body is not a JSON
     * object, is an API {"error": {...}} reply, or lacks the "data" array or "id" expected here.
     */
    public Object parse(String body) throws Exception {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        JsonElement error = json.get("error");
        if (error != null) {
            throw new Exception("Deezer API error: " + describe(error));
        }
        if (list) {
            JsonElement data = json.get("data");
            if (data == null || !data.isJsonArray()) {
                throw new Exception("Unexpected Deezer response for " + path + ": no data array");
            }
            PaginatedList<Object> result = new PaginatedList<>();
            for (JsonElement item : data.getAsJsonArray()) {
                result.add(GSON.fromJson(item, type));
            }
            return result;
        }
        if (!json.has("id")) {
            throw new Exception("Unexpected Deezer response for " + path + ": no id");
        }
        return GSON.fromJson(json, type);
    }

    /**
     * "type: message" for the usual error object, the raw JSON otherwise.
     */
    private static String describe(JsonElement error) {
        if (error.isJsonObject()) {
            JsonObject object = error.getAsJsonObject();
            JsonElement type = object.get("type");
            JsonElement message = object.get("message");
            if (type != null && message != null) {
                return type.getAsString() + ": " + message.getAsString();
            }
        }
        return error.toString();
    }
}
