package com.ixdeto.pegasus.merchandise.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the fields of value objects by name, the object's own and its superclasses'.
 */
public class McReflectionUtil {

	/**
	 * Every non-static field whose value is not null, by field name, subclass fields first.
	 */
	public static <T> Map<String, Object> getFieldNameValue(T obj) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Class<?> type = obj.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || values.containsKey(field.getName())) {
					continue;
				}
				Object value = read(field, obj);
				if (value != null) {
					values.put(field.getName(), value);
				}
			}
		}
		return values;
	}

	/**
	 * The value of the named field, or null when the object has no such field.
	 */
	public static <T> Object getFieldValue(T obj, String fieldName) {
		for (Class<?> type = obj.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			try {
				return read(type.getDeclaredField(fieldName), obj);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static Object read(Field field, Object obj) {
		try {
			field.setAccessible(true);
			return field.get(obj);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
