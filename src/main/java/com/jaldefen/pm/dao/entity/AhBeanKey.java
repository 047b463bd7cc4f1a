/*
 * Gives key beans reflective access to their own properties: getAttribute and setAttribute turn a
 * property name into a getX or setX call on the runtime class through invokeMethod. getFields,
 * isEmpty and toString work from the fields that runtime class declares, static ones included, and
 * toString reads each field through getAttribute.
 */
package com.jaldefen.pm.dao.entity;

import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AhBeanKey implements java.io.Serializable {

	private static final long serialVersionUID = 3768763851380229093L;
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public AhBeanKey() {
		super();

	}

	/**
	 * Any failure, such as no matching getter, yields null, so null can mean either a missing
	 * getter or a null value.
	 */
	public Object getAttribute(String name) {
		try {
			return invokeMethod("get", name, null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Setter failures are only logged, so the caller gets no signal that nothing was set.
	 */
	public void setAttribute(String name, Object value) {
		try {
			invokeMethod("set", name, value);
		} catch (Exception ex) {
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during invoke set method", ex);
		}
	}

	private Object invokeMethod(String typeInvoke, String name, Object value) throws Exception {

		// Upper-cases the first character, so "userId" leads to getUserId; an empty name throws
		// here.
		name = name.replaceFirst("" + name.charAt(0), "" + Character.toUpperCase(name.charAt(0)));
		String nomeMetodo;

		if (typeInvoke.equals("set"))
			nomeMetodo = "set" + name;
		else
			nomeMetodo = "get" + name;

		Class[] cls = new Class[0];
		Object[] args = new Object[0];

		if (typeInvoke.equals("set")) {
			args = new Object[1];
			cls = new Class[1];
			args[0] = value;
			// The setter is looked up by the value's exact runtime class, so a null value throws
			// and an Integer value does not match setX(int).
			cls[0] = value.getClass();

		}
		Method m = getClass().getMethod(nomeMetodo, cls);
		return (Object) m.invoke(this, args);

	}

	public String[] getFields() {

		Field[] f = getClass().getDeclaredFields();
		String[] result = new String[f.length];

		for (int i = 0; i < f.length; i++) {
			result[i] = f[i].getName();
		}
		return result;

	}

	/**
	 * True only when the runtime class declares no fields at all; field values are not inspected.
	 */
	public boolean isEmpty() {
		Field[] f = getClass().getDeclaredFields();

		if (f == null || f.length == 0)
			return true;
		else
			return false;

	}

	@Override
	public String toString() {
		Field[] fields = this.getClass().getDeclaredFields();
		StringBuffer sb = new StringBuffer("[");        
        
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            
    		// Output looks like "[id = 5, ]", trailing separator included.
    		sb.append(toString(fieldName));
            sb.append(", ");
    	}
        sb.append("]");        	
		return  sb.toString();
	}
	
	private String toString (String attrName) {
		return attrName + " = " + getAttribute(attrName);
	}
}
