/*
 * Copies a DeviceBean's id, user ID and device name into a new DeviceInfo, and back again. The
 * business bean obtains one through getConverter for each save. The client info handed to it is
 * stored, and the conversions do not read it.
 */
package com.jaldefen.example;

import com.ibm.identity.DeviceBackend.hbean.DeviceInfo;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Converts the front end's DeviceBean to the mapped DeviceInfo and back.
 */
public class DeviceConverter implements ABConverter {

	private ClientInfo clientInfo;

	@Override
	public Bean AB2HB(AbstractBean ab) {
		// Any AbstractBean other than a DeviceBean fails here with a ClassCastException.
		DeviceBean bean = (DeviceBean) ab;
		DeviceInfo info = new DeviceInfo();
		info.setId(bean.getId());
		info.setUserID(bean.getUserID());
		info.setDeviceName(bean.getDeviceName());
		// The front-end bean carries no state, so every converted entity starts at state 0. HB2AB
		// leaves the state behind on the way back.
		info.setState(0L);
		return info;
	}

	@Override
	public AbstractBean HB2AB(Bean hb) {
		DeviceInfo info = (DeviceInfo) hb;
		DeviceBean bean = new DeviceBean();
		bean.setId(info.getId());
		bean.setUserID(info.getUserID());
		bean.setDeviceName(info.getDeviceName());
		return bean;
	}

	@Override
	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}
}
