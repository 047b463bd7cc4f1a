package com.jaldefen.toolkit.common.enums;

/**
 * The settings of the suite: each is read from the system property of its name, else from the
 * environment variable of that name, else it takes its default.
 */
public enum IdeasEnvironments {

	/**
	 * The constant name and the setting name can differ: IDEAS_HOME reads JALDEFEN_HOME.
	 */
	IDEAS_HOME("JALDEFEN_HOME", null), IDEAS_CUSTOM_HOME("JALDEFEN_CUSTOM_HOME", null), IDEAS_CUSTOM_SHIFT_TO_NODE_HOME("JALDEFEN_CUSTOM_SHIFT_TO_NODE_HOME", null),
	IDEAS_DB_TYPE("IDEAS_DB_TYPE", null), IDEAS_DB_SERVICE_SCHEMA("IDEAS_DB_SERVICE_SCHEMA", null), IDEAS_DEVELOPER_MODE("IDEAS_DEVELOPER_MODE", "false"),
	IDEAS_SPECIAL_LOCALES_SUPPORT("IDEAS_SPECIAL_LOCALES_SUPPORT", null), IDEAS_EJB_LOOKUP_TYPE("IDEAS_EJB_LOOKUP_TYPE", "local"), FIPS_ENABLED("FIPS_ENABLED", "false");

	private String name;

	private String defaultValue;

	IdeasEnvironments(String name, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		// A system property wins over the environment variable. When both are absent the default
		// applies, so an unset IDEAS_EJB_LOOKUP_TYPE gives "local".
		String value = System.getProperty(name, System.getenv(name));
		return value != null ? value : defaultValue;
	}

	public static boolean isDeveloperMode() {
		// Any value other than "true", ignoring case, means off.
		return "true".equalsIgnoreCase(IDEAS_DEVELOPER_MODE.getValue());
	}
}
