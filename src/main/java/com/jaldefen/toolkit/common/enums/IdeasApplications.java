package com.jaldefen.toolkit.common.enums;

/**
 * The applications of the suite: the name is the upper-case constant name, the acronym names its
 * loggers.
 */
public enum IdeasApplications {

	/**
	 * A constant's name is the application name that get() and getName() use; renaming a constant
	 * changes that name.
	 */
	ACCESSGOVERNANCECORE("AGC"), IDEAS_DESK("DESK"), ACCESSRISKCONTROLS4SAP("ARCS"), ACCESSRISKCONTROLS("ARC"), ACCESSREQUESTS("AR"), ACCESSCERTIFIER("AC"),
	ACCOUNTMATCHING("AM"), EASYONBOARDING("EOB"), PROCESSDESIGNER("PD"), REPORTS("REP"), CROSSREPORT("CR"), SELFCARE("SC"), PASSWORDSERVICE("PWD"),
	CONNECTORS("CON"), EMAILSERVICE("EMAIL"), AUDITHELPER("AH"), SCHEDULER("SCH");

	private String acronym;

	IdeasApplications(String acronym) {
		this.acronym = acronym;
	}

	public String getName() {
		return name();
	}

	public String getAcronym() {
		return acronym;
	}

	/**
	 * Case-insensitive match on the name; null or unknown names give null.
	 */
	public static IdeasApplications get(String name) {
		for (IdeasApplications application : values()) {
			// A null name matches nothing, because equalsIgnoreCase(null) is false.
			if (application.name().equalsIgnoreCase(name)) {
				return application;
			}
		}
		return null;
	}
}
