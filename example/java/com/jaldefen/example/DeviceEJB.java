/*
 * Saves devices for the REST resource. Insert, modify and delete each open their own DAO
 * connection and run the toolkit's insertAB, modifyAB or deleteAB on it. They close the connection
 * once the save returns, and call rollback in a finally block on every path. The class-level
 * interceptors run around each call, and the method bodies do not read the token or realm XML
 * parameters. Connect reads the inherited dbUser, readToken and client info, so these must be set
 * before a method runs.
 */
package com.jaldefen.example;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.business.aop.DaoConnectionInterceptor;
import com.jaldefen.toolkit.business.aop.ManagedConnection;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import javax.enterprise.context.Dependent;
import javax.interceptor.Interceptors;

/**
 * A business bean over devices: each method takes the caller's token and realm XML last, as the
 * toolkit's interceptors expect.
 */
@Dependent
@Interceptors({ Interceptor.class, DaoConnectionInterceptor.class })
public class DeviceEJB extends EJB {

	@Override
	public void init(String name) {
	}

	@Override
	public ILogger getLogger(String dbUser) {
		return Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE);
	}

	@Override
	public String getApplicationKey() {
		return "DEVICE";
	}

	@Override
	public String getApplication() {
		return IdeasApplications.ACCESSGOVERNANCECORE.getName();
	}

	@Override
	protected ABConverter getConverter() {
		return new DeviceConverter();
	}

	// Builds a DAO that logs as the current dbUser and whose setCodOperation does nothing. It
	// opens the DAO with the client info, the token's last-modifying user, a newly generated
	// operation code and this bean's application. The leading true is the commit flag, as
	// DeviceResource's connect names it.
	private DAO connect() throws BackendException {
		DAO dao = new DAO(getLogger(dbUser)) {
			@Override
			public void setCodOperation(String codOperation) {
			}
		};
		dao.setConnection(true, getClientInfo(), readToken.getLastModUser(), generateCod_Operation(), getApplication());
		return dao;
	}

	@ManagedConnection
	public DeviceBean insert(DeviceBean bean, String token, String realmXml) throws BackendException {
		DAO dao = connect();
		try {
			// The converter from getConverter maps the bean to DeviceInfo for insertAB. The result
			// is cast back, so it must return as a DeviceBean.
			DeviceBean result = (DeviceBean) insertAB(bean, dao);
			// The connection is closed only when insertAB returns. The rollback in finally runs
			// after success and after an exception alike.
			dao.closeConnection();
			return result;
		} finally {
			dao.rollback(true);
		}
	}

	@ManagedConnection
	public DeviceBean modify(DeviceBean bean, String token, String realmXml) throws BackendException {
		DAO dao = connect();
		try {
			DeviceBean result = (DeviceBean) modifyAB(bean, dao);
			dao.closeConnection();
			return result;
		} finally {
			dao.rollback(true);
		}
	}

	@ManagedConnection
	public void delete(DeviceBean bean, String token, String realmXml) throws BackendException {
		DAO dao = connect();
		try {
			deleteAB(bean, dao);
			dao.closeConnection();
		} finally {
			dao.rollback(true);
		}
	}
}
