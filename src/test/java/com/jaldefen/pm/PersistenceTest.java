/*
 * Tests the persistence layer against the ACCESSGOVERNANCECORE configuration and its AGC_IDEAS
 * schema. Before each test, a fresh CmdHome opens a transaction on that schema, deletes every
 * device row, writes six known devices and commits. The test body then keeps using the same open
 * transaction, and close() ends it with the flag set to false. Every expected count, name list and
 * page below comes from those six rows: user u-a owns a1 and a2, u-b owns b1 and b2, u-c owns c1,
 * and the user starting with a backslash owns odd.
 */
package com.jaldefen.pm;

import static org.junit.Assert.*;

import com.ibm.identity.DeviceBackend.hbean.DeviceInfo;
import com.jaldefen.example.Example;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.SHiberConf;
import com.jaldefen.pm.entity.BackendBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.DBMSException;

import java.util.Arrays;
import java.util.List;

import org.hibernate.HibernateException;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Configurations and session factories, units of work, writes, queries by example and HQL. */
public class PersistenceTest {

	/**
	 * Rebuilt for every test by rows(), so no test sees another test's transaction.
	 */
	private CmdHome cmd;

	@BeforeClass
	public static void start() throws Exception {
		Example.start();
	}

	/**
	 * Builds an unsaved device with state 0; the id and modification time are left for
	 * saveORupdate to fill in.
	 */
	private static DeviceInfo device(String user, String name) {
		DeviceInfo d = new DeviceInfo();
		d.setUserID(user);
		d.setDeviceName(name);
		d.setState(0L);
		return d;
	}

	/**
	 * The delete, the inserts and the commit all run in one transaction, so each test starts from
	 * exactly six rows.
	 */
	@Before
	public void rows() throws Exception {
		cmd = new CmdHome("ACCESSGOVERNANCECORE", null);
		cmd.openTransaction("AGC_IDEAS");
		// An example with no fields set matches every row, so this empties the table in the
		// AGC_IDEAS schema.
		cmd.deleteByCriteria(new DeviceInfo());
		BeanList<DeviceInfo> list = new BeanList<DeviceInfo>();
		// The user is "u-" plus the first letter of the name, so "a1" becomes user "u-a".
		for (String name : Arrays.asList("a1", "a2", "b1", "b2", "c1"))
			list.add(device("u-" + name.charAt(0), name));
		// This user ID has a leading backslash and an underscore, so the LIKE escape checks in
		// queryByExampleWithCriteria have a value to match.
		list.add(device("\\x_y1", "odd"));
		cmd.saveORupdate(list);
		cmd.commit();
	}

	/**
	 * Ends the transaction that rows() opened, including any work a test left uncommitted.
	 */
	@After
	public void close() {
		cmd.closeTransaction(false);
	}

	/**
	 * Paged finds put the Paging object first in the list, and this skips it by keeping only
	 * DeviceInfo names; for a paged list holding the Paging object, b1 and b2 it returns "b1 b2".
	 */
	private static String names(List<?> result) {
		StringBuilder sb = new StringBuilder();
		for (Object o : result)
			if (o instanceof DeviceInfo)
				sb.append(((DeviceInfo) o).getDeviceName()).append(' ');
		return sb.toString().trim();
	}

	/**
	 * Each application and schema pair gets its own session factory, and an application with no
	 * configuration cannot open a transaction at all.
	 */
	@Test
	public void sessionFactoryPerApplicationAndSchema() throws Exception {
		assertNotSame(SHiberConf.getSessionFactory("ACCESSGOVERNANCECORE", "AGC_IDEAS"), SHiberConf.getSessionFactory("ACCESSGOVERNANCECORE", "AGC_DEMO"));
		assertEquals("userID", SHiberConf.getColumn2FieldMapping(DeviceInfo.class, "ACCESSGOVERNANCECORE").get("USERID"));
		CmdHome demo = new CmdHome("ACCESSGOVERNANCECORE", null);
		demo.openTransaction("AGC_DEMO");
		// rows() writes only to AGC_IDEAS, so the same table seen through the AGC_DEMO factory is
		// empty.
		assertEquals(0, demo.findByCriteria(new DeviceInfo()).size());
		demo.closeTransaction(false);
		// Any exception is accepted here; only its message is checked.
		try {
			new CmdHome("UNKNOWN", null).openTransaction("X");
			fail("an application without configuration has no session");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("Hibernate path not found"));
		}
	}

	/**
	 * The property is removed in finally so that later tests run in the normal mode.
	 */
	@Test
	public void developerModeUsesTheConfiguredJdbcSettings() throws Exception {
		System.setProperty("IDEAS_DEVELOPER_MODE", "true");
		try {
			CmdHome dev = new CmdHome("ACCESSGOVERNANCECORE", null);
			dev.openTransaction("AGC_IDEAS");
			// All six rows from rows() are visible, so developer mode reaches the same AGC_IDEAS
			// data.
			assertEquals(6, dev.findByCriteria(new DeviceInfo()).size());
			dev.closeTransaction(false);
		} finally {
			System.clearProperty("IDEAS_DEVELOPER_MODE");
		}
	}

	/**
	 * A rolled-back save must not survive a later commit, and a commit that fails must surface as
	 * a HibernateException.
	 */
	@Test
	public void unitOfWorkCommitsOrRollsBack() throws Exception {
		cmd.saveORupdate(device("u-r", "rolled"));
		// Discards the "rolled" device; the transaction stays usable for the next save.
		cmd.rollback(false);
		cmd.saveORupdate(device("u-k", "kept"));
		cmd.commit();
		cmd.closeTransaction(true);
		// Reopens on the same schema so the query below sees only what was committed.
		cmd.openCurrentTransaction("AGC_IDEAS");
		DeviceInfo f = new DeviceInfo();
		// Two values added to the same field are matched as a set, so the query looks for either
		// name and only "kept" comes back.
		f.addInCriteria("deviceName", "rolled");
		f.addInCriteria("deviceName", "kept");
		assertEquals("kept", names(cmd.findByCriteria(f)));
		CmdHome failing = new CmdHome("ACCESSGOVERNANCECORE", null);
		failing.openTransaction("AGC_IDEAS");
		DeviceInfo tooLong = device("u-l", "long");
		// Pads "x" with spaces to 60 characters; the test expects this value to be too long for
		// its column.
		tooLong.setPlatformType(String.format("%60s", "x"));
		failing.saveORupdate(tooLong);
		try {
			// With true, the pending write is committed while closing, and the error is expected
			// here rather than at saveORupdate.
			failing.closeTransaction(true);
			fail("a row longer than its column is not committed");
		} catch (HibernateException e) {
		}
	}

	/**
	 * Covers the whole life of one row; the final counts also check deletion by example against
	 * the six seeded rows.
	 */
	@Test
	public void saveUpdateDeleteAndFind() throws Exception {
		// saveORupdate returns the stored entity with its generated id and modification time set.
		DeviceInfo saved = (DeviceInfo) cmd.saveORupdate(device("u-z", "z1"));
		assertTrue(saved.getId() > 0);
		assertNotNull(saved.getLastModTime());
		saved.setDeviceName("z2");
		cmd.saveORupdate(saved, true);
		assertEquals("z2", ((DeviceInfo) cmd.findById(saved.getId(), new DeviceInfo())).getDeviceName());
		DeviceInfo f = new DeviceInfo();
		f.setDeviceName("z2");
		assertEquals(saved.getId(), ((DeviceInfo) cmd.findUniqueByCriteria(f)).getId());
		cmd.remove(saved);
		assertNull(cmd.findById(saved.getId(), new DeviceInfo()));
		DeviceInfo byUser = new DeviceInfo();
		byUser.setUserID("u-a");
		// Deleting by example returns the number of rows removed: a1 and a2 for u-a. That leaves 4
		// of the original 6 (b1, b2, c1, odd), because z1 was already removed.
		assertEquals(2, cmd.deleteByCriteria(byUser));
		assertEquals(4, cmd.findByCriteria(new DeviceInfo()).size());
	}

	/**
	 * Builds query-by-example filters from field values and added criteria, ordering, projection
	 * and paging.
	 */
	@Test
	public void queryByExampleWithCriteria() throws Exception {
		DeviceInfo like = new DeviceInfo();
		// A '%' in a field value makes it a LIKE match, and "A%" also matches the lower-case a1
		// and a2; descending order gives "a2 a1".
		like.setDeviceName("A%");
		like.addOrder("deviceName", BackendBean.DESC);
		assertEquals("a2 a1", names(cmd.findByCriteria(like)));

		// A single OR criterion works as a plain equality test.
		DeviceInfo orOfOne = new DeviceInfo();
		orOfOne.addOrCriteria("deviceName", "b1", BackendBean.EQUALS);
		assertEquals("b1", names(cmd.findByCriteria(orOfOne)));

		// Two OR criteria on one field return rows that match either value, here sorted ascending.
		DeviceInfo or = new DeviceInfo();
		or.addOrCriteria("deviceName", "b1", BackendBean.EQUALS);
		or.addOrCriteria("deviceName", "c1", BackendBean.EQUALS);
		or.addOrder("deviceName", BackendBean.ASC);
		assertEquals("b1 c1", names(cmd.findByCriteria(or)));

		// "\_" matches only a literal underscore, so the pattern finds the one value with an
		// underscore after "\x".
		DeviceInfo escaped = new DeviceInfo();
		escaped.addCriteria("userID", "\\x\\_y%", BackendBean.LIKE);
		assertEquals("odd", names(cmd.findByCriteria(escaped)));
		DeviceInfo trailing = new DeviceInfo();
		// The final backslash is matched as a backslash, and the stored value ends in "1", so
		// nothing matches.
		trailing.addCriteria("userID", "\\x\\_y1\\", BackendBean.LIKE);
		assertEquals("a trailing escape stands for itself", "", names(cmd.findByCriteria(trailing)));

		// With setObjReturn the results are user IDs instead of entities, and each value appears
		// once: five u- rows give three IDs.
		DeviceInfo projection = new DeviceInfo();
		projection.setUserID("u-%");
		projection.setObjReturn("userID");
		projection.addOrder("userID", BackendBean.ASC);
		// The order is ascending on userID, so the IDs come back as u-a, u-b, u-c.
		assertEquals(Arrays.asList("u-a", "u-b", "u-c"), cmd.findByCriteria(projection));
		// One item per page, so page 2 holds the second of the three IDs. The Paging object comes
		// first in the result and getCount reports 3.
		Paging p = new Paging(1);
		p.setCurrentPage(2);
		assertEquals(Arrays.asList(p, "u-b"), cmd.findByCriteria(projection, p));
		assertEquals(3, p.getCount());
	}

	/**
	 * With 5 matching rows ordered by name and 2 rows per page, the pages are a1 a2, b1 b2 and c1.
	 */
	@Test
	public void pagingAndUniqueFind() throws Exception {
		DeviceInfo all = new DeviceInfo();
		all.setUserID("u-%");
		all.addOrder("deviceName", BackendBean.ASC);
		// Page 2 of size 2 skips a1 and a2 and returns b1 and b2; count 5 and page size 2 give 3
		// pages.
		Paging p = new Paging(2);
		p.setCurrentPage(2);
		List<?> page = cmd.findByCriteria(all, p);
		assertSame(p, page.get(0));
		assertEquals("b1 b2", names(page));
		assertEquals(5, p.getCount());
		assertEquals(3, p.getTotNoPages());
		// A page size of 0 is expected to give one row per page: the first page holds a1, and 5
		// rows make 5 pages.
		Paging zero = new Paging(0);
		assertEquals("a1", names(cmd.findByCriteria(all, zero)));
		assertEquals(5, zero.getTotNoPages());
		// u-b owns b1 and b2, so a unique find must fail with error code 720.
		DeviceInfo two = new DeviceInfo();
		two.setUserID("u-b");
		try {
			cmd.findUniqueByCriteria(two);
			fail("two rows match");
		} catch (DBMSException e) {
			assertEquals(720, e.getErrorCode());
		}
	}

	/**
	 * HQL queries take the same Paging argument as criteria finds.
	 */
	@Test
	public void hqlWithPaging() throws Exception {
		Paging p = new Paging(2);
		p.setCurrentPage(3);
		// Page 3 of size 2 over the five names in order (a1 a2 | b1 b2 | c1) holds only c1; the
		// count is still the full 5.
		List<?> result = cmd.findGenericQuery(new DeviceInfo(), "from DeviceInfo d where d.userID like 'u-%' order by d.deviceName", p);
		assertEquals("c1", names(result));
		assertEquals(5, p.getCount());
	}
}
