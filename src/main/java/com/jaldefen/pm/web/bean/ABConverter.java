package com.jaldefen.pm.web.bean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.toolkit.common.ConverterException;

/**
 * Converts between the front end's AbstractBean and the mapped Bean; each business bean hands
 * in its own.
 */
public interface ABConverter {

	/**
	 * Each business bean's converter may throw ConverterException for a bean it cannot convert.
	 */
	Bean AB2HB(AbstractBean ab) throws ConverterException;

	AbstractBean HB2AB(Bean hb) throws ConverterException;

	void setClientInfo(ClientInfo clientInfo);
}
