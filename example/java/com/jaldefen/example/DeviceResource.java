/*
 * Serves the device endpoints. List and devicesOf build a DeviceInfo example and share find, which
 * reads through a DAO opened with commit false and converts the rows to DeviceBeans. Stats counts
 * devices per user into a DataList. Insert hands the body to the injected DeviceEJB, together with
 * a realm XML built from the client info. Each read path opens its own DAO and calls rollback in a
 * finally block.
 */
package com.jaldefen.example;

import com.ibm.identity.DeviceBackend.hbean.DeviceInfo;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.entity.DashColumn;
import com.jaldefen.pm.entity.DashDataType;
import com.jaldefen.pm.entity.DataList;
import com.jaldefen.pm.entity.Dataset;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.rest.bean.RestResponse;
import com.jaldefen.toolkit.rest.filters.AutoFillParamsFilter;

import java.util.List;

import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.ws.rs.Path;

/**
 * The example's resource: devices read through the toolkit's DAO and saved through the business
 * bean, whose interceptors check the token again.
 */
@Path("/devices")
@Interceptors(AutoFillParamsFilter.class)
public class DeviceResource implements DeviceService {

	private final DeviceConverter converter = new DeviceConverter();

	@Inject
	private DeviceEJB devices;

	/**
	 * Opens a DAO with no logger; the first setConnection argument is the commit flag. With a DB
	 * user, that user and its audit user, operation code and application are passed. Otherwise the
	 * whole client info and ACCESSGOVERNANCECORE are passed.
	 */
	private static DAO connect(ClientInfo clientInfo, boolean commit) throws BackendException {
		DAO dao = new DAO(null) {
			@Override
			public void setCodOperation(String codOperation) {
			}
		};
		// The token filter names the DB user; a light token names none, so the realm gives it.
		if (clientInfo.getDbUser() != null)
			dao.setConnection(commit, clientInfo.getDbUser(), clientInfo.getLastModUser(), clientInfo.getCodeOperation(), clientInfo.getClientApplication());
		else
			dao.setConnection(commit, clientInfo, null, clientInfo.getCodeOperation(), IdeasApplications.ACCESSGOVERNANCECORE);
		return dao;
	}

	private RestResponse<BeanList<DeviceBean>> find(DeviceInfo filter, Paging paging, ClientInfo clientInfo) throws BackendException {
		DAO dao = connect(clientInfo, false);
		try {
			// The code expects the Paging at index 0 and the DeviceInfo rows after it. For
			// example, [paging, d1, d2] yields a list of two beans whose paging is the first
			// element.
			List<?> found = dao.getCntSQL().cmdHome.findByCriteria(filter, paging);
			BeanList<DeviceBean> list = new BeanList<DeviceBean>();
			list.setPaging((Paging) found.get(0));
			for (Object info : found.subList(1, found.size()))
				list.add((DeviceBean) converter.HB2AB((DeviceInfo) info));
			RestResponse<BeanList<DeviceBean>> response = new RestResponse<BeanList<DeviceBean>>();
			response.setResponse(list);
			return response;
		} finally {
			dao.rollback(true);
		}
	}

	@Override
	public RestResponse<BeanList<DeviceBean>> list(DeviceFilter matrix, DeviceFilter query, Paging paging, ClientInfo clientInfo) throws BackendException {
		DeviceInfo filter = new DeviceInfo();
		// Matrix is read before query, so a field set in both takes the query's value. For
		// example, matrix userID=a and query userID=b give userID=b. A null filter or null field
		// leaves the example's field as it was.
		for (DeviceFilter f : new DeviceFilter[] { matrix, query }) {
			if (f != null && f.getUserID() != null)
				filter.setUserID(f.getUserID());
			if (f != null && f.getDeviceName() != null)
				filter.setDeviceName(f.getDeviceName());
		}
		// Results come sorted by device name, ascending.
		filter.addOrder("deviceName", DeviceInfo.ASC);
		return find(filter, paging, clientInfo);
	}

	@Override
	public RestResponse<DataList> stats(ClientInfo clientInfo) throws BackendException {
		DAO dao = connect(clientInfo, false);
		try {
			DataList data = new DataList();
			// Each triple holds a column name, a label and a DashDataType constant name; valueOf
			// throws if the name is not a constant. The column names are the keys the datasets
			// below use.
			for (String[] name : new String[][] { { "user", "User", "TEXT" }, { "devices", "Devices", "NUMBER" } }) {
				DashColumn column = new DashColumn();
				column.setName(name[0]);
				column.setLabel(name[1]);
				column.setDataType(DashDataType.valueOf(name[2]));
				data.getColumns().add(column);
			}
			// Each row is an Object array of a user ID and that user's device count, in user ID
			// order. A user with no devices gets no row.
			for (Object row : dao.getCntSQL().cmdHome.findGenericQuery(new DeviceInfo(), "select d.userID, count(d) from DeviceInfo d group by d.userID order by d.userID")) {
				Dataset dataset = new Dataset();
				dataset.getValues().put("user", ((Object[]) row)[0]);
				dataset.getValues().put("devices", ((Object[]) row)[1]);
				data.add(dataset);
			}
			// The action link points at this resource's list endpoint.
			data.getActionLink().setLabel("Devices");
			data.getActionLink().setUrl("/devices/list");
			RestResponse<DataList> response = new RestResponse<DataList>();
			response.setResponse(data);
			return response;
		} finally {
			dao.rollback(true);
		}
	}

	@Override
	public RestResponse<BeanList<DeviceBean>> insert(DeviceBean device, String token, ClientInfo clientInfo) throws BackendException {
		// Builds the realm XML the business bean's methods take, with the client's realm and
		// English as the language.
		String realmXml = "<CLIENTINFO><PARAMETER name=\"Realm\" value=\"" + clientInfo.getRealm() + "\"/><PARAMETER name=\"Language\" value=\"en\"/></CLIENTINFO>";
		BeanList<DeviceBean> list = new BeanList<DeviceBean>();
		// The saved device comes back in a one-element list, so the response has the same shape as
		// list's.
		list.add(devices.insert(device, token, realmXml));
		RestResponse<BeanList<DeviceBean>> response = new RestResponse<BeanList<DeviceBean>>();
		response.setResponse(list);
		return response;
	}

	@Override
	public RestResponse<BeanList<DeviceBean>> devicesOf(String account, String user, ClientInfo clientInfo) throws BackendException {
		DeviceInfo filter = new DeviceInfo();
		// Filters on the user ID alone, with a fresh Paging holding its defaults.
		filter.setUserID(user);
		return find(filter, new Paging(), clientInfo);
	}
}
