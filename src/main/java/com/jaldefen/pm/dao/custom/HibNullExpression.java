/*
 * Subclasses Hibernate's NullExpression so this package and subclasses can construct an is-null
 * criterion.
 */
package com.jaldefen.pm.dao.custom;

import org.hibernate.criterion.NullExpression;

public class HibNullExpression extends NullExpression {
    protected HibNullExpression(String propertyName) {
        super(propertyName);
    }
}
