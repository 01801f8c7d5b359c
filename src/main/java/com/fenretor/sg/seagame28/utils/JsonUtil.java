package com.fenretor.sg.seagame28.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads JSON text into model objects. Text that is not JSON of the asked shape gives null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T convertObjectFromJsonString(String json, Class<T> clss) {
        try {
            return GSON.fromJson(json, clss);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> convertArrayFromJsonString(String json, Class<T> clss) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clss).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
