/*
 * Formats and parses dates with patterns taken from the DATEFORMAT configuration rather than from
 * callers. Each constructor loads that configuration through init before applying a pattern. It
 * must come first because applyPattern only sorts a requested pattern into one of four kinds and
 * then installs the configured pattern for that kind. formatForFileSystem replaces separator-like
 * characters in formatted text with dashes, and the static manageZuluTime parses several fixed
 * timestamp layouts without using the configuration.
 */
package com.jaldefen.toolkit.utility;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class SimpleDateFormat extends java.text.SimpleDateFormat {

	private static final long serialVersionUID = 213582416568346878L;

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	public enum DatePattern{
		DATE_ONLY,DATE_AND_TIME,DATE_AND_TIME_SECONDS,TIME_ONLY
	}

	/**
	 * Patterns keyed by kind name; stays null if loading the configuration fails.
	 */
	protected HashMap<String, String> cfg;
	/**
	 * Characters that formatForFileSystem turns into dashes.
	 */
	private char[] blacklist = new char[]{'|', '\\', '/', '?', '%', '*', ':', '"', '<', '>', ','};


	protected transient ILogger logger = Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(),IdeasApplications.IDEAS_DESK);

	protected void init(){
		try{
			this.cfg = Global.getConfig("DATEFORMAT");
		}catch (BackendException e) {
			logger.error("Please check custom application.xml configuration file. Problem with DATEFORMAT config",e);
		}
	}
	
	public SimpleDateFormat(){
		super();
		init();
		applyPattern(patternMapping(DatePattern.DATE_ONLY));
	}
	
	public SimpleDateFormat(String pattern) {
		super();
		init();
		applyPattern(pattern);
	}
	
	public SimpleDateFormat(DatePattern pattern) {
		super();
		init();
		applyPattern(pattern);
	}

	public SimpleDateFormat(DatePattern pattern, Locale locale) {
		// The placeholder pattern only carries the locale into the superclass; applyPattern then
		// installs the configured one.
		super("yyyy",locale);
		init();
		applyPattern(pattern);
	}

	public SimpleDateFormat(String pattern, Locale locale) {
		super(pattern,locale);
		init();
		applyPattern(pattern);
	}

	@Override
	public void applyPattern(String pattern) {
		DatePattern ctp = checkPatern(pattern);
		String pt = patternMapping(ctp);
		super.applyPattern(pt);
	}

	public void applyPattern(DatePattern pattern){
		String pt = patternMapping(pattern);
		super.applyPattern(pt);
	}

	protected DatePattern checkPatern(String pattern){
		// Checks go from most to least specific so that a full timestamp is not classed as date
		// only. Matching is case-sensitive, so month MM never counts as minutes mm, and null,
		// empty or unmatched patterns such as MM-dd give DATE_ONLY.
		if(pattern==null || pattern.equals(""))return DatePattern.DATE_ONLY;
		if((pattern.contains("YY") || pattern.contains("yy") || pattern.contains("y"))
		   && (pattern.contains("hh") || pattern.contains("HH")) 
		   && pattern.contains("mm") && pattern.contains("ss")){
			return DatePattern.DATE_AND_TIME_SECONDS;
		}
		else if((pattern.contains("YY") || pattern.contains("yy") || pattern.contains("y"))
		   && (pattern.contains("hh") || pattern.contains("HH")) 
		   && pattern.contains("mm")){
			return DatePattern.DATE_AND_TIME;
		}
		else if((pattern.contains("YY") || pattern.contains("yy") || pattern.contains("y"))){
			return DatePattern.DATE_ONLY;
		}
		else if((pattern.contains("hh") || pattern.contains("HH")) && pattern.contains("mm")){
			return DatePattern.TIME_ONLY;
		}
		return DatePattern.DATE_ONLY;
	}

	protected String patternMapping(DatePattern dp){
		// A kind missing from the configuration yields null.
		String pattern = null;
		switch (dp) {
		case DATE_AND_TIME:
			pattern = this.cfg.get("DATE_AND_TIME");
			break;
		case DATE_AND_TIME_SECONDS:
			pattern = this.cfg.get("DATE_AND_TIME_SECONDS");
			break;
		case DATE_ONLY:
			pattern = this.cfg.get("DATE_ONLY");
			break;
		case TIME_ONLY:
			pattern = this.cfg.get("TIME_ONLY");
			break;	
		default:
			pattern = this.cfg.get("DEFAULT");
			break;
		}
		return pattern;
	
	}

	public String formatForFileSystem(Date date){
		String ret = null;

		ret = super.format(date);
		// A format like dd/MM/yyyy HH:mm yields dd-MM-yyyy HH-mm, and spaces are kept.
		for(char c :blacklist)while(ret.indexOf(c)>=0)ret = ret.replace(c, '-');
		// The separator is backslash-escaped because replaceAll reads its first argument as a
		// regular expression.
		ret = ret.replaceAll("\\"+System.getProperty("file.separator"), "-");
		return ret;	
	}
	
	public String formatForFileSystem(long date){
		return formatForFileSystem(new Date(date));
	}
	
	/**
	 * Returns the first of several fixed layouts that parses and throws a plain Exception when
	 * none does; stricter layouts come first because parse need not consume the whole input.
	 */
	public static Date manageZuluTime(String value) throws Exception{
		java.text.SimpleDateFormat formatter = null;
		try{
			formatter = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// The two layouts ending in a literal Z are read as UTC; the rest use the default time
			// zone unless the text carries an offset matched by the Z pattern letter.
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = formatter.parse(value);		
			return date;
		}catch (ParseException e) {}
		//Try another format
		try{
			formatter = new java.text.SimpleDateFormat("yyyyMMddHHmmss'Z'");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = formatter.parse(value);		
			return date;
		}catch (ParseException e) {}
		//Try another format
		try{
			formatter = new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss Z");
			Date date = formatter.parse(value);		
			return date;
		}catch (ParseException e) {}
		//Try another format
		try{
			formatter = new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss");
			Date date = formatter.parse(value);		
			return date;
		}catch (ParseException e) {}
		//Try another format
		try{
			formatter = new java.text.SimpleDateFormat("yyyyMMdd Z");
			Date date = formatter.parse(value);		
			return date;
		}catch (ParseException e) {}
		//Try another format
		try{
			// The bare layout is only tried for input of exactly eight characters.
			if(value!=null && value.length()==8){
				formatter = new java.text.SimpleDateFormat("yyyyMMdd");
				Date date = formatter.parse(value);		
				return date;
			}
		}catch (ParseException e) {}
		//Error
		throw new Exception("Unparseable date: "+value+", allowed formats: yyyyMMddHHmmss'Z', yyyyMMdd, yyyyMMdd Z, yyyyMMdd HH:mm:ss, yyyyMMdd HH:mm:ss Z");
	}

	
	
}
