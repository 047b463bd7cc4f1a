/*
 * Sets up the backend configuration from a properties root, then prints a one-hour interval
 * formatted as hours, minutes and seconds.
 */
package com.jaldefen.test;

import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.utility.SimpleDateFormat;

import java.util.Calendar;
import java.util.TimeZone;

public class Test
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  
  public static void main(String[] args)
  {
	System.out.println("INIZIO");
	
	// The properties root is the JALDEFEN_HOME setting when given.
	String home = System.getProperty("JALDEFEN_HOME", "R:/devel/JBoss/jboss-6.1.0.final@Ideas4.5/IDEASPlatformEnv/properties");
	CmdHome.setCmdHome(home + "/accessgovernancecore/backend/agc.hiber.xml",
	  "ACCESSGOVERNANCECORE");
	// The property is set after setCmdHome, so later reads of JALDEFEN_HOME see the resolved root
	// even when only the default path was used.
	System.setProperty("JALDEFEN_HOME",home);
	Global.initialize();
	SimpleDateFormat sdfHours = new SimpleDateFormat("HH:mm:ss");
	// GMT keeps the local zone offset out of the hours when a millisecond difference is formatted
	// as clock time.
	sdfHours.setTimeZone(TimeZone.getTimeZone("GMT"));
	
	Calendar start = Calendar.getInstance();
	Calendar end = Calendar.getInstance();
	// Adding one hour to the current instant makes the difference printed below 3,600,000 ms.
	end.add(Calendar.HOUR, 1);
	
	System.out.println(sdfHours.format((end.getTime().getTime() - start.getTime().getTime())));
  }
  
}
