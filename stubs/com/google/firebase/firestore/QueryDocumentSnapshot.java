/*
 * Stand-in for Firestore's QueryDocumentSnapshot: one stored document, mapped onto a bean by
 * toObject through its empty constructor and its setters.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.Map;

public class QueryDocumentSnapshot {

    private final String id;
    private final Map<String, Object> fields;

    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    /**
     * Fills a new T from the fields that have a setter of the same name; others are left out.
     */
    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1) {
                    continue;
                }
                String field = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                Object value = fields.get(field);
                if (value != null) {
                    method.invoke(object, method.getParameterTypes()[0] == String.class ? String.valueOf(value) : value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map document " + id + " to " + valueType.getName(), e);
        }
    }
}
