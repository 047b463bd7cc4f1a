/*
 * Passes its arguments to Hibernate's comparison criterion and keeps its own copies of the
 * property name, value and case flag for the getters. The operator is only passed on.
 */
package com.jaldefen.pm.dao.custom;

/**
 * Hibernate's comparison criterion, with its property, value and case flag open to subclasses.
 */
public class SimpleExpression extends org.hibernate.criterion.SimpleExpression {

	private static final long serialVersionUID = 3591842744105146458L;

	private final String propertyName;
	private final Object value;
	private final boolean ignoreCase;

	public SimpleExpression(String propertyName, Object value, String op, boolean ignoreCase) {
		super(propertyName, value, op, ignoreCase);
		this.propertyName = propertyName;
		this.value = value;
		this.ignoreCase = ignoreCase;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getValue() {
		return value;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}
}
