/*
 * Converts loosely typed payloads into beans by passing them through Gson twice: the object is
 * turned into a JSON tree or text, then read as the requested class. One shared Gson instance
 * serves every method, and both list helpers end in jsonToList.
 */
package com.belvelor.xingkong.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. The response data arrive as HttpResponse<Object> (maps and lists parsed by Gson),
 * so they are turned back into a tree and read as the wanted bean.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T responseToBean(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        // A String is parsed as JSON text; anything else, such as maps from an earlier parse,
        // becomes a tree directly.
        JsonElement tree = data instanceof String ? GSON.fromJson((String) data, JsonElement.class) : GSON.toJsonTree(data);
        return GSON.fromJson(tree, clazz);
    }

    public static <T> List<T> responseToList(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        return jsonToList(data instanceof String ? (String) data : GSON.toJson(data), clazz);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Reading a list of JsonElement first and then each element with the Class keeps the
        // element types concrete; empty input gives null here and so an empty list.
        List<JsonElement> elements = GSON.fromJson(json, new TypeToken<List<JsonElement>>() {
        }.getType());
        if (elements != null) {
            for (JsonElement element : elements) {
                list.add(GSON.fromJson(element, clazz));
            }
        }
        return list;
    }

    public static <T> List<T> gsonToList(String json, Class<T> clazz) {
        return jsonToList(json, clazz);
    }
}
