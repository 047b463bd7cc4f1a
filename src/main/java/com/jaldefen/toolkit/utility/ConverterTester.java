/*
 * Builds a one-line text of an object for logging: collections are printed item by item, other
 * objects field by field through reflection, up their class chain.
 */
package com.jaldefen.toolkit.utility;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * Dumps a bean, or each bean of a collection, as its class name and its field values, for the
 * logs.
 */
public class ConverterTester {

	public static String toString(Object obj) {
		if (obj == null)
			return "null";
		if (obj instanceof Collection) {
			StringBuilder sb = new StringBuilder("[");
			for (Object item : (Collection<?>) obj) {
				// The separator is added once the builder holds more than the opening bracket, so
				// two items give "[a, b]".
				sb.append(sb.length() > 1 ? ", " : "").append(toString(item));
			}
			return sb.append("]").toString();
		}
		StringBuilder sb = new StringBuilder(obj.getClass().getName()).append(" {");
		for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
			// Static fields are skipped; a field that can't be made accessible or read prints as
			// name=? instead of ending the dump.
			for (Field field : clazz.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()))
					continue;
				try {
					field.setAccessible(true);
					// A field's value is printed with its own toString, not through this method.
					sb.append(" ").append(field.getName()).append("=").append(field.get(obj)).append(";");
				} catch (Exception e) {
					sb.append(" ").append(field.getName()).append("=?;");
				}
			}
		}
		return sb.append(" }").toString();
	}
}
