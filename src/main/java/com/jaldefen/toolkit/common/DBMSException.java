/*
 * Defines the integer error codes for data access, business rules, entities, history, connections,
 * external applications and account creation, grouped into numeric bands. Callers throw it with
 * one of these codes and an optional message. The constructors hand both straight to PWDException.
 * The static checkForNotNull guard gives a quick null or empty check that fails with a code from
 * the first band.
 */
package com.jaldefen.toolkit.common;

import java.util.List;

/**
 * Extends PWDException, so a catch of PWDException also receives these errors. The password codes
 * 30–55 are reachable through this class name as well.
 */
public class DBMSException extends PWDException
{
  private static final long serialVersionUID = -8556198140456661066L;
  public static final String COPYRIGHT = 
  		"Licensed Materials - Property of Example Vendor\n5725-T18\n" +
  		"(C)Copyright Example Vendor Ltd. 2014-2016.\n" +
  		"US Government Users Restricted Rights - Use, duplication or\n" +
  		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";

  // Excepion codes in the AB

  public static final int AB_NULL = 310;
  /**
   * checkForNotNull uses AB_NULL for a null argument and this code for an empty List.
   */
  public static final int NECESSARY_BEAN_NULL = 311;
  public static final int AB_PHYSICALKEY_NULL = 312;
  public static final int AB_PHYSICALKEY_NOTNULL = 313;

  // Business rules exceptions
  
  public static final int GROUP_NOT_FOUND = 300;
  /**
   * GROUP_NOT_FOUND and this code each have a deprecated OU_ alias with the same value. A switch
   * therefore cannot list a group name and its OU alias as separate cases, because duplicate
   * labels do not compile.
   */
  public static final int GROUP_CODE_NOT_FOUND = 301;
  /**
   * @deprecated 
   */
  @Deprecated
  public static final int OU_NOT_FOUND = GROUP_NOT_FOUND;
  /**
   * @deprecated 
   */
  @Deprecated
  public static final int OU_CODE_NOT_FOUND = GROUP_CODE_NOT_FOUND;
  public static final int REALM_NOT_FOUND = 302;
  public static final int ROLE_NOT_FOUND = 303;
  public static final int APPLICATION_FUNCTIONALITY_NOT_FOUND = 304;
  public static final int PENDING_SERVICE_EXCEPTION = 305;
  /**
   * PAGING_OUT at 315 sits in the middle of the business rule band, which runs from 300 to 347
   * with gaps.
   */
  public static final int PAGING_OUT = 315;
  /**
   * Aliased by the deprecated OU_MOVE_ENABLE below, so both names compare equal.
   */
  public static final int GROUP_MOVE_ENABLE = 317;
  /**
   * @deprecated 
   */
  @Deprecated
  public static final int OU_MOVE_ENABLE = GROUP_MOVE_ENABLE;
  public static final int NECESSARY_FIELD_NULL = 318;
  public static final int DELEGATED_EQUALS_REPRESENTED = 319;
  public static final int APPLICATION_NULL = 320;
  public static final int INVALID_AUTH_LEVEL = 321;
  public static final int ENABLE_DELETE_ENTRY = 322;
  public static final int CHECK_VO = 324;
  public static final int UNEXPECTED_VALUE = 325;
  public static final int DELEGHE_INVALID_DATE = 326;
  public static final int SERVICE_ALREADY_ASSIGNED_TO_ANOTHER_ENTITY_TYPE = 327;
  public static final int SERVICE_ATTRIBUTE_EMPTY = 328;
  public static final int UNABLE_ASSIGN_SERVICE_TO_DEFAULT_ROLE = 329;
  public static final int CODE_ALREADY_EXISTS = 330;
  public static final int RIGHT_VALUE_REQUIRED = 331;
  public static final int ENTITLEMENT_IS_REQUIRED = 332;
  public static final int LOOP_ENT_CHILD_EQUALS_PARENT = 340;
  public static final int LOOP_ENT_CHILD_HIERARCHY = 341;
  public static final int LOOP_ENT_PARENT_HIERARCHY = 342;
  public static final int LOOP_ENT_PARENT_IN_CHILD_HIERARCHY = 343;
  public static final int ENT_CHILD_ILLEGAL = 344;
  public static final int AB_NOT_FULFILL = 345;
  public static final int EXT_SOD_ERROR = 346;
  public static final int EXT_SOD_IMPLEMENTATION_NOTFOUND = 347;

  /**
   * 612 stands on its own, apart from the external database band that starts at 650.
   */
  public static final int DB_JNDINAME_NOTFOUND = 612;
  
  // External Database errors
  public static final int EXT_DB_UNEXPECTED_ERROR=650;
  /**
   * External database codes run without gaps from 650 through 664.
   */
  public static final int EXT_DB_LOOKUP=651;
  public static final int EXT_DB_QUERYFILE=652;
  public static final int EXT_DB_COLUMN_NOTFOUND=653;
  public static final int EXT_DB_KEY_NOTFOUND=654;
  public static final int EXT_DB_DELETE=655;
  public static final int EXT_DB_UPDATE=656;
  public static final int EXT_DB_SELECT=657;
  public static final int EXT_DB_INSERT=658;
  public static final int EXT_DB_CHECK=659;
  public static final int EXT_DB_CLASSIMPL=660;
  public static final int EXT_DB_PROP_NOTFOUND=661;
  public static final int EXT_DB_DISABLED=662;
  public static final int EXT_DB_ENABLED=663;
  public static final int EXT_DB_PMCONNECTION_USED=664;

  // Entity Manager errors
  public static final int OBJECT_NOT_UNIQUE = 720;
  /**
   * Entity manager codes use 701–704 and 707–710, with 720 and 721 declared before them.
   */
  public static final int OBJECT_NOT_FOUND = 721;
  public static final int ENTITY_SELECT = 701;
  public static final int ENTITY_UPDATE = 702;
  public static final int ENTITY_INSERT = 703;
  public static final int ENTITY_DELETE = 704;
  public static final int ENTITY_UPDATE_NOT_UNIQUE = 707;
  public static final int ENTITY_MERGE = 708;
  public static final int ENTITY_TYPE_UNEXPECTED = 709;
  public static final int ENTITY_EXT_TYPE_UNEXPECTED = 710;

  // Ruoli in conflitto --> Non può essere assegnato il ruolo x
  public static final int ADD_ROLE_INCOMP = 751;
  /**
   * Role conflict codes take 751 and 752.
   */
  public static final int ROLE_ILLEGAL = 752;

  // History operations errors
  public static final int HISTORY_UNDO_NOT_POSSIBLE = 760;
  public static final int HISTORY_VERSION_ROLLBACK_NOT_POSSIBLE = 761;
  public static final int HISTORY_INCREASE_VERSION_NOT_ALLOWED = 762;

  // StaticSQLBuilder error
  public static final int STATICSQL_UNEXPECTED_ERROR  = 910;
  public static final int STATICSQL_MISSING_IMPL_CLASS = 911;

  // PasswordAlgorithm error
  public static final int PWDALG_UNEXPECTED_ERROR  = 918;
  public static final int PWDALG_MISSING_IMPL_CLASS = 919;
  
  /**
   * 999 is the highest code in the business range, below the 2000 connection codes.
   */
  public static final int OPERATION_NOT_ALLOWED = 999;
  
  /** DBMS connections errors **/
  public static final int OPEN_CONNECTION_FAILED = 2000;
  /**
   * Connection open and close failures use 2000 and 2001.
   */
  public static final int CLOSE_CONNECTION_FAILED = 2001;

  //External application exceptions
  //40100 : External target cfg not found
  public static final int EXTERNAL_TARGET_CFG_NOT_FOUND = 40100;
  //40101 : External application cfg not found
  public static final int EXTERNAL_APPLICATION_CFG_NOT_FOUND = 40101;
  //40102 : External application wrong target
  public static final int EXTERNAL_APPLICATION_WRONG_TARGET = 40102;
  //40103 : External application wrong functionality type
  public static final int EXTERNAL_APPLICATION_WRONG_FUNCT_TYPE = 40103;
  //40104 : Unexpected external application
  public static final int UNEXPECTED_EXTERNAL_APPLICATION = 40104;
  //40105 : Unexpected permission type
  public static final int UNEXPECTED_PERMISSION_TYPE = 40105;
  //40106 : Unexpected target
  public static final int UNEXPECTED_TARGET = 40106;
  //40107 : Unexpected pwd cfg
  public static final int UNEXPECTED_PWD_CFG = 40107;

  /**
   * Exceptions for account creation 30xx
   */
  public static final int ACCOUNT_CREATION_FLOWID_PWDCGF_CONTAINER_NOT_FOUND = 3000;
  /**
   * Account creation codes fill 3000–3004, and ACCOUNT_MULTIPLE_NOT_ALLOWED takes 3015 in the same
   * 30xx band.
   */
  public static final int ACCOUNT_CREATION_FLOWID_NOT_VALID = 3001;
  public static final int ACCOUNT_CREATION_FLOW_NOT_FOUND = 3002;
  public static final int ACCOUNT_CREATION_FLOW_RULE_EXECUTION_EXCEPTION = 3003;
  public static final int ACCOUNT_CREATION_FLOW_RULE_NOT_EXECUTED = 3004;
  
  public static final int ACCOUNT_MULTIPLE_NOT_ALLOWED = 3015;  
  
  public DBMSException()
  {
    super();  
  }
  
  public DBMSException(int error_code)
  {
    super(error_code);
  }

  /**
   * Goes through PWDException(int, String), which passes only the message to BackendException and
   * then assigns errorCode itself.
   */
  public DBMSException(int error_code, String msg)
  {
    super(error_code, msg);
  }

  /**
   * Only two cases fail. A null object throws AB_NULL with "The parameter 'name' cannot be null",
   * and an empty List throws NECESSARY_BEAN_NULL. Everything else returns normally, including an
   * empty Set, an empty array or an empty String. A null name is concatenated as the text "null".
   */
  public static void checkForNotNull(Object object, String name) throws DBMSException {
    if (object == null) {
      throw new DBMSException(DBMSException.AB_NULL, "The parameter '" + name + "' cannot be null");
    }
    
    // Only List is size-checked; any other collection type is accepted whatever its size.
    if (object instanceof List<?>) {
      if (((List<?>) object).size() == 0) {
        throw new DBMSException(DBMSException.NECESSARY_BEAN_NULL, "The parameter '" + name + "' cannot empty");
      }
    }
  }
}
