/*
 * Runs the desk stack against data prepared by Example.start: it checks how Global maps realms,
 * applications and DB users, reads application descriptors, drives device rows and the DAO base
 * through insert, change, lookup and delete, and checks the SQL row-limit helpers and date
 * formats. Tests share static state such as Global and the database type field, which is why the
 * row-limit test restores that field in a finally block.
 */
package com.jaldefen.pm;

import static org.junit.Assert.*;

import com.ibm.identity.DeviceBackend.common.DeviceBackendValidation;
import com.ibm.identity.DeviceBackend.dao.DeviceBackendDao;
import com.ibm.identity.DeviceBackend.hbean.DeviceInfo;
import com.ibm.igi.dao.ib.DBConnectionManager;
import com.ibm.igi.dao.ib.IBDAO;
import com.jaldefen.example.DeviceBean;
import com.jaldefen.example.DeviceConverter;
import com.jaldefen.example.Example;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasLanguage;
import com.jaldefen.toolkit.utility.SimpleDateFormat;
import com.norterix.configuration.backend.desk.utils.DBApplicationReader;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import javax.naming.NamingException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start-up from the desk database, its readers, devices, the DAO base, JDBC helpers, date formats. */
public class DeskTest {

	@BeforeClass
	public static void start() throws Exception {
		// Runs once before any test, so all of them see the same loaded configuration and data.
		Example.start();
	}

	@Test
	public void globalFromTheDeskDatabase() throws Exception {
		assertEquals("AGC_DEMO", Global.getDBUser("demo"));
		assertEquals("DESK", Global.getDBUser(IdeasApplications.IDEAS_DESK, "Ideas"));
		// An application name with the admin realm key gives the admin realm's DB user, AGC_IDEAS,
		// which the next lines map back to realm IDEAS and mark as admin.
		assertEquals("AGC_IDEAS", Global.getDBUser("SELFCARE", Global.ADMIN_REALM_KEY));
		// Realm names come back upper-case whatever the DB user's case: agc_ideas gives IDEAS.
		assertEquals("IDEAS", Global.getRealmName("agc_ideas"));
		assertEquals("DEMO", Global.getRealmName("arcs_demo"));
		assertTrue(Global.isDBuserAdm("AGC_IDEAS"));
		assertFalse(Global.isDBuserAdm("AGC_DEMO"));
		assertEquals("HH:mm:ss", Global.getConfig("DATEFORMAT").get("TIME_ONLY"));
		assertEquals(1, Global.getOidcAdmin());
		assertEquals(2, Global.getOidcEndUser());
		// An unknown realm must end in a BackendException rather than return null.
		try {
			Global.getDBUser("nowhere");
			fail("an unknown realm has no DB user");
		} catch (BackendException e) {
			assertTrue(e.getMessage().startsWith("DBUser not found"));
		}
	}

	@Test
	public void applicationDescriptorsFromTheDatabase() {
		DBApplicationReader reader = new DBApplicationReader("desk/backend", null);
		assertEquals("ideas", reader.getAdminRealm());
		assertEquals("/desk/home", reader.getHome().getUrl());
		assertEquals("/desk/logout", reader.getLogout().getUrl());
		// The two names are joined so their order is checked too: SELFCARE first, then
		// ACCESSCERTIFIER.
		assertEquals("SELFCARE ACCESSCERTIFIER", reader.getApplicationsTagByName("IDEAS").get(0).getName() + " "
				+ reader.getApplicationsTagByName("IDEAS").get(1).getName());
		assertTrue(reader.getApplicationsTagByName("IDEAS").get(0).isOpenInNewWindow());
		assertEquals("1", reader.getLogByApplication("accesscertifier").get("LEVEL"));
		assertEquals("/help/certifier.html", reader.getHelpOnlineTag().getHelpOnlineByApplication("accesscertifier"));
	}

	@Test
	public void devices() throws Exception {
		// The reset comes first so the enabled flag is read anew, not taken from an earlier call.
		DeviceBackendValidation.resetIsEnabledFlag();
		assertTrue(DeviceBackendValidation.isFeatureEnabled());
		DeviceBackendDao dao = new DeviceBackendDao(null);
		dao.setConnection();
		assertEquals("https://devices.localhost/", dao.getDeviceFeatureSettings().getExternalURL());
		DeviceInfo info = new DeviceInfo();
		info.setUserID("dev-user");
		info.setDeviceName("tablet");
		info = dao.insertDeviceInfo(info);
		info.setDeviceType("ios");
		dao.updateDeviceInfo(info);
		assertEquals("ios", dao.getDeviceInfo(info.getId()).getDeviceType());
		DeviceInfo filter = new DeviceInfo();
		filter.setUserID("dev-user");
		assertEquals(info.getId(), dao.getDeviceInfoUnique(filter).getId());
		// Delete by filter returns the row count, one row for dev-user; after the commit the id no
		// longer resolves.
		assertEquals(1, dao.deleteDeviceInfo(filter));
		dao.commit();
		assertNull(dao.getDeviceInfo(info.getId()));
		dao.closeConnection();
	}

	@Test
	public void daoBaseWithAuditFieldsAndConversion() throws Exception {
		// setCodOperation is overridden to do nothing; the test only needs the connection and the
		// bean methods.
		DAO dao = new DAO(null) {
			@Override
			public void setCodOperation(String codOperation) {
			}
		};
		ClientInfo clientInfo = new ClientInfo("demo");
		clientInfo.setClientLocale("it_IT");
		// The client realm demo decides the DB user, AGC_DEMO, and the client locale it_IT must
		// come back as IT_IT.
		dao.setConnection(true, clientInfo, "auditor", "op-1", IdeasApplications.ACCESSGOVERNANCECORE);
		assertEquals("AGC_DEMO", dao.getCntSQL().dbUser);
		assertEquals(IdeasLanguage.IT_IT, dao.getClientInfo().getLocale());
		DeviceConverter converter = new DeviceConverter();
		DeviceBean bean = new DeviceBean();
		bean.setUserID("dao-user");
		bean.setDeviceName("watch");
		DeviceBean inserted = (DeviceBean) dao.insertAB(bean, converter);
		assertTrue(inserted.getId() > 0);
		try {
			// The returned bean now has an id, so inserting it again must raise DBMSException with
			// code 703.
			dao.insertAB(inserted, converter);
			fail("a bean with a key is not inserted again");
		} catch (DBMSException e) {
			assertEquals(703, e.getErrorCode());
		}
		inserted.setDeviceName("watch2");
		dao.modifyAB(inserted, converter);
		DeviceBean byName = new DeviceBean();
		byName.setDeviceName("watch2");
		// checkAB with atLeastOne true finds the changed row by its new name alone.
		assertEquals(inserted.getId(), ((DeviceBean) dao.checkAB(byName, true, converter)).getId());
		dao.deleteAB(inserted, converter);
		dao.closeConnection();
		// A second connection for another application of the same client still gets AGC_DEMO, so
		// here the realm, not the application, picks the DB user.
		dao.setConnection(false, clientInfo, "auditor", "op-2", IdeasApplications.SELFCARE);
		assertEquals("AGC_DEMO", dao.getCntSQL().dbUser);
		dao.closeConnection();

		// A named local subclass gives a place to call insertHB, findHB and deleteHB on its own
		// connection.
		class DeviceDao extends DAO {
			DeviceDao() {
				super(null);
			}

			@Override
			public void setCodOperation(String codOperation) {
			}

			String insertFindDelete() throws BackendException {
				DeviceInfo info = new DeviceInfo();
				info.setUserID("hb-user");
				insertHB(info);
				DeviceInfo filter = new DeviceInfo();
				filter.setUserID("hb-user");
				DeviceInfo found = (DeviceInfo) findHB(filter, new Paging()).get(1);
				deleteHB(filter);
				// index 0 of a found list is its Paging
				return found.getLastModUser() + " " + found.getState() + " " + (findHB(filter, new Paging()).size() - 1);
			}
		}
		DeviceDao hb = new DeviceDao();
		hb.setConnection(false, "AGC_DEMO", "auditor", null, IdeasApplications.ACCESSGOVERNANCECORE);
		// Expected text: last-modifying user auditor from setConnection, state 0, and 0 rows left
		// after the delete, the size minus the Paging entry.
		assertEquals("auditor 0 0", hb.insertFindDelete());
		// Ends the session with a rollback rather than a commit.
		hb.rollback(true);
	}

	@Test
	public void jdbcHelpers() throws Exception {
		Connection conn = DBConnectionManager.getConnection();
		// A limit of 1 on rows ordered by id returns only the first realm, IDEAS, and then no more
		// rows.
		ResultSet rs = conn.createStatement().executeQuery(DBConnectionManager.addRowLimitToSQLSelectString("select name from desk.realm order by id", 1));
		assertTrue(rs.next());
		assertEquals("IDEAS", rs.getString(1));
		assertFalse(rs.next());
		DBConnectionManager.safeClose(conn);
		assertEquals("POSTGRES", DBConnectionManager.getDatabaseType());
		// This overload formats for the type it is given, whatever type is configured; the
		// expected text keeps a trailing space.
		assertEquals("select 1 FETCH FIRST 5 ROWS ONLY ", DBConnectionManager.addRowLimitToSQLSelectString(DBConnectionManager.TYPE_DB2, "select 1", 5));
		assertEquals("select 1 LIMIT 2", DBConnectionManager.addRowLimitToSQLSelectString(new IBDAO().getDatabaseType(), "select 1", 2));
		Connection ib = new IBDAO().getConnection();
		assertTrue(ib.isValid(1));
		ib.close();
		try {
			DBConnectionManager.getConnection("noSuchDataSource");
			fail("no DataSource has that name");
		} catch (NamingException e) {
		}
		// The database type is a private static field, so reflection switches it to the type whose
		// limit wraps the query in a ROWNUM filter; the finally block restores the value reported
		// above so later tests see it.
		Field type = DBConnectionManager.class.getDeclaredField("databaseType");
		type.setAccessible(true);
		type.set(null, DBConnectionManager.TYPE_ORACLE);
		try {
			assertEquals("SELECT VALID_FROM FROM (SELECT VALID_FROM FROM T) WHERE ROWNUM <= 5", DBConnectionManager.addRowLimitToRequestSQLSelectString("SELECT VALID_FROM FROM T", 5, false));
			assertEquals("SELECT VALID_FROM FROM (SELECT VALID_FROM FROM T WHERE X=1) WHERE ROWNUM <= 5",
					DBConnectionManager.addRowLimitToRequestSQLSelectString("SELECT VALID_FROM FROM T WHERE X=1", 5, false, "SELECT VALID_FROM FROM T"));
		} finally {
			type.set(null, DBConnectionManager.TYPE_POSTGRES);
		}
	}

	@Test
	public void dateFormatsFromTheDesk() {
		SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
		hours.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		// 3600000 ms is one hour after the epoch, 01:00:00 GMT; the expected text has seconds
		// although the pattern has none, matching the TIME_ONLY setting asserted in the first
		// test.
		assertEquals("01:00:00", hours.format(new Date(3600000L)));
		SimpleDateFormat date = new SimpleDateFormat();
		date.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		// 86400000 ms is one day, so 2 January 1970, written day first.
		assertEquals("02/01/1970", date.format(new Date(86400000L)));
		assertEquals("02-01-1970", date.formatForFileSystem(new Date(86400000L)));
		SimpleDateFormat full = new SimpleDateFormat("/yyyy-MM-dd HH:mm:ss");
		// The file-system form must drop the slash that the pattern itself contains.
		assertFalse(full.formatForFileSystem(new Date()).contains("/"));
	}
}
