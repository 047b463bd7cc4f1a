/*
 * Carries either a single password or data error code or a map of several codes to messages. The
 * single code is kept in errorCode, inherited from BackendException. The map form records several
 * rule failures at once, and getErrorsCode returns it. DBMSException builds on this class, so the
 * constructors here also shape every database error.
 */
package com.jaldefen.toolkit.common;

import java.util.Map;

public class PWDException extends BackendException
{
  private static final long serialVersionUID = -8556198140456661066L;
  public static final String COPYRIGHT = 
  		"Licensed Materials - Property of Example Vendor\n5725-T18\n" +
  		"(C)Copyright Example Vendor Ltd. 2014-2016.\n" +
  		"US Government Users Restricted Rights - Use, duplication or\n" +
  		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";

  /**
   * Set only by the map constructor, so it stays null for exceptions built with a single code. The
   * map is stored by reference as passed.
   */
  private Map<Integer, String> errorsCode;

  //Password generation exceptions
  public static final int PWD_MIN_LENGTH_REQUIRED = 30;
  /**
   * Rule violation codes use 30–44, with 38 not declared.
   */
  public static final int PWD_EXCEED_MAX_LENGTH = 31;
  public static final int PWD_MIN_UPPER_CHAR_REQUIRED = 32;
  public static final int PWD_MIN_LOWER_CHAR_REQUIRED = 33;
  public static final int PWD_MIN_NUMERICAL_CHAR_REQUIRED = 34;
  public static final int PWD_MIN_PUNCTATION_CHAR_REQUIRED = 35;
  public static final int PWD_CONTAIN_PERSONAL_INFO = 36;
  public static final int PWD_MUST_BE_DIFFERENT_LAST_PWDS = 37;
  public static final int PWD_CONTAIN_WORD_NOT_VALID = 39;
  public static final int PWD_IS_WORD_NOT_VALID = 40;
  public static final int PWD_NULL = 41;
  public static final int PWD_OLD_WRONG = 42;
  public static final int PWD_EXTENDED_SPECIAL_CHAR_NOT_ALLOWED = 43;
  public static final int PWD_CHARACTER_NOT_VALID  = 44;

  //Password errors
  public static final int PWD_BUILDING_DISABLED = 45;
  /**
   * Configuration and rule-engine errors continue the sequence from 45 to 55.
   */
  public static final int PWD_MIN_LENGTH_CONFIGURATION_ERROR = 46;
  public static final int PWD_MIN_LENGTH_LONGER_THAN_MAX_ERROR = 47;
  public static final int PWD_MIN_UPPER_CHAR_DISABLED = 48;
  public static final int PWD_MIN_LOWER_CHAR_DISABLED = 49;
  public static final int PWD_MIN_NUMERICAL_CHAR_DISABLED = 50;
  public static final int PWD_MIN_PUNCTATION_CHAR_DISABLED = 51;
  public static final int PWD_DICTIONARY_CONTAINS = 52;
  public static final int PWD_DICTIONARY_EXACT = 53;
  public static final int PWD_RULE_FAILED = 54;
  public static final int MAX_REPEATED_CHAR_EXEEDED = 55;

  public PWDException() {
      super();
  }

  public PWDException(int error_code) {
    super(error_code);
  }

  /**
   * Passes only the message to BackendException's String constructor and sets the inherited
   * errorCode afterwards. DBMSException(int, String) relies on this path.
   */
  public PWDException(int error_code, String msg) {
    super(msg);
    errorCode = error_code;
  }

  /**
   * Has no explicit super call, so BackendException's no-argument constructor runs, and no single
   * errorCode or message is set here.
   */
  public PWDException(Map<Integer, String> pErrorCode){
    errorsCode = pErrorCode;
  }

  public Map<Integer, String> getErrorsCode() {
    return errorsCode;
  }
}
