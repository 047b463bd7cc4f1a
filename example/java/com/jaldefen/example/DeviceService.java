package com.jaldefen.example;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.entity.DataList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.rest.annotation.Filter;
import com.jaldefen.toolkit.rest.annotation.PostData;
import com.jaldefen.toolkit.rest.annotation.TokenFilterAuthentication;
import com.jaldefen.toolkit.rest.bean.RestResponse;

import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The example's REST interface: the toolkit's filters read their annotations here.
 */
@Path("/devices")
@Produces(MediaType.APPLICATION_JSON)
@AuthorizedApplicationsBy(applications = { IdeasApplications.ACCESSGOVERNANCECORE })
public interface DeviceService {

	/** Devices matching the matrix parameters of the last segment and the query parameters. */
	@GET
	@Path("/list")
	@AuthorizedBy(auths = { "VIEW_DEVICES" })
	RestResponse<BeanList<DeviceBean>> list(@Filter @BeanParam DeviceFilter matrix, @Filter @BeanParam DeviceFilter query, @BeanParam Paging paging,
			@BeanParam ClientInfo clientInfo) throws BackendException;

	/** The number of devices of each user. */
	@GET
	@Path("/stats")
	@AuthorizedBy(auths = { "*" })
	RestResponse<DataList> stats(@BeanParam ClientInfo clientInfo) throws BackendException;

	/** Saves the body's "device" through the business bean. */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@AuthorizedBy(auths = { "EDIT_DEVICES" })
	RestResponse<BeanList<DeviceBean>> insert(@PostData("device") @BeanParam DeviceBean device, @HeaderParam("token") String token,
			@BeanParam ClientInfo clientInfo) throws BackendException;

	/** The devices of a user, for a light token. */
	@GET
	@Path("/{account}/{user}")
	@TokenFilterAuthentication
	RestResponse<BeanList<DeviceBean>> devicesOf(@PathParam("account") String account, @PathParam("user") String user, @BeanParam ClientInfo clientInfo)
			throws BackendException;
}
