/*
 * Subclasses Hibernate's LikeExpression, making the five-argument constructor public and the
 * two-argument one reachable from this package and subclasses.
 */
package com.jaldefen.pm.dao.custom;

import org.hibernate.criterion.LikeExpression;
import org.hibernate.criterion.MatchMode;

public class HibLikeExpression extends LikeExpression {
	protected HibLikeExpression(String propertyName, String value) {
		super(propertyName, value);
	}
	
	public HibLikeExpression(String propertyName, String propertyValue, MatchMode mm, Character escape, boolean hibFriendly) {
		super(propertyName, propertyValue, mm, escape, hibFriendly);
	}
}
