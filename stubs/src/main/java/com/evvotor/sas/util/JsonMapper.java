package com.evvotor.sas.util;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the "sas" ad-exchange SDK's JSON mapper: an object's own instance fields to and
 * from a JSON object of the same names.
 */
public class JsonMapper {

    public static JSONObject toJson(Object object) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                json.put(field.getName(), field.get(object));
            }
        }
        return json;
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T object = constructor.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            String name = field.getName();
            Class<?> fieldType = field.getType();
            if (fieldType == int.class || fieldType == Integer.class) {
                field.set(object, json.getInt(name));
            } else if (fieldType == long.class || fieldType == Long.class) {
                field.set(object, json.getLong(name));
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                field.set(object, json.getBoolean(name));
            } else if (fieldType == String.class) {
                field.set(object, json.getString(name));
            }
        }
        return object;
    }
}
