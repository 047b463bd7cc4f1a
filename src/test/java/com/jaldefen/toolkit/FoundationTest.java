/*
 * Tests the shared toolkit helpers without a database. It covers logger levels set per user name,
 * numbered exceptions with mapped or custom messages, and cron string parsing and building. It
 * also covers next-schedule dates, zip streams and files, password hashes and their upgrade, and
 * the pattern, search, chart-key and exception-unwrapping helpers. Each test builds its own input,
 * and the one that changes shared state puts it back in a finally block.
 */
package com.jaldefen.toolkit;

import static org.junit.Assert.*;

import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.cron.CronStringParser;
import com.jaldefen.toolkit.common.cron.CronStringPojo;
import com.jaldefen.toolkit.common.cron.FrequencyType;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.job.FileZipUtility;
import com.jaldefen.toolkit.job.ZipInputStream;
import com.jaldefen.toolkit.utility.HashUtil;
import com.jaldefen.toolkit.utility.Jboss6Exception;
import com.jaldefen.toolkit.utility.PrepareRegularExpression;
import com.jaldefen.toolkit.utility.jfreechart.PieDataset;
import com.ibm.igi.util.SearchFilterUtil;

import common.errorhandling.PMErrorMapping;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Arrays;
import java.util.zip.ZipEntry;

import javax.ejb.EJBException;

import org.junit.Test;

/** Loggers, numbered exceptions, cron strings, zip, hashing and the text helpers. */
public class FoundationTest {

	/**
	 * The user name is upper-cased into logger names such as "ABC.AGC", and one call sets several
	 * application loggers. A level code of "2" gives WARNING, a non-numeric code gives FINE and
	 * "7" gives ALL.
	 */
	@Test
	public void loggerLevelsPerUserAndApplication() {
		Log.setLoggerLevel("abc", "2");
		assertEquals(java.util.logging.Level.WARNING, java.util.logging.Logger.getLogger("ABC.AGC").getLevel());
		assertEquals(java.util.logging.Level.WARNING, java.util.logging.Logger.getLogger("ABC.EVENTIN.AGC").getLevel());
		Log.setLoggerLevel("abc", "x");
		assertEquals(java.util.logging.Level.FINE, java.util.logging.Logger.getLogger("ABC.DESK").getLevel());
		Log.setLoggerLevel("abc", "7");
		assertEquals(java.util.logging.Level.ALL, java.util.logging.Logger.getLogger("ABC.DESK").getLevel());
	}

	/**
	 * A numbered exception takes its message from the mapping unless a custom error function
	 * returns a non-null text for that code.
	 */
	@Test
	public void numberedExceptionsTakeMappedOrCustomMessages() {
		BackendException ex = new BackendException(10);
		assertEquals(10, ex.getErrorCode());
		assertEquals("Il Token non \ufffd valido.", ex.getMessage());
		// The function answers only for code 10; for code 0 it returns null, so the mapped default
		// message is used.
		PMErrorMapping.setCustomError(code -> code == 10 ? "custom token" : null);
		try {
			assertEquals("custom token", new BackendException(10).getMessage());
			assertEquals("Errore Inaspettato.", new BackendException(0).getMessage());
		} finally {
			// Clears the custom function so that the check below, and other tests, see the mapped
			// message again.
			PMErrorMapping.setCustomError(null);
		}
		assertEquals("Il Token non \ufffd valido.", new BackendException(10).getMessage());
	}

	/**
	 * Parses cron strings into their parts and builds them back, and rejects ranges and strings
	 * with too few fields.
	 */
	@Test
	public void cronStringRoundTrip() throws Exception {
		// A daily run at 8:30 on days 1 and 3; parsing and rebuilding must give the same string
		// back.
		String cron = "0 30 8 ? * 1,3 *";
		CronStringPojo pojo = CronStringParser.getCronPojo(cron);
		assertEquals(FrequencyType.TWENTYFOUR_HOURS, pojo.getFrequencyType());
		assertEquals(Integer.valueOf(8), pojo.getDailyHours());
		assertEquals(Integer.valueOf(30), pojo.getDailyMinutes());
		assertEquals(cron, CronStringParser.getCronString(pojo));
		// "L" (last day of the month) must also survive the round trip.
		assertEquals("0 0 6 L * ? *", CronStringParser.getCronString(CronStringParser.getCronPojo("0 0 6 L * ? *")));
		try {
			CronStringParser.getCronPojo("0 0 8-9 ? * 1 *");
			fail("ranges are not supported");
		} catch (BackendException e) {
			assertEquals("cron.parse.error.character.notSupported", e.getMessage());
		}
		try {
			CronStringParser.getCronPojo("0 0 6 ? *");
			fail("five fields are too few");
		} catch (BackendException e) {
			assertEquals("cron.parse.error.fields.size.tooshort", e.getMessage());
		}
		// Builds a weekly template from a pojo with no times or days, then parses it back. Its day
		// bits must show exactly one day set.
		String weekly = CronStringParser.getCronString(new CronStringPojo(FrequencyType.ONE_WEEK, null, null, null, null));
		assertEquals("a weekly template names one day of the week", "10000000", CronStringParser.getCronPojo(weekly).getDaysOfWeekBitRepresentation());
		// The quarterly and yearly templates run at midnight on day 1: every third month for the
		// quarter, every January for the year.
		assertEquals("0 0 0 1 /3 ? *", CronStringParser.getCronString(new CronStringPojo(FrequencyType.ONE_QUARTER, null, null, null, null)));
		assertEquals("0 0 0 1 1 ? *", CronStringParser.getCronString(new CronStringPojo(FrequencyType.ONE_YEAR, null, null, null, null)));
	}

	/**
	 * Steps forward in whole periods from the last run until the date is in the future. From 10
	 * days ago, one week gives 3 days ago, which is past, and two weeks gives 4 days ahead. A
	 * one-off frequency has no next date.
	 */
	@Test
	public void nextScheduleIsInTheFuture() {
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DAY_OF_MONTH, -10);
		Calendar next = FrequencyType.getNextSchedule(last.getTime(), FrequencyType.ONE_WEEK);
		assertTrue(next.getTime().after(new Date()));
		last.add(Calendar.DAY_OF_MONTH, 14);
		assertEquals(next.getTimeInMillis(), last.getTimeInMillis());
		assertNull(FrequencyType.getNextSchedule(last.getTime(), FrequencyType.ONCE));
	}

	/**
	 * The toolkit's ZipInputStream compresses as it is read, so reading it to the end yields a zip
	 * holding one entry named data.txt.
	 */
	@Test
	public void zipStreamsAndFiles() throws Exception {
		// 1000 bytes cycling through 'a' to 'z' compress well and are easy to compare after
		// unzipping.
		byte[] content = new byte[1000];
		for (int i = 0; i < content.length; i++)
			content[i] = (byte) ('a' + i % 26);
		ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(content), "data.txt");
		byte[] buf = new byte[50];
		// A zero-length read returns 0 and does not end the stream.
		assertEquals(0, zin.read(buf, 0, 0));
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		for (int n; (n = zin.read(buf, 0, buf.length)) != -1;)
			zipped.write(buf, 0, n);
		ArrayList<File> files = FileZipUtility.unzipT(zipped.toByteArray());
		assertEquals(1, files.size());
		assertArrayEquals(content, Files.readAllBytes(files.get(0).toPath()));
		// Reading one byte at a time must produce a zip with the same content.
		ZipInputStream bytes = new ZipInputStream(new ByteArrayInputStream(content), "data.txt");
		zipped.reset();
		for (int c; (c = bytes.read()) != -1;)
			zipped.write(c);
		assertArrayEquals(content, Files.readAllBytes(FileZipUtility.unzipT(zipped.toByteArray()).get(0).toPath()));

		File plain = File.createTempFile("plain", ".txt");
		Files.write(plain.toPath(), content);
		File zip = FileZipUtility.zipFile(Arrays.asList(plain), plain.getPath() + ".zip");
		assertArrayEquals(content, Files.readAllBytes(FileZipUtility.unzipT(FileZipUtility.read(zip)).get(0).toPath()));
		zipped.reset();
		// A zip with a directory entry before the file; unzipT must give back the file first with
		// its content intact.
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zipped)) {
			out.putNextEntry(new ZipEntry("d/"));
			out.putNextEntry(new ZipEntry("d/ab"));
			out.write(content);
		}
		assertArrayEquals(content, Files.readAllBytes(FileZipUtility.unzipT(zipped.toByteArray()).get(0).toPath()));
	}

	/**
	 * Hashes carry their algorithm in braces, and a check returns the stored form on a match or
	 * null on a mismatch.
	 */
	@Test
	public void passwordHashesAreCheckedAndUpgraded() throws Exception {
		HashUtil hashUtil = new HashUtil(null);
		String sha256 = hashUtil.hash("secret", "SHA-256");
		assertTrue(sha256.startsWith("{SHA-256}"));
		assertEquals(sha256, hashUtil.checkDefaultHash("secret", sha256));
		assertNull(hashUtil.checkDefaultHash("wrong", sha256));
		// A bare SHA1 digest with no prefix still checks out, and the check returns the SHA-256
		// form, which equals the one computed above.
		String oldSha1 = hashUtil.hash("secret", "SHA1").substring("{SHA1}".length());
		assertEquals(sha256, hashUtil.checkDefaultHash("secret", oldSha1));
	}

	/**
	 * Checks the wildcard, search, chart-key and exception-unwrapping helpers.
	 */
	@Test
	public void textHelpers() {
		// "_" matches any one character, so "ab_c" matches "abXc".
		assertTrue("abXc".matches(PrepareRegularExpression.prepare("ab_c")));
		// "." is literal and "#%" is a literal percent, while the final "%" matches any run of
		// characters.
		assertTrue("a.b%c".matches(PrepareRegularExpression.prepare("a.b#%%")));
		assertFalse("aXbc".matches(PrepareRegularExpression.prepare("a.b%")));
		// Matching ignores case and "*" matches any run of characters, but the pattern must match
		// from the start, so "xab" does not match "ab".
		assertTrue(SearchFilterUtil.isContain("ABxxcd", "ab*c"));
		assertFalse(SearchFilterUtil.isContain("xab", "ab"));
		PieDataset pie = new PieDataset();
		pie.setValue("O'Brien", 3.0);
		// The apostrophe in a key is replaced by the modifier letter prime.
		assertEquals("O\u02B9Brien", pie.getKey(0));
		Exception cause = new IllegalStateException("inner");
		// The cause wrapped in an EJBException is returned, not the wrapper.
		assertSame(cause, Jboss6Exception.checkException(new EJBException(cause)));
	}
}
