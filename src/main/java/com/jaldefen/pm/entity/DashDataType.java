/*
 * Names the data kinds of dashboard values, each with a numeric code. get maps a code back to its
 * constant, giving UNKNOWN when none matches. getDataType classifies a value first by its exact
 * class and then by the pattern of its string form. getDateValue gives epoch milliseconds for the
 * three date classes and null otherwise.
 */
package com.jaldefen.pm.entity;

import java.sql.Timestamp;
import java.util.Date;

/**
 * The Enum DashDataType.
 */
public enum DashDataType {
	
	/** The UNKNOWN. */
	UNKNOWN(-1), 
	/**
	 * Codes are not in declaration order; get searches by code, so get(1) gives TIMESTAMP and
	 * get(4) gives UNKNOWN.
	 */
	NUMBER(0),
	FLOAT(3),
	TEXT(2), 
	TIMESTAMP(1), 
	BOOLEAN(5);
	
	private int value;
	
	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Instantiates a new dash data type.
	 *
	 * @param i the numeric code
	 */
	private DashDataType(int i) {
		this.value = i;
	}
	
	public static DashDataType get(int code) {
		DashDataType[] list = DashDataType.values();
		for (int i = 0; i < list.length; ++i) {
			if (code == list[i].getValue())
				return list[i];
		}
		return UNKNOWN;
	}

  /**
   * Gets the data type.
   *
   * @param field the value
   * @return the data type
   */
  public static DashDataType getDataType(Object field) {

    if (field == null)
      return UNKNOWN;

    // Matching is by exact class name, so a Date subclass other than the two listed is classified
    // by its string form.
    String javaClassCanonicalName = field.getClass().getCanonicalName();

    if (javaClassCanonicalName.equalsIgnoreCase(Date.class.getCanonicalName())  || 
    		javaClassCanonicalName.equalsIgnoreCase(java.sql.Date.class.getCanonicalName()) ||
    		javaClassCanonicalName.equalsIgnoreCase(Timestamp.class.getCanonicalName()) ) {
      return TIMESTAMP;
    } 

    String stringValue = String.valueOf(field);

    // The integer test runs first, so "42" is NUMBER. "+42" fails it and becomes FLOAT, as do
    // "3.5" and "3,5".
    if (stringValue.matches("-?\\d+"))
      return NUMBER;
    
    if (stringValue.matches("^[-+]?\\d+(\\.\\d+)?$"))
      return FLOAT;
    
    if (stringValue.matches("^[-+]?\\d+(\\,\\d+)?$"))
      return FLOAT;  
    
    // Case-sensitive, so "TRUE" is TEXT.
    if (stringValue.matches("(true|false)"))
    	return BOOLEAN;

    return TEXT;
  }
  
  public static Long getDateValue(Object field) {
	  
	    if (field == null)
	        return null;
	    
	    String javaClassCanonicalName = field.getClass().getCanonicalName();
	    
	    // Each branch requires an exact class match; any other type, such as a Long, gives null.
	    if (javaClassCanonicalName.equalsIgnoreCase(Date.class.getCanonicalName())) {
	        return Date.class.cast(field).getTime();
	    }
	    
	    if (javaClassCanonicalName.equalsIgnoreCase(java.sql.Date.class.getCanonicalName()))  
    		return java.sql.Date.class.cast(field).getTime();
	    
	    if ((javaClassCanonicalName.equalsIgnoreCase(Timestamp.class.getCanonicalName())) )
	        return Timestamp.class.cast(field).getTime();
	    
	    return null;
  }

}
