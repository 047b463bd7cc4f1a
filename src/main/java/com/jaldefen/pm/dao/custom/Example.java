/*
 * Extends Hibernate's query by example so that each property condition is built from this
 * package's expressions. The enabling methods pass their settings to the superclass and also
 * record them in local fields. appendPropertyCondition reads those fields to choose a null, like
 * or equality criterion, custom or plain according to mustUseCustomExpression. It then joins the
 * condition's SQL with "and".
 */
package com.jaldefen.pm.dao.custom;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.MatchMode;

/**
 * Hibernate's query by example, whose conditions use this package's expressions: the custom ones
 * when mustUseCustomExpression is set.
 */
public class Example extends org.hibernate.criterion.Example {

	private static final long serialVersionUID = -7337414622937003291L;

	public interface PropertySelector extends org.hibernate.criterion.Example.PropertySelector {
	}

	/**
	 * Subclasses set this; while it is false, the Hib and plain expressions are used.
	 */
	protected boolean mustUseCustomExpression = false;

	private boolean isLikeEnabled = false;
	private boolean isIgnoreCaseEnabled = false;
	private MatchMode matchMode = MatchMode.EXACT;
	/**
	 * Stays null until setEscapeCharacter is called, and is passed as it is to the like
	 * expressions.
	 */
	private Character escapeCharacter;

	protected Example(Object entity, PropertySelector selector) {
		super(entity, selector);
	}

	public static Example create(Object entity) {
		if (entity == null)
			throw new NullPointerException("null example");
		// Properties are chosen by CustomHibernateExample's not-null selector, and a null entity
		// is rejected with a NullPointerException.
		return new Example(entity, new CustomHibernateExample.NotNullPropertySelector());
	}

	@Override
	public Example enableLike() {
		// Like without a mode matches exactly, the same as the default matchMode.
		return enableLike(MatchMode.EXACT);
	}

	@Override
	public Example enableLike(MatchMode matchMode) {
		super.enableLike(matchMode);
		this.isLikeEnabled = true;
		this.matchMode = matchMode;
		return this;
	}

	@Override
	public Example ignoreCase() {
		super.ignoreCase();
		this.isIgnoreCaseEnabled = true;
		return this;
	}

	public Example setPropertySelector(PropertySelector selector) {
		super.setPropertySelector(selector);
		return this;
	}

	@Override
	public Example setEscapeCharacter(Character escapeCharacter) {
		super.setEscapeCharacter(escapeCharacter);
		this.escapeCharacter = escapeCharacter;
		return this;
	}

	protected boolean isIgnoreCaseEnabled() {
		return isIgnoreCaseEnabled;
	}

	protected boolean isLikeEnabled() {
		return isLikeEnabled;
	}

	protected MatchMode getMatchMode() {
		return matchMode;
	}

	@Override
	protected void appendPropertyCondition(String propertyName, Object propertyValue, Criteria criteria, CriteriaQuery cq, StringBuffer buf)
			throws HibernateException {
		Criterion crit;
		boolean isString = propertyValue instanceof String;
		// A null value gets HibNullExpression rather than an equality.
		if (propertyValue == null) {
			crit = new HibNullExpression(propertyName);
		} else if (isLikeEnabled && isString) {
			crit = mustUseCustomExpression
					? new CustomLikeExpression(propertyName, (String) propertyValue, matchMode, escapeCharacter, isIgnoreCaseEnabled)
					: new HibLikeExpression(propertyName, (String) propertyValue, matchMode, escapeCharacter, isIgnoreCaseEnabled);
		} else {
			// Case is ignored only for strings, so a Long value still compares exactly after
			// ignoreCase().
			crit = mustUseCustomExpression
					? new CustomSimpleExpression(propertyName, propertyValue, "=", isIgnoreCaseEnabled && isString)
					: new SimpleExpression(propertyName, propertyValue, "=", isIgnoreCaseEnabled && isString);
		}
		String critCondition = crit.toSqlString(criteria, cq);
		// Hibernate's Example starts buf with an opening parenthesis, so a length above 1 means a
		// condition is already present. An empty condition adds no "and". For example, "(a=?" plus
		// "b=?" becomes "(a=? and b=?".
		if (buf.length() > 1 && critCondition.trim().length() > 0)
			buf.append(" and ");
		buf.append(critCondition);
	}
}
