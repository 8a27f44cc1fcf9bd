// Stand-in for the Firebase Realtime Database, which is not served: one node of the JSON tree
// (object, array, string, number, boolean or null) under its key.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The children in the JSON's key order; an array's children are keyed by index. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String k = keys.next();
                children.add(new DataSnapshot(k, object.opt(k)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(String.valueOf(i), array.opt(i)));
                }
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    /**
     * Maps a JSON object onto a new valueType by name: a setter "setName" or else a public field
     * "name"; keys with neither are skipped. An absent value gives null; any other value that is
     * not an object throws.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        return valueType.cast(convert(value, valueType, key));
    }

    private static Object convert(Object value, Class<?> type, String key) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class && value instanceof String) {
            return value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (value instanceof Boolean && (type == boolean.class || type == Boolean.class)) {
            return value;
        }
        // A JSON array never converts here and throws, even when a mapped object's field is a
        // List; the Firebase SDK fills such List fields.
        if (value instanceof JSONObject && !type.isPrimitive() && type != String.class) {
            return toObject((JSONObject) value, type);
        }
        throw new RuntimeException("Can't convert the " + value.getClass().getSimpleName()
                + " at " + key + " to " + type.getName());
    }

    private static Object toObject(JSONObject object, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object result = constructor.newInstance();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String k = keys.next();
                Method setter = setter(type, k);
                if (setter != null) {
                    setter.invoke(result, convert(object.opt(k), setter.getParameterTypes()[0], k));
                    continue;
                }
                Field field = field(type, k);
                if (field != null) {
                    field.set(result, convert(object.opt(k), field.getType(), k));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't map onto " + type.getName() + ": " + e, e);
        }
    }

    private static Method setter(Class<?> type, String key) {
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
                return m;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String key) {
        try {
            Field f = type.getField(key);
            return Modifier.isStatic(f.getModifiers()) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
