package com.jaldefen.toolkit.interfaces;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;

/**
 * The business bean's check of an AbstractBean, with the caller's token and realm.
 */
public interface IEjb {

	/**
	 * Takes the caller's token and realm along with the bean, and may throw BackendException.
	 */
	AbstractBean checkAB(AbstractBean ab, boolean atLeastOne, String token, String realm) throws BackendException;
}
