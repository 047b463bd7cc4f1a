/*
 * Builds a SQL like criterion whose escape clause and bound value depend on the search text and on
 * Turkish mode. Outside Turkish mode it uses the superclass SQL and removes the escape clause
 * unless the value holds the escape character right before '_' or '%'. In Turkish mode it writes
 * its own SQL, lowering the column with a database-specific Turkish function. toSqlString records
 * in isEscapePresent whether such an escaped wildcard was seen, and getTypedValues reads that flag
 * to double lone escapes, so toSqlString has to run first.
 */
package com.jaldefen.pm.dao.custom;

import com.jaldefen.pm.Config;

import java.util.ArrayList;
import java.util.Locale;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.LikeExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.dialect.Dialect;
import org.hibernate.dialect.Oracle10gDialect;
import org.hibernate.dialect.PostgreSQLDialect;
import org.hibernate.engine.TypedValue;

public class CustomLikeExpression extends LikeExpression {

	private static final long serialVersionUID = -2025078337938412199L;

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	

	private String propertyName;
	private String propertyValue;
	private Character escape; 
	private MatchMode matchMode;
	
	/**
	 * Set by isEscapeCorrect and never cleared; read by getTypedValues.
	 */
	private boolean isEscapePresent = false; 
	
	private final boolean isIgnoreCaseEnabled;

	/**
	 * hibFriendly goes to the superclass as its ignore-case flag and is kept as
	 * isIgnoreCaseEnabled; the other arguments are kept for the overrides below.
	 */
	public CustomLikeExpression(String propertyName, String propertyValue, MatchMode mm, Character escape, boolean hibFriendly) {
		super(propertyName, propertyValue, mm, escape, hibFriendly);
		this.escape = escape;
		this.matchMode = mm;
		this.propertyValue=propertyValue;
		this.propertyName=propertyName;
		isIgnoreCaseEnabled = hibFriendly;
	}
	
	public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery)
		throws HibernateException {
		
		//determino il tipo di dbms utilizzato, in particolare l'oracle 10 
		Dialect dialect = criteriaQuery.getFactory().getDialect();
		
		String result;
		if (!Config.IS_TURKISH)
		{  
			result = super.toSqlString(criteria, criteriaQuery);
			
			//Corretta gestione escape in particolar modo per oracle
			if (propertyValue != null && escape != null &&
				(!propertyValue.contains(""+escape) || !isEscapeCorrect(propertyValue))
				)
			{
				//Questo fix serve per utilizzare gli indici
				int index = result.indexOf("escape");
				// Example with escape '\': "abc" has no escape character, so the SQL is cut before
				// "escape"; "a\_b" keeps the clause and sets isEscapePresent. isEscapeCorrect only
				// runs when the value contains the escape character.
				result = result.substring(0,index);
				
			}
			
        }
		else{ 
			// The escape check below still runs here because it sets isEscapePresent for
			// getTypedValues; the SQL itself is rebuilt after it.
			if (dialect instanceof Oracle10gDialect){
				result = super.toSqlString(criteria, criteriaQuery);
				
				//Questo fix serve per utilizzare gli indici
				if (propertyValue != null && escape != null &&
					(!propertyValue.contains(""+escape) || !isEscapeCorrect(propertyValue))
					)
				{
					int index = result.indexOf("escape");
					result = result.substring(0,index);
					
				}
				String [] columns = criteriaQuery.findColumns(propertyName, criteria);
				if ( columns.length!=1 ) {
					throw new HibernateException("Like may only be used with single-column properties");
				}
				String lhs = "nls_lower(" + columns[0] + ",'NLS_SORT = XTURKISH')";
				// In Turkish mode the column is always lowered, and the escape clause is kept
				// whenever an escape is set, e.g. "nls_lower(this_.name,'NLS_SORT = XTURKISH')
				// like ?  escape '\'".
				result = lhs + " like ? " + ( escape == null ? "" : " escape '" + escape + "'" );
			}
			else if (dialect instanceof PostgreSQLDialect) { 
				// isEscapePresent is not set on this branch or the last one, so getTypedValues
				// takes its path without escape doubling for them.
				String [] columns = criteriaQuery.findColumns(propertyName, criteria);
				if ( columns.length!=1 ) { 
					throw new HibernateException("Like may only be used with single-column properties");
				}
				String lhs = "lowerTurkish(" + columns[0] + ")";
				result = lhs + " like ? " + ( escape == null ? "" : " escape '" + escape + "'" );
			}
			else { 
				String [] columns = criteriaQuery.findColumns(propertyName, criteria);
				if ( columns.length!=1 ) {
					throw new HibernateException("Like may only be used with single-column properties");
				}
				String lhs = "LCASE(" + columns[0] + ",'tr_TR')";
				result = lhs + " like ? " + ( escape == null ? "" : " escape '" + escape + "'" );
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true, and sets isEscapePresent, when the escape character is directly followed by
	 * '_' or '%' anywhere in s.
	 */
	private boolean isEscapeCorrect(String s){
		ArrayList<String> oracleJollyCharacterList = new ArrayList<String>();
		
		oracleJollyCharacterList.add("_");
		oracleJollyCharacterList.add("%");
		
    	for(int i=0; i<oracleJollyCharacterList.size(); i++){
    		if ( s.indexOf(escape + oracleJollyCharacterList.get(i)) != -1 ){
    			isEscapePresent = true;
    			return true;
    		}
    	}
    	return false;
	}

	private String doubleEscape(String s){
		ArrayList<Character> oracleJollyCharacterList = new ArrayList<Character>();
		oracleJollyCharacterList.add('_');
		oracleJollyCharacterList.add('%');
		
		int indx = s.indexOf(escape); 
		// Every escape is checked, the one at index 0 too.
		while(indx>=0){
			Character car = indx + 1 < s.length() ? s.charAt(indx+1) : null;
			if ( !oracleJollyCharacterList.contains(car) ){
				// An escape not followed by '_' or '%', or ending the value, is doubled so it matches
				// itself literally; e.g. with '\\', "a\\b" becomes "a\\\\b".
				s = s.substring(0,indx)+escape+s.substring(indx);
			}
			// Searching from indx+2 skips the escape and the character after it, which is either a
			// wildcard or the escape just inserted; e.g. "a\b" is doubled at 1 and the search
			// resumes at 3.
			indx = s.indexOf(escape, indx+2);
		}
		
		return s;
	}
	
	
	public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery)
	throws HibernateException {
		if (!Config.IS_TURKISH)
		{
			if (isEscapePresent) {
				// The value gets the match-mode wildcards and, with ignore case, is lowered, as on
				// the superclass path.
				String escaped = doubleEscape(propertyValue);
				TypedValue value = criteriaQuery.getTypedValue(criteria, propertyName, matchMode.toMatchString(isIgnoreCaseEnabled ? escaped.toLowerCase() : escaped) );
				return new TypedValue[] { value };
			}
			else {
				return super.getTypedValues(criteria, criteriaQuery);
			}
		}
		else
		{
			//Questo fix serve per utilizzare gli indici 
			if (isEscapePresent) {
				// In Turkish mode the escaped value is lowered with Turkish rules even when ignore
				// case is off.
				TypedValue value = criteriaQuery.getTypedValue(criteria, propertyName, matchMode.toMatchString(doubleEscape(propertyValue).toLowerCase(new Locale("tr","TR"))) );
				return new TypedValue[] { value };
			}
			else {
				
				// Example with ignore case and MatchMode.ANYWHERE: "IŞIK" is bound as "%ışık%",
				// with the dotless ı that the column-side Turkish lowering produces.
				Object icvalue = matchMode.toMatchString((isIgnoreCaseEnabled) ? propertyValue.toLowerCase( new Locale("tr", "TR") ) : propertyValue);
				TypedValue value = criteriaQuery.getTypedValue(criteria, propertyName, icvalue );
				
		    	return new TypedValue[] { value };
			}
		}
    }
    

}
