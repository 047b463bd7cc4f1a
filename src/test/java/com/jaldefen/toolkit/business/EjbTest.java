/*
 * Runs a business bean through its EJB interceptors inside a Weld container, using signed tokens
 * and client-info XML. It checks inserts, updates, finds, deletes, how the application is derived,
 * and refusals for a wrong realm or a tampered token. A second test streams a file through the
 * input and output stream sessions in fixed-size chunks. The container starts once after
 * Example.start() and is shut down when all tests are done.
 */
package com.jaldefen.toolkit.business;

import static org.junit.Assert.*;

import com.jaldefen.example.DeviceBean;
import com.jaldefen.example.DeviceEJB;
import com.jaldefen.example.Example;
import com.jaldefen.example.FileInputSession;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.stubs.signin.SignInStandIn;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The EJB interceptors in a CDI container around a business bean, and the stream sessions. */
public class EjbTest {

	/**
	 * Shared by all tests, and built only after Example.start().
	 */
	private static WeldContainer container;

	/**
	 * Client info for the ideas realm in Italian; the demo variant below swaps only the realm
	 * value.
	 */
	private static final String IDEAS = "<CLIENTINFO><PARAMETER name=\"Realm\" value=\"ideas\"/><PARAMETER name=\"Language\" value=\"it\"/><PARAMETER name=\"Country\" value=\"IT\"/></CLIENTINFO>";

	@BeforeClass
	public static void start() throws Exception {
		Example.start();
		// Discovery is disabled, so only DeviceEJB is registered as a bean.
		container = new Weld().disableDiscovery().addBeanClass(DeviceEJB.class).initialize();
	}

	@AfterClass
	public static void stop() {
		container.shutdown();
	}

	@Test
	public void businessBeanThroughTheInterceptors() throws Exception {
		DeviceEJB ejb = container.select(DeviceEJB.class).get();
		String token = SignInStandIn.token("jdoe", "ACCESSGOVERNANCECORE", Arrays.asList("ideas"), 60000, "AUDITOR", "VIEW_DEVICES");
		DeviceBean bean = new DeviceBean();
		// The nanosecond suffix gives this run a user ID that no earlier row shares, so the unique
		// find below sees only this run's device.
		bean.setUserID("ejb-" + System.nanoTime());
		bean.setDeviceName("laptop");
		DeviceBean inserted = ejb.insert(bean, token, IDEAS);
		assertTrue(inserted.getId() > 0);
		inserted.setDeviceName("laptop2");
		ejb.modify(inserted, token, IDEAS);
		DeviceBean filter = new DeviceBean();
		filter.setUserID(bean.getUserID());
		// checkAB with true expects a single match and returns it.
		assertEquals("laptop2", ((DeviceBean) ejb.checkAB(filter, true, token, IDEAS)).getDeviceName());
		ejb.delete(inserted, token, IDEAS);
		try {
			ejb.checkAB(filter, true, token, IDEAS);
			fail("the device is deleted");
		} catch (BackendException e) {
			// After deletion the same find fails with 721; two matches gave 720 in the persistence
			// test.
			assertEquals(721, e.getErrorCode());
		}
		// Removes the signature and the current-application parameter, then signs the rest again.
		// This gives a valid token that names no current application.
		String signed = token.substring(0, token.indexOf("<SIGNATURE")).replace("<PARAMETER name=\"CURRENT_APPLICATION\" value=\"ACCESSGOVERNANCECORE\"/>", "");
		DeviceBean other = ejb.insert(bean, signed + "<SIGNATURE value=\"" + CryptoUtil.signature(signed) + "\"/></TOKEN>", IDEAS);
		// Reads the bean's private clientInfo by reflection to see which application the
		// interceptors chose.
		Field clientInfo = EJB.class.getDeclaredField("clientInfo");
		clientInfo.setAccessible(true);
		assertEquals("the application comes from the token's applications", IdeasApplications.ACCESSGOVERNANCECORE, ((ClientInfo) clientInfo.get(ejb)).getClientApplication());
		ejb.delete(other, token, IDEAS);
		String demo = IDEAS.replace("ideas", "demo");
		try {
			ejb.insert(bean, token, demo);
			fail("the token does not open the demo realm");
		} catch (Exception e) {
			assertEquals("Unauthorized user", e.getMessage());
		}
		try {
			// Changing the user name breaks the signature, which gives error code 14.
			ejb.insert(bean, token.replace("jdoe", "root"), IDEAS);
			fail("a forged token is refused");
		} catch (BackendException e) {
			assertEquals(14, e.getErrorCode());
		}
	}

	@Test
	public void fileStreamedInChunks() throws Exception {
		File source = File.createTempFile("source", ".bin");
		byte[] content = new byte[1000];
		Arrays.fill(content, (byte) 7);
		Files.write(source.toPath(), content);
		File target = File.createTempFile("target", ".bin");
		OutputStreamSession out = new OutputStreamSession();
		// The output session takes a directory and a file name, while the input session takes a
		// full path.
		out.init(target.getParent(), target.getName());
		FileInputSession in = new FileInputSession();
		in.init(null, source.getPath());
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		byte[] buf = new byte[256];
		// 1000 bytes in 256-byte reads come as 256, 256, 256 and 232; readByte returns how many
		// bytes it filled.
		while (in.isAvailable()) {
			int n = in.readByte(buf);
			out.write(buf, 0, n);
			read.write(buf, 0, n);
		}
		in.close();
		out.flush();
		out.close();
		assertArrayEquals(content, Files.readAllBytes(target.toPath()));
		// The same session object is opened again after close and read with the overload that
		// returns a new array.
		in.init(null, source.getPath());
		read.reset();
		while (in.isAvailable())
			read.write(in.readByte(256));
		assertArrayEquals(content, read.toByteArray());
		try {
			// The error comes from init itself, before any read.
			new FileInputSession().init(null, source.getPath() + ".missing");
			fail("a missing file is not streamed");
		} catch (java.io.FileNotFoundException e) {
		}
	}
}
