/*
 * Lists the supported schedule intervals, each carrying its length in seconds, with ONCE marked by
 * Long.MAX_VALUE. frequencyStrings gives each repeating interval a 7-field cron template that
 * CronStringParser.getCronString fills in. get maps a number of seconds back to a constant, as the
 * parser does for '/n' steps and CronStringPojo does for its stored value. getNextSchedule
 * advances a date one interval at a time until it reaches the present.
 */
package com.jaldefen.toolkit.common.cron;

import com.jaldefen.toolkit.common.BackendException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public enum FrequencyType {
	
	/**
	 * get returns the first constant whose value matches, so values must stay distinct.
	 * Month-based values count 30 days and the year counts 365 days, but getNextSchedule steps
	 * those by calendar months and years instead.
	 */
	ONCE(Long.MAX_VALUE),
	ONE_SECOND(1L),
	TWO_SECONDS(2L),
	THREE_SECONDS(3L),
	FOUR_SECONDS(4L),
	FIVE_SECONDS(5L),
	SIX_SECONDS(6L),
	TEN_SECONDS(10L),
	TWELVE_SECONDS(12L),
	FIFTEEN_SECONDS(15L),
	TWENTY_SECONDS(20L),
	THIRTY_SECONDS(30L),
	ONE_MINUTE(60L),
	TWO_MINUTES(2*60L),
	THREE_MINUTES(3*60L),
	FOUR_MINUTES(4*60L),
	FIVE_MINUTES(5*60L),
	SIX_MINUTES(6*60L),
	TEN_MINUTES(10*60L),
	TWELVE_MINUTES(12*60L),
	FIFTEEN_MINUTES(15*60L),
	TWENTY_MINUTES(20*60L),
	THIRTY_MINUTES(30*60L),
	ONE_HOUR(60*60L),
	TWO_HOURS(2*60*60L),
	THREE_HOURS(3*60*60L),
	FOUR_HOURS(4*60*60L),
	SIX_HOURS(6*60*60L),
	EIGHT_HOURS(8*60*60L),
	TWELVE_HOURS(12*60*60L),
	TWENTYFOUR_HOURS(24*60*60L),
	ONE_WEEK(7*24*60*60L),
	ONE_MONTH(30*24*60*60L),
	ONE_QUARTER(3*30*24*60*60L),
	FOUR_MONTHS(4*30*24*60*60L),
	ONE_SEMESTER(6*30*24*60*60L),
	ONE_YEAR(365*24*60*60L);
	
	/**
	 * Templates per frequency; ONCE has none. Steps use an empty start such as '/5', which
	 * CronStringParser accepts, and the weekly template runs on day-of-week 1.
	 */
	public static final HashMap<FrequencyType, String> frequencyStrings;
	
	static {
		frequencyStrings = new HashMap<FrequencyType, String>();
		frequencyStrings.put(ONE_SECOND, "/1 * * * * ? *");
		frequencyStrings.put(TWO_SECONDS, "/2 * * * * ? *");
		frequencyStrings.put(THREE_SECONDS, "/3 * * * * ? *");
		frequencyStrings.put(FOUR_SECONDS, "/4 * * * * ? *");
		frequencyStrings.put(FIVE_SECONDS, "/5 * * * * ? *");
		frequencyStrings.put(SIX_SECONDS, "/6 * * * * ? *");
		frequencyStrings.put(TEN_SECONDS, "/10 * * * * ? *");
		frequencyStrings.put(TWELVE_SECONDS, "/12 * * * * ? *");
		frequencyStrings.put(FIFTEEN_SECONDS, "/15 * * * * ? *");
		frequencyStrings.put(TWENTY_SECONDS, "/20 * * * * ? *");
		frequencyStrings.put(THIRTY_SECONDS, "/30 * * * * ? *");
		frequencyStrings.put(ONE_MINUTE, "0 /1 * * * ? *");
		frequencyStrings.put(TWO_MINUTES, "0 /2 * * * ? *");
		frequencyStrings.put(THREE_MINUTES, "0 /3 * * * ? *");
		frequencyStrings.put(FOUR_MINUTES, "0 /4 * * * ? *");
		frequencyStrings.put(FIVE_MINUTES, "0 /5 * * * ? *");
		frequencyStrings.put(SIX_MINUTES, "0 /6 * * * ? *");
		frequencyStrings.put(TEN_MINUTES, "0 /10 * * * ? *");
		frequencyStrings.put(TWELVE_MINUTES, "0 /12 * * * ? *");
		frequencyStrings.put(FIFTEEN_MINUTES, "0 /15 * * * ? *");
		frequencyStrings.put(TWENTY_MINUTES, "0 /20 * * * ? *");
		frequencyStrings.put(THIRTY_MINUTES, "0 /30 * * * ? *");
		frequencyStrings.put(ONE_HOUR, "0 0 /1 * * ? *");
		frequencyStrings.put(TWO_HOURS, "0 0 /2 * * ? *");
		frequencyStrings.put(THREE_HOURS, "0 0 /3 * * ? *");
		frequencyStrings.put(FOUR_HOURS, "0 0 /4 * * ? *");
		frequencyStrings.put(SIX_HOURS, "0 0 /6 * * ? *");
		frequencyStrings.put(EIGHT_HOURS, "0 0 /8 * * ? *");
		frequencyStrings.put(TWELVE_HOURS, "0 0 /12 * * ? *");
		frequencyStrings.put(TWENTYFOUR_HOURS, "0 0 0 * * ? *");
		frequencyStrings.put(ONE_WEEK, "0 0 0 ? * 1 *");
		frequencyStrings.put(ONE_MONTH, "0 0 0 1 /1 ? *");
		frequencyStrings.put(ONE_QUARTER, "0 0 0 1 /3 ? *");
		frequencyStrings.put(FOUR_MONTHS, "0 0 0 1 /4 ? *");
		frequencyStrings.put(ONE_SEMESTER, "0 0 0 1 /6 ? *");
		frequencyStrings.put(ONE_YEAR, "0 0 0 1 1 ? *");
	}
	
	private Long value;
	
	private FrequencyType(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return this.value;
	}
	
	/**
	 * Linear search by value using equals, so a null or unmatched value throws UNEXPECTED_ERROR.
	 */
	public static FrequencyType get(Long value) throws BackendException {
		FrequencyType[] list = FrequencyType.values();
		for (int i = 0; i < list.length; i++) {
			if(list[i].getValue().equals(value)) {
				return list[i];
			}
		}
		throw new BackendException(BackendException.UNEXPECTED_ERROR);
	}

	/**
	 * @return the first schedule after now, or null for ONCE, which has no later schedule
	 */
	public static Calendar getNextSchedule(Date lastSchedule, FrequencyType ft) {
		if (ft == ONCE)
			return null;
		// Works on a new Calendar in the default time zone, starting from lastSchedule.
		Calendar nextSchedule = Calendar.getInstance();
		nextSchedule.setTime(lastSchedule);
		// The do-while always moves at least one interval, even when lastSchedule is already in
		// the future. It repeats until the result is no longer before the current time, which is
		// read again on each pass.
		do {
			switch (ft) {
			case ONE_WEEK:
				nextSchedule.add(Calendar.DAY_OF_MONTH, 7);
				break;
			case ONE_MONTH:
				// Calendar.add pins the day to the month's end, so Jan 31 plus one month gives the
				// last day of February, and later steps continue from that day.
				nextSchedule.add(Calendar.MONTH, 1);
				break;
			case ONE_QUARTER:
				nextSchedule.add(Calendar.MONTH, 3);
				break;
			case FOUR_MONTHS:
				nextSchedule.add(Calendar.MONTH, 4);
				break;
			case ONE_SEMESTER:
				nextSchedule.add(Calendar.MONTH, 6);
				break;
			case ONE_YEAR:
				nextSchedule.add(Calendar.YEAR, 1);
				break;
			case TWENTYFOUR_HOURS:
				// Adds a calendar day rather than 86,400 seconds, so the local time of day holds
				// across daylight-saving changes.
				nextSchedule.add(Calendar.DAY_OF_MONTH, 1);
				break;
			default:
				// intValue is safe here for the small second counts; ONCE returned above.
				nextSchedule.add(Calendar.SECOND, ft.getValue().intValue());
				break;
			}
		} while (nextSchedule.before(Calendar.getInstance()));
		return nextSchedule;
	}

}
