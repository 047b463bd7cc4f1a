/*
 * Converts between 7-field cron strings (seconds, minutes, hours, day of month, month, day of
 * week, year) and CronStringPojo, within a restricted subset of cron syntax. getCronPojo splits
 * the string with split, checks each field's operator, and parses numbers through getValue. It
 * turns day lists into fixed-width bit strings with createBitRepresentation, and a '/n' step in
 * seconds, minutes or hours becomes a FrequencyType by its length in seconds. getCronString goes
 * the other way: it takes the frequency's template from FrequencyType.frequencyStrings, overwrites
 * fields with insertFieldInCronString, and renders bit strings back into day lists with
 * readBitRepresentation. The methods share only lookup tables filled once in static initializers.
 */
package com.jaldefen.toolkit.common.cron;

import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.FrontendBean;

import java.util.ArrayList;
import java.util.HashMap;

public class CronStringParser extends FrontendBean {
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
	private static final long serialVersionUID = -7075492788144839903L;
	
	/**
	 * Durations in milliseconds: ONE_SECOND is 1000, so ONE_DAY is 86,400,000 and ONE_WEEK is
	 * 604,800,000.
	 */
	public static final long ONE_SECOND = 1000;
	public static final long ONE_MINUTE = 60 * ONE_SECOND;
	public static final long ONE_HOUR = 60 * ONE_MINUTE;
	public static final long ONE_DAY = 24 * ONE_HOUR;
	public static final long ONE_WEEK = 7 * ONE_DAY;

	/**
	 * Day numbers counted from Sunday as 0 through Saturday as 6.
	 */
	public static final int SUNDAY = 0;
	public static final int MONDAY = 1;
	public static final int TUESDAY = 2;
	public static final int WEDNESDAY = 3;
	public static final int THURSDAY = 4;
	public static final int FRIDAY = 5;
	public static final int SATURDAY = 6;

	/**
	 * Field count of a full cron string; split sizes its result array with it, and a six-field
	 * string gets its year filled in as '*'.
	 */
	private static final Integer cronPositions = 7;

	/**
	 * Index of each field in the split array, also used to index minValues, maxValues and
	 * cronFieldsSeconds.
	 */
	private static final Integer secondPosition = 0;
	private static final Integer minutePosition = 1;
	private static final Integer hourPosition = 2;
	private static final Integer dayOfMonthPosition = 3;
	private static final Integer monthPosition = 4;
	private static final Integer dayOfWeekPosition = 5;
	private static final Integer yearPosition = 6;

	/**
	 * Inclusive bounds per field position, checked by getValue; for example day of week accepts 1
	 * to 7 and year accepts 1970 to 2099.
	 */
	private static final Integer[] minValues = { 0, 0, 0, 1, 1, 1, 1970 };
	private static final Integer[] maxValues = { 59, 59, 23, 31, 12, 7, 2099 };

	/**
	 * Seconds per unit for the three fields that accept '/' steps, indexed by position; a minute
	 * step '/15' becomes 60 * 15 = 900 seconds, which FrequencyType.get maps to FIFTEEN_MINUTES.
	 */
	private static final ArrayList<Long> cronFieldsSeconds = new ArrayList<Long>();

	static {
		cronFieldsSeconds.add(secondPosition, 1L);
		cronFieldsSeconds.add(minutePosition, 60L);
		cronFieldsSeconds.add(hourPosition, 3600L);
	}

	private static final String separator = " ";
	private static final String number = "n";

	private static final String all = "*";
	private static final String add = ",";
	private static final String range = "-";
	private static final String increments = "/";
	private static final String lastday = "L";
	private static final String weekday = "W";
	private static final String nth = "#";
	private static final String command = "?";

	/**
	 * split reads the count for a separator as the size of its result array, so a comma list holds
	 * up to 130 values and a '/' field splits into at most 2 parts.
	 */
	private static final HashMap<String, Integer> operationsFields;

	static {
		operationsFields = new HashMap<String, Integer>();
		operationsFields.put(all, 0);
		operationsFields.put(add, 130);
		operationsFields.put(range, 2);
		operationsFields.put(increments, 2);
		operationsFields.put(lastday, 0);
		operationsFields.put(number, 1);
		operationsFields.put(weekday, 0);
		operationsFields.put(nth, 2);
		operationsFields.put(command, 0);
	}

	// //////////////////////////////////////////////////////////////////
	// STATIC METHODS
	// //////////////////////////////////////////////////////////////////
	public static CronStringPojo getCronPojo(String cronString) throws BackendException {
		if (cronString == null) {
			throw new BackendException("cron.parse.error.cronString.null");
		}
		// Ranges, 'W' and '#' are rejected anywhere in the string; upper-casing first means a
		// lower-case 'w' is caught as well.
		if (cronString.contains(range) || cronString.toUpperCase().contains(weekday) || cronString.toUpperCase().contains(nth)) {
			throw new BackendException("cron.parse.error.character.notSupported");
		}
		// A '?' must appear somewhere; the loop then allows it only once and only in the
		// day-of-month or day-of-week field.
		if (!cronString.contains(command)) {
			throw new BackendException("cron.parse.error.command.null");
		}
		try {
			boolean commandFound = false;
			FrequencyType frequencyType = null;
			String daysOfWeekBitRepresentation = null;
			String daysOfMonthBitRepresentation = null;
			// Plain numeric values by position; fields given as '*', a list, a step, 'L' or '?'
			// leave their slot null.
			Integer[] cronFieldsValues = new Integer[cronPositions];
			// A six-field string comes back with the year set to '*'. Fewer fields leave null
			// slots that the loop reports as too short, and more than seven fail inside split.
			String[] cronFields = split(cronString, separator);
			for (int i = 0; i < cronFields.length; i++) {
				String value = cronFields[i];
				if (value == null) {
					throw new BackendException("cron.parse.error.fields.size.tooshort");
				}
				if(value.equals(all)) {
					continue;
				}
				// Comma lists are allowed only in day of month or day of week, and only in one of
				// the two; e.g. '1,15' in day of month becomes a 32-character string with '1' at
				// indexes 0 and 14.
				if (value.contains(add)) {
					if (!dayOfMonthPosition.equals(i) && !dayOfWeekPosition.equals(i)) {
						throw new BackendException("cron.parse.error.character.notSupported");
					}
					if((dayOfWeekPosition.equals(i) && daysOfMonthBitRepresentation != null) || (dayOfMonthPosition.equals(i) && daysOfWeekBitRepresentation != null)) {
						throw new BackendException("cron.parse.error.add.repeted");
					}
					String[] values = split(value, add);
					ArrayList<Integer> list = new ArrayList<Integer>();
					for (int j = 0; j < values.length; j++) {
						// split leaves the unused slots of its 130-entry array null, so only the
						// real pieces are parsed and range-checked.
						if (values[j] != null) {
							list.add(getValue(i, values[j]));
						}
					}
					if (dayOfWeekPosition.equals(i)) {
						daysOfWeekBitRepresentation = createBitRepresentation(8, list);
					} else if (dayOfMonthPosition.equals(i)) {
						daysOfMonthBitRepresentation = createBitRepresentation(32, list);
					}
					continue;
				}
				// A step may appear in only one field of the whole string, and only in seconds,
				// minutes or hours.
				if (value.contains(increments)) {
					if (frequencyType != null) {
						throw new BackendException("cron.parse.error.increments.repeted");
					}
					if (!secondPosition.equals(i) && !minutePosition.equals(i) && !hourPosition.equals(i)) {
						throw new BackendException("cron.parse.error.character.notSupported");
					}
					String[] values = split(value, increments);
					for (int j = 0; j < values.length; j++) {
						if (j == operationsFields.get(increments)) {
							throw new BackendException("cron.parse.error.fields.size.toolong");
						} else if (j == 0) {
							if (!"".equals(values[j]) && !values[j].equals(all) && getValue(i, values[j]) != 0) {
								throw new BackendException(
										"cron.parse.error.character.notSupported");
							}
						} else {
							// The step times the field's unit in seconds must equal a
							// FrequencyType value, otherwise FrequencyType.get throws; e.g. '/7'
							// in seconds gives 7, which matches no constant.
							frequencyType = FrequencyType.get(cronFieldsSeconds.get(i)
									* getValue(i, values[j]));
						}
					}
					continue;
				}
				// 'L' is accepted only in day of month, and not after a day list has been parsed
				// from the other day field.
				if (value.contains(lastday)) {
					if (!dayOfMonthPosition.equals(i)) {
						if (dayOfWeekPosition.equals(i)) {
							throw new BackendException("cron.parse.error.character.notSupported");
						} else {
							throw new BackendException("cron.parse.error.character.notValid");
						}
					}
					if(daysOfMonthBitRepresentation != null || daysOfWeekBitRepresentation != null) {
						throw new BackendException("cron.parse.error.character.notValid");
					}
					// the last bit marks the last day of the month
					daysOfMonthBitRepresentation = "00000000000000000000000000000001";
					continue;
				}
				if (value.contains(command)) {
					if (!dayOfMonthPosition.equals(i) && !dayOfWeekPosition.equals(i)) {
						throw new BackendException("cron.parse.error.character.notSupported");
					}
					if(commandFound) {
						throw new BackendException("cron.parse.error.command.repeted");
					} else {
						commandFound = true;
					}
					continue;
				}
				// Any other text must be a single number within this position's bounds.
				if (cronFieldsValues[i] == null) {
					cronFieldsValues[i] = getValue(i, value);
				} else {
					throw new BackendException("cron.parse.error.field.repeted");
				}
			}
			// Day of month and day of week cannot both be fixed numbers, and a fixed number cannot
			// be mixed with a list or 'L' in the other day field.
			if(cronFieldsValues[dayOfMonthPosition] != null && cronFieldsValues[dayOfWeekPosition] != null) {
				throw new BackendException("cron.parse.error.character.notValid");
			}
			if(cronFieldsValues[dayOfMonthPosition] != null || cronFieldsValues[dayOfWeekPosition] != null) {
				if(daysOfWeekBitRepresentation != null || daysOfMonthBitRepresentation != null) {
					throw new BackendException("cron.parse.error.character.notValid");
				}
				// A single day number is stored as a bit string as well, so the pojo carries days
				// only in that form; e.g. day of week 2 gives '01000000'.
				if(cronFieldsValues[dayOfMonthPosition] != null && cronFieldsValues[dayOfWeekPosition] == null) {
					ArrayList<Integer> list = new ArrayList<Integer>();
					list.add(cronFieldsValues[dayOfMonthPosition]);
					daysOfMonthBitRepresentation = createBitRepresentation(32, list);
				}
				if(cronFieldsValues[dayOfWeekPosition] != null && cronFieldsValues[dayOfMonthPosition] == null) {
					ArrayList<Integer> list = new ArrayList<Integer>();
					list.add(cronFieldsValues[dayOfWeekPosition]);
					daysOfWeekBitRepresentation = createBitRepresentation(8, list);
				}
			}
			// A fixed hour makes the schedule daily and replaces any step frequency found earlier.
			// Only the hour and minute numbers reach the pojo; second, month and year numbers are
			// range-checked and then dropped.
			if(cronFieldsValues[hourPosition] != null) {
				frequencyType = FrequencyType.TWENTYFOUR_HOURS;
			}
			// The constructor rejects a null frequency, so a string with neither a step nor a
			// fixed hour, such as '0 30 * * * ? *', fails here.
			return new CronStringPojo(
					frequencyType,
					daysOfWeekBitRepresentation, 
					daysOfMonthBitRepresentation,
					cronFieldsValues[hourPosition],
					cronFieldsValues[minutePosition]);
		} catch (BackendException e) {
			throw e;
		}
	}

	public static String getCronString(CronStringPojo cronPojo) throws Exception {
		if(cronPojo == null) {
			throw new Exception("cron.parse.error.cronPojo.null");
		}
		String cronString = null;
		try {
			if(cronPojo.getFrequencyType() == null) {
				throw new Exception("cron.parse.error.frequencyType.notValid");
			}
			// Starts from the frequency's template. For example, TWENTYFOUR_HOURS gives '0 0 0 * *
			// ? *'; with minutes 30, hours 8 and week bits '01000100', the steps below produce '0
			// 30 8 * * ? *' and then '0 30 8 ? * 2,6 *'.
			cronString = FrequencyType.frequencyStrings.get(cronPojo.getFrequencyType());
			if(cronPojo.getDailyMinutes() != null) {
				cronString = insertFieldInCronString(cronString, minutePosition, cronPojo.getDailyMinutes().toString());
			}
			if(cronPojo.getDailyHours() != null) {
				cronString = insertFieldInCronString(cronString, hourPosition, cronPojo.getDailyHours().toString());
			}
			// The pojo constructor allows at most one of the two bit strings, so at most one of
			// these blocks runs; it fills its own day field and sets the other to '?'.
			if(cronPojo.getDaysOfWeekBitRepresentation() != null) {
				cronString = insertFieldInCronString(cronString, dayOfWeekPosition, readBitRepresentation(cronPojo.getDaysOfWeekBitRepresentation()));
				cronString = insertFieldInCronString(cronString, dayOfMonthPosition, "?");
			}
			if(cronPojo.getDaysOfMonthBitRepresentation() != null) {
				cronString = insertFieldInCronString(cronString, dayOfMonthPosition, readBitRepresentation(cronPojo.getDaysOfMonthBitRepresentation()));
				cronString = insertFieldInCronString(cronString, dayOfWeekPosition, "?");
			}
		} catch (Exception e) {
			throw e;
		}
		return cronString;
	}

	/**
	 * Finds the field's start by skipping fieldPosition spaces, and its end at the next space, or
	 * at the string end for the year, which has no space after it. E.g. position 2 in '0 0 0 * * ?
	 * *' starts at index 4 and ends at 5, giving '0 0 ' + value + ' * * ? *'.
	 */
	private static String insertFieldInCronString(String cronString, Integer fieldPosition, String value) throws Exception {
		int start = 0;
		for (int i = 0; i < fieldPosition; i++) {
			start = cronString.indexOf(separator, start) + separator.length();
		}
		int from = 0;
		if(fieldPosition == yearPosition) {
			from = cronString.length();
		} else {
			from = cronString.indexOf(separator, start);
		}
		return cronString.substring(0, start) + value + cronString.substring(from);
	}

	/**
	 * Parses a field value and checks it against the bounds for its position; both error keys end
	 * with the position number.
	 */
	private static Integer getValue(Integer fieldPosition, String value) throws BackendException {
		try {
			Integer intValue = Integer.parseInt(value);
			if (intValue < minValues[fieldPosition] || intValue > maxValues[fieldPosition]) {
				throw new BackendException("cron.parse.error.value.outOfBound." + fieldPosition);
			}
			return intValue;
		} catch (BackendException e) {
			// Rethrown unchanged so an out-of-range value keeps its own message instead of being
			// caught below as not a number.
			throw e;
		} catch (Exception t) {
			throw new BackendException("cron.parse.error.value.notValidNumber." + fieldPosition);
		}
	}

	/**
	 * Builds numberOfBit characters where index i is '1' when the list contains i + 1, so values
	 * are 1-based. Values outside 1..numberOfBit set nothing, and duplicates set the same bit
	 * again. E.g. 8 bits with [2, 6] gives '01000100'.
	 */
	public static String createBitRepresentation(int numberOfBit, ArrayList<Integer> intList) throws BackendException {
		char[] charArray = new char[numberOfBit];
		for (int i = 0; i < numberOfBit; i++) {
			charArray[i] = FlagChar.zero.getValue();
			for (Integer integer : intList) {
				if (integer == i + 1) {
					charArray[i] = FlagChar.one.getValue();
				}
			}
		}
		return String.valueOf(charArray);
	}

	/**
	 * Turns a bit string back into a comma list of 1-based positions, so '01000100' gives '2,6'.
	 * Any character other than '1' counts as unset, and a string with no '1' throws.
	 */
	private static String readBitRepresentation(String bitRepresentation) throws Exception {
		String result = "";
		char[] charArray = bitRepresentation.toCharArray();
		// Days 1..31 are emitted as numbers; the 32nd bit of a month string is the last day, "L".
		for (int i = 0; i < charArray.length; i++) {
			if (FlagChar.one.getValue() == charArray[i]) {
				result = result + (i == 31 ? lastday : i + 1);
				result = result + add;
			}
		}
		if("".equals(result)) {
			throw new Exception("cron.parse.error.bitRepresentation.empty");
		}
		// Drops the comma appended after the last value.
		result = result.substring(0, result.length() - 1);
		return result;
	}

	/**
	 * Splits data at every occurrence of separator into an array sized by cronPositions for a
	 * space, or by operationsFields otherwise; unused slots stay null. Adjacent or trailing
	 * separators yield empty pieces, so '1,,2' gives '1', '', '2'. More pieces than the array
	 * holds throw fields.size.toolong.
	 */
	private static String[] split(String data, String separator) throws BackendException {
		try {
			String tosplit = data;
			String[] res = new String[separator.equals(CronStringParser.separator) ? cronPositions : operationsFields
					.get(separator)];
			int i = tosplit.indexOf(separator);
			int pos = 0;
			while (i >= 0) {
				try {
					res[pos] = tosplit.substring(0, i);
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new BackendException("cron.parse.error.fields.size.toolong");
				}
				pos += 1;
				if (i + separator.length() <= tosplit.length()) {
					tosplit = tosplit.substring(i + separator.length(), tosplit.length());
					i = tosplit.indexOf(separator);
				} else {
					i = -1;
				}
			}
			try {
				res[pos] = tosplit.substring(0, tosplit.length());
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new BackendException("cron.parse.error.fields.size.toolong");
			}
			// a missing year field defaults to "*"
			if(separator.equals(CronStringParser.separator) && pos + 1 == cronPositions - 1) {
				res[cronPositions - 1] = all;
			}
			return res;
		} catch (BackendException e) {
			throw e;
		}
	}

	// //////////////////////////////////////////////////////////////////
	// INNER CLASS
	// //////////////////////////////////////////////////////////////////
	private enum FlagChar {

		/**
		 * Characters of the bit strings; createBitRepresentation writes them and
		 * readBitRepresentation compares against one.
		 */
		zero('0'), one('1');

		private char value;

		private FlagChar(char value) {
			this.value = value;
		}

		public char getValue() {
			return this.value;
		}

		/**
		 * Reverse lookup from a character; anything but '0' or '1' throws UNEXPECTED_ERROR.
		 */
		public static FlagChar get(char value) throws BackendException {
			FlagChar[] list = FlagChar.values();
			for (int i = 0; i < list.length; i++) {
				if (list[i].getValue() == value) {
					return list[i];
				}
			}
			throw new BackendException(BackendException.UNEXPECTED_ERROR);
		}

	}

}
