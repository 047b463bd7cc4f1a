/*
 * Carries a warning code together with a free-form result string. The two-argument constructor
 * sets both. getMessage reports only the code, and toString shows both values.
 */
package com.jaldefen.toolkit.common;

public class WarningException extends BackendException
{
  public static final String COPYRIGHT = 
	  		"Licensed Materials - Property of Example Vendor\n5725-T18\n" +
	  		"(C)Copyright Example Vendor Ltd. 2014-2016.\n" +
	  		"US Government Users Restricted Rights - Use, duplication or\n" +
	  		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	private static final long serialVersionUID = -2222204598052143015L;
	
	public static final int WARNING_FORCE_CHANGE_PWD = 101;
	public static final int WARNING_NEED_CHANGE_PWD = 102;
	
  String result = null;

  public WarningException() {
    super();
  }

  /**
   * The code goes to BackendException, and result is kept here for getResult and toString.
   */
  public WarningException(int error_code, String result) {
    super(error_code);
    this.result = result;
  }

  public String getResult() {
    return result;
  }

  public String toString() {
    String error = "[WarningException] ErrorCode: "+errorCode+"\n";
    error += "Result: "+result;
    return error;
  }

  /**
   * Returns only the code as text, for example "101" for WARNING_FORCE_CHANGE_PWD. The result
   * string is never part of it, and the no-argument constructor leaves result null, so toString
   * then prints "Result: null".
   */
  public String getMessage()
  {
    return ""+errorCode;
  }
}
