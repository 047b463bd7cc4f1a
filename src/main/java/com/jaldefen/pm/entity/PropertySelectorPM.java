/*
 * Decides which property values take part in an example-based Hibernate query. Null values, empty
 * strings and an "id" property below 1 are excluded, and everything else is included.
 */
package com.jaldefen.pm.entity;

import com.jaldefen.pm.dao.custom.Example;

import org.hibernate.type.Type;

public class PropertySelectorPM implements Example.PropertySelector {
  
  /** The Constant COPYRIGHT. */
  public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n" + "5725-T18\n" + "(C)Copyright Example Vendor 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
  
  
  
  
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = -5390976930007563706L;
  
  /* (non-Javadoc)
   * @see com.jaldefen.pm.dao.custom.Example.PropertySelector#include(java.lang.Object, java.lang.String, org.hibernate.type.Type)
   */
  @Override
  public boolean include(Object aObjectPropertyValue, String aPropertyName, Type aType) {
    if ( aObjectPropertyValue == null ) {
      return false;
    }
    if ( aObjectPropertyValue instanceof String && ((String)aObjectPropertyValue).equals("") ) {
      return false;
    }
    // The name check ignores case. The value is cast to Long, so an id of another type throws
    // ClassCastException; an id of 0 is excluded.
    if ( aPropertyName != null && aPropertyName.equalsIgnoreCase("id") && (((Long)aObjectPropertyValue).longValue() < 1) ) {
      return false;
    }
    return true;
  }
  
}
