/*
 * Builds an equality criterion whose superclass SQL is passed through
 * SpecificDBQueriesResolution.turkishLowerCase. In Turkish mode this turns any lower(...) around
 * the column into the database's Turkish lowering. The bound value is lowered to match when ignore
 * case is set.
 */
package com.jaldefen.pm.dao.custom;

import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.engine.TypedValue;

public class CustomSimpleExpression extends SimpleExpression {

	private static final long serialVersionUID = -5040071126082626120L;

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	public CustomSimpleExpression(String propertyName, Object value, String op, boolean hibFriendly ) {
		super(propertyName, value,"=" ,hibFriendly);
	}
	
	public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery)
			throws HibernateException {
		String result = super.toSqlString(criteria, criteriaQuery);
		
		// Outside Turkish mode, or when the SQL has no lowering call, the text is returned
		// unchanged.
		result =SpecificDBQueriesResolution.turkishLowerCase(result);
		
	    return result;
		
	}

	public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
		// The bound value is lowered with Turkish rules in Turkish mode, to match the SQL-side
		// Turkish lowering; else with the SQL's plain lower.
		Object icvalue = ( isIgnoreCase() ) ? (SpecificDBQueriesResolution.isTurkishLowerCase() ? getValue().toString().toLowerCase( new Locale("tr", "TR") ) : getValue().toString().toLowerCase()) : getValue();
    	return new TypedValue[] {
    			criteriaQuery.getTypedValue(criteria, getPropertyName(), icvalue)
    	};
    }

}
