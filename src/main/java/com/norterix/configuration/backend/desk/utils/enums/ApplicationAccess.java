/*
 * Enum of application access modes, each holding its text value; get matches ignoring case and
 * falls back to ITOKEN when nothing matches, including null.
 */
package com.norterix.configuration.backend.desk.utils.enums;

public enum ApplicationAccess {
	
	ITOKEN ("ITOKEN"),
	SAML ("SAML"),
	;
	
	private String value;
	
	private ApplicationAccess (String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
		
	public static ApplicationAccess get(String value) {
		ApplicationAccess option[] = values();
		for (int i=0; i<option.length;i++)
			if (option[i].getValue().equalsIgnoreCase(value))
				return option[i];
		
		return ITOKEN;
	}
	
}
