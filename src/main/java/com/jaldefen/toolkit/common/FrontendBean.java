package com.jaldefen.toolkit.common;

import com.jaldefen.pm.web.bean.AbstractBean;

/**
 * Base of the beans handed to the front end; AbstractBean's reflective look-up stops here.
 */
public class FrontendBean extends AbstractBean {

	/**
	 * Kept fixed so serialized beans still read after compatible changes.
	 */
	private static final long serialVersionUID = -3569118240736811624L;
}
