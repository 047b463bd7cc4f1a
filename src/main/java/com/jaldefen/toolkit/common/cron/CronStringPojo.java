/*
 * Holds one parsed schedule: a frequency, at most one days-of-week or days-of-month bit string,
 * and a daily hour and minute. CronStringParser.getCronPojo creates it and getCronString turns it
 * back into a cron string. The constructor enforces the shape both of them rely on.
 */
package com.jaldefen.toolkit.common.cron;

import com.jaldefen.toolkit.common.BackendException;

import java.io.Serializable;

public class CronStringPojo implements Serializable  {
	// /////////////////////////////////////////////////////////////////////
	// COPYRIGHT
	// /////////////////////////////////////////////////////////////////////
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Vendor\n"
		+ "5725-T18\n"
		+ "(C)Copyright Example Vendor Inc. 2014-2016.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
		+ "\n";

	// /////////////////////////////////////////////////////////////////////
	// CLASS DATA
	// /////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 6739165231967433521L;
	
	/**
	 * Stored as the frequency's value in seconds rather than as the enum; getFrequencyType maps it
	 * back.
	 */
	private Long frequencyType;
	/**
	 * Eight '0'/'1' characters where index i stands for day-of-week value i + 1, or null.
	 */
	private String daysOfWeekBitRepresentation;
	/**
	 * 32 characters where index i stands for day i + 1; the last one is written out as 'L'. Null
	 * when unused.
	 */
	private String daysOfMonthBitRepresentation;
	private Integer dailyHours;
	private Integer dailyMinutes;
	
	// //////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	// //////////////////////////////////////////////////////////////////
	public CronStringPojo(FrequencyType frequencyType, String daysOfWeekBitRepresentation, 
			String daysOfMonthBitRepresentation, Integer dailyHours, Integer dailyMinutes) throws BackendException {
		// Rejects a null frequency, two bit strings at once, and bit strings of the wrong length;
		// hours and minutes are stored without checks.
		if(frequencyType == null) {
			throw new BackendException("cron.parse.error.frequencyType.null");
		}
		if(daysOfWeekBitRepresentation != null && daysOfMonthBitRepresentation != null) {
			throw new BackendException("cron.parse.error.bitRepresentation.repeted");
		}
		if(daysOfWeekBitRepresentation != null && daysOfWeekBitRepresentation.length() != 8) {
			throw new BackendException("cron.parse.error.bitRepresentation.week.size.wrong");
		}
		if(daysOfMonthBitRepresentation != null && daysOfMonthBitRepresentation.length() != 32) {
			throw new BackendException("cron.parse.error.bitRepresentation.month.size.wrong");
		}
		this.frequencyType = frequencyType.getValue();
		this.daysOfWeekBitRepresentation = daysOfWeekBitRepresentation;
		this.daysOfMonthBitRepresentation = daysOfMonthBitRepresentation;
		this.dailyHours = dailyHours;
		this.dailyMinutes = dailyMinutes;
	}

	public FrequencyType getFrequencyType() {
		try {
			// Returns null instead of throwing when the stored value matches no constant.
			return FrequencyType.get(this.frequencyType);
		} catch (Exception e) {
			return null;
		}
	}

	public String getDaysOfWeekBitRepresentation() {
		return daysOfWeekBitRepresentation;
	}

	public String getDaysOfMonthBitRepresentation() {
		return daysOfMonthBitRepresentation;
	}

	public Integer getDailyHours() {
		return dailyHours;
	}

	public Integer getDailyMinutes() {
		return dailyMinutes;
	}

}
