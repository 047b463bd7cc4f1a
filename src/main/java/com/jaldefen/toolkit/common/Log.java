/*
 * Looks up shared loggers through Logger.getImpl by a string key built from a database user and an
 * optional application acronym. getLog and setLoggerLevel both build their keys with generateKey,
 * so a level set for a user reaches the same logger instances that getLog later returns.
 * setLoggerLevel converts a numeric string to a Level. It then applies that level to the logger of
 * every IdeasApplications value for the user, and to five event loggers under
 * ACCESSGOVERNANCECORE.
 */
package com.jaldefen.toolkit.common;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Level;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

public class Log
{
  public static final String COPYRIGHT = 
  		"Licensed Materials - Property of Example Vendor\n5725-T18\n" +
  		"(C)Copyright Example Vendor Ltd. 2014-2016.\n" +
  		"US Government Users Restricted Rights - Use, duplication or\n" +
  		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
  
  /**
   * These event names are public, static and not final, so reassigning one changes the keys that
   * setLoggerLevel uses on later calls.
   */
  public static String LOG_EVENT_IN = "EVENTIN";
  public static String LOG_EVENT_INTERNAL = "EVENTINTERNAL";
  public static String LOG_EVENT_OUT = "EVENTOUT";
  public static String LOG_EVENT_TARGET = "EVENTTARGET";
  public static String LOG_SCHEDULED_EVENT_IN = "SCHEDULEDEVENTIN";
  
  public static ILogger getLog(String dbUser, IdeasApplications ideasApplication )
  {
    return Logger.getImpl(generateKey(dbUser, ideasApplication));
  }
  
  /**
   * A null user becomes "PMSERVER", and any other user is uppercased before the acronym is
   * appended. For example, "app" with an application whose acronym is "X" gives "APP.X", and "app"
   * with a null application gives "APP".
   */
  private static String generateKey(String dbUser, IdeasApplications ideasApplication){
    if (dbUser==null){
    	dbUser = "PMSERVER";
    }
    else {
    	dbUser = dbUser.toUpperCase();
    }
    
    String key = dbUser;
    if (ideasApplication != null)
    	key = key + "." + ideasApplication.getAcronym();
    return key;
  }

  /**
   * Synchronized on the Log class, so concurrent level changes apply one after another. A null or
   * non-numeric string leaves log_level at 0, which means DEBUG.
   */
  public static synchronized void setLoggerLevel (String dbUser, String s_log_level)
  {
    int log_level = 0;
    if (s_log_level != null)
    {
      try
      {
        log_level = Integer.valueOf(s_log_level).intValue();
      }
      catch (NumberFormatException ex)
      {
      }
    }

    Level level = null;
    // The values 0 to 3 map to DEBUG, INFO, WARN and ERROR. Any other number, such as 7 or -1,
    // selects ALL.
    switch(log_level)
    {
      case 0:
        level = Level.DEBUG;
        break;
      case 1:
        level = Level.INFO;
        break;
      case 2:
        level = Level.WARN;
        break;
      case 3:
        level = Level.ERROR;
        break;
      default:
        level = Level.ALL;
        break;
    }

    IdeasApplications[] ary = IdeasApplications.values();
  
    for(IdeasApplications ideasApplication : ary) {
      String key = generateKey( dbUser, ideasApplication);
      Logger.getImpl( key ).setLevel( level );
    }
    
    // The user and the event name are joined before generateKey runs, so the whole prefix is
    // uppercased. For example, "app" gives "APP.EVENTINTERNAL." followed by the
    // ACCESSGOVERNANCECORE acronym.
    Logger.getImpl( generateKey( dbUser+"."+LOG_EVENT_INTERNAL, IdeasApplications.ACCESSGOVERNANCECORE) ).setLevel(level);
    Logger.getImpl( generateKey( dbUser+"."+LOG_EVENT_IN, IdeasApplications.ACCESSGOVERNANCECORE) ).setLevel(level);
    Logger.getImpl( generateKey( dbUser+"."+LOG_EVENT_OUT, IdeasApplications.ACCESSGOVERNANCECORE) ).setLevel(level);
    Logger.getImpl( generateKey( dbUser+"."+LOG_EVENT_TARGET, IdeasApplications.ACCESSGOVERNANCECORE) ).setLevel(level);
    Logger.getImpl( generateKey( dbUser+"."+LOG_SCHEDULED_EVENT_IN, IdeasApplications.ACCESSGOVERNANCECORE) ).setLevel(level);
  }
}
