/*
 * Starts the example's REST server on a free port and inserts three devices for a user name unique
 * to this run. It then calls the server through a JAX-RS client that has the toolkit's body
 * readers and basic-auth filter registered. The tests check paging and filters, the token, realm
 * and functionality checks (which come back as error codes inside RestResponse rather than as HTTP
 * failures), light tokens, and the annotation filters against a method that its interface lacks.
 * The client, server and inserted rows are shared by all tests and closed in stop().
 */
package com.jaldefen.toolkit.rest;

import static org.junit.Assert.*;

import com.ibm.identity.DeviceBackend.hbean.DeviceInfo;
import com.jaldefen.example.DeviceBean;
import com.jaldefen.example.ExampleServer;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.DataList;
import com.jaldefen.stubs.signin.SignInStandIn;
import com.jaldefen.toolkit.rest.bean.RestResponse;
import com.jaldefen.toolkit.rest.filters.AutoFillParamsFilter;
import com.jaldefen.toolkit.rest.filters.rest.AnnotationRestFilter;
import com.jaldefen.toolkit.rest.filters.rest.BasicAuthRestFilter;
import com.jaldefen.toolkit.rest.filters.rest.CheckTokenRestFilter;
import com.jaldefen.toolkit.rest.filters.rest.InterceptorRestFilter;
import com.jaldefen.toolkit.rest.reader.BeanListBodyReader;
import com.jaldefen.toolkit.rest.reader.DataListBodyReader;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Priority;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.core.GenericType;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The example's REST application in its container, read with the toolkit's client side. */
public class RestTest {

	private static Server server;
	private static Client client;
	private static WebTarget devices;
	/**
	 * The nanosecond suffix keeps rows from earlier runs out of this run's counts, such as the
	 * total of 3 asserted below.
	 */
	private static final String USER = "rest-" + System.nanoTime();
	/**
	 * Written by Capture on each request, so it holds the Authorization header of the most recent
	 * call.
	 */
	private static String authorization;

	/**
	 * The anonymous subclass keeps the full generic type, so the client can pick
	 * BeanListBodyReader for responses.
	 */
	private static final GenericType<RestResponse<BeanList<DeviceBean>>> BEANS = new GenericType<RestResponse<BeanList<DeviceBean>>>() {
	};

	/**
	 * Client request filters run in ascending priority order. 6000 is above the default of 5000,
	 * so Capture runs after filters left at the default and sees the header the basic-auth filter
	 * has added.
	 */
	@Priority(6000)
	public static class Capture implements ClientRequestFilter {
		@Override
		public void filter(ClientRequestContext context) {
			authorization = context.getHeaderString("Authorization");
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port; server.getURI() later returns the real one.
		server = ExampleServer.serve(0);
		CmdHome cmd = new CmdHome("ACCESSGOVERNANCECORE", null);
		cmd.openTransaction("AGC_IDEAS");
		for (String name : Arrays.asList("r1", "r2", "r3")) {
			DeviceInfo d = new DeviceInfo();
			d.setUserID(USER);
			d.setDeviceName(name);
			cmd.saveORupdate(d);
		}
		// Commits the three rows so that the server's own requests can read them.
		cmd.closeTransaction(true);
		client = ClientBuilder.newClient().register(new BeanListBodyReader<DeviceBean>()).register(new DataListBodyReader())
				.register(new BasicAuthRestFilter("admin", "secret")).register(new Capture());
		devices = client.target(server.getURI()).path("devices");
	}

	@AfterClass
	public static void stop() throws Exception {
		client.close();
		server.stop();
	}

	/**
	 * The token is XML signed with CryptoUtil and valid for 60 seconds. It is URL-encoded so it
	 * can travel in a header.
	 */
	private static String token(String... functionalities) throws Exception {
		return URLEncoder.encode(SignInStandIn.token("jdoe", "ACCESSGOVERNANCECORE", Arrays.asList("ideas"), 60000, "USER", functionalities), "UTF-8");
	}

	private static Invocation.Builder as(WebTarget target, String token) {
		return target.request().header("realm", "ideas").header("token", token);
	}

	@Test
	public void listWithFiltersPagingAndClientSide() throws Exception {
		// "R%" matches r1, r2 and r3, so the filter ignores case. With a page size of 2 and 3
		// rows, page 1 holds r1 and r2, page 2 holds only r3, and the paging count still reports
		// all 3.
		WebTarget list = devices.path("list;userID=" + USER).queryParam("deviceName", "R%").queryParam("_pageSize", 2).queryParam("_page", 2);
		RestResponse<BeanList<DeviceBean>> page = as(list, token("VIEW_DEVICES")).header("dbUser", "AGC_DEMO").header("locale", "it_IT").get(BEANS);
		assertEquals(0, page.getErrorCode());
		assertEquals(1, page.getResponse().size());
		assertEquals("r3", page.getResponse().get(0).getDeviceName());
		assertEquals(3, page.getResponse().getPaging().getCount());
		// The basic-auth filter sent the header built from the user "admin" and password "secret"
		// it was given.
		assertEquals("Basic YWRtaW46c2VjcmV0", authorization);
		// A token with no functionalities is enough for the stats resource.
		RestResponse<DataList> stats = as(devices.path("stats"), token()).get(new GenericType<RestResponse<DataList>>() {
		});
		assertEquals("devices", stats.getResponse().getColumns().get(1).getName());
		assertEquals("/devices/list", stats.getResponse().getActionLink().getUrl());
		assertTrue(stats.getResponse().stream().anyMatch(d -> USER.equals(d.getValues().get("user")) && Integer.valueOf(3).equals(d.getValues().get("devices"))));
		String bare = "{\"errorCode\":0,\"response\":{\"dataSetList\":[{\"values\":{\"user\":\"a\"}}]}}";
		// readFrom needs only the stream; every other argument is passed as null.
		RestResponse<DataList> read = new DataListBodyReader().readFrom(null, null, null, null, null, new ByteArrayInputStream(bare.getBytes("UTF-8")));
		assertEquals("a", read.getResponse().get(0).getValues().get("user"));
	}

	@Test
	public void methodItsInterfaceLacks() throws Exception {
		// trimToSize is declared on ArrayList but not on List, so the filters must handle a
		// resource method that no interface declares.
		Method trim = ArrayList.class.getMethod("trimToSize");
		List<Object> registered = new ArrayList<Object>();
		ResourceInfo info = (ResourceInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResourceInfo.class },
				(p, m, a) -> m.getName().equals("getResourceClass") ? ArrayList.class : trim);
		// Records each registered component and returns the proxy itself, so chained register
		// calls keep working.
		FeatureContext context = (FeatureContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { FeatureContext.class }, (p, m, a) -> {
			registered.add(a[0]);
			return p;
		});
		new AnnotationRestFilter().configure(info, context);
		// Both filters are registered, interceptor first, even though the method has no interface
		// declaration.
		assertEquals(Arrays.asList(InterceptorRestFilter.class, CheckTokenRestFilter.class), registered);
		javax.interceptor.InvocationContext call = (javax.interceptor.InvocationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { javax.interceptor.InvocationContext.class }, (p, m, a) -> m.getName().equals("getMethod") ? trim : "proceeded");
		assertEquals("proceeded", new AutoFillParamsFilter().around(call));
	}

	@Test
	public void tokenAndFunctionalityChecks() throws Exception {
		// A missing token and an unreadable token both give error code 10.
		assertEquals(10, devices.path("list").request().header("realm", "ideas").get(BEANS).getErrorCode());
		assertEquals(10, as(devices.path("list"), "garbage").get(BEANS).getErrorCode());
		// A valid token without VIEW_DEVICES gives 401.
		assertEquals(401, as(devices.path("list"), token("EDIT_DEVICES")).get(BEANS).getErrorCode());
		// An unknown realm is rejected because no database user is configured for it.
		RestResponse<BeanList<DeviceBean>> unknown = devices.path("list").request().header("realm", "nowhere").header("token", token("VIEW_DEVICES")).get(BEANS);
		assertTrue(unknown.getErrorMessage().startsWith("DBUser not found"));
		String body = "{\"device\":{\"userID\":\"" + USER + "\",\"deviceName\":\"posted\"}}";
		// POST needs EDIT_DEVICES; VIEW_DEVICES alone gives 401.
		assertEquals(401, as(devices, token("VIEW_DEVICES")).post(Entity.json(body), BEANS).getErrorCode());
		RestResponse<BeanList<DeviceBean>> inserted = as(devices, token("EDIT_DEVICES")).post(Entity.json(body), BEANS);
		assertEquals("posted", inserted.getResponse().get(0).getDeviceName());
		String again = "{\"device\":{\"id\":" + inserted.getResponse().get(0).getId() + ",\"userID\":\"x\"}}";
		RestResponse<BeanList<DeviceBean>> thrown = as(devices, token("EDIT_DEVICES")).post(Entity.json(again), BEANS);
		// The database failure comes back in the body, with code 703 and the class name of the
		// exception.
		assertEquals(703, thrown.getErrorCode());
		assertEquals("com.jaldefen.toolkit.common.DBMSException", thrown.getClassFamily());
	}

	@Test
	public void lightToken() throws Exception {
		long future = System.currentTimeMillis() + 60000;
		RestResponse<BeanList<DeviceBean>> mine = as(devices.path("acct").path(USER), SignInStandIn.lightToken(USER, future)).get(BEANS);
		assertEquals(0, mine.getErrorCode());
		// The test uses ">=" because the POST test may already have added a device for this user,
		// depending on test order.
		assertTrue(mine.getResponse().size() >= 3);
		// A light token whose expiry has already passed gives 10.
		assertEquals(10, as(devices.path("acct").path(USER), SignInStandIn.lightToken(USER, System.currentTimeMillis() - 1)).get(BEANS).getErrorCode());
		// A token signed for USER gives 10 on another user's account path.
		assertEquals(10, as(devices.path("acct").path("other"), SignInStandIn.lightToken(USER, future)).get(BEANS).getErrorCode());
	}
}
