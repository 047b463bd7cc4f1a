package com.jaldefen.toolkit.common.enums;

/**
 * The languages a realm can offer, by locale tag; UNUSED stands for no language chosen.
 */
public enum IdeasLanguage {

	/**
	 * UNUSED has no tag, so get() never returns it.
	 */
	UNUSED(null), EN_US("en_US"), IT_IT("it_IT"), DE_DE("de_DE"), FR_FR("fr_FR"), ES_ES("es_ES"), TR_TR("tr_TR");

	private String localeTag;

	IdeasLanguage(String localeTag) {
		this.localeTag = localeTag;
	}

	/**
	 * Case-insensitive match on the locale tag, with '-' or '_' between language and country;
	 * null or unknown tags give null.
	 */
	public static IdeasLanguage get(String localeTag) {
		if (localeTag == null)
			return null;
		for (IdeasLanguage language : values()) {
			// Either separator matches, so "en-US" and "EN_us" both give EN_US.
			if (localeTag.replace('-', '_').equalsIgnoreCase(language.localeTag)) {
				return language;
			}
		}
		return null;
	}

	/**
	 * Binds a JAX-RS parameter, such as the locale header, from its locale tag.
	 */
	public static IdeasLanguage fromString(String localeTag) {
		// JAX-RS binds a parameter through a static fromString(String), so keep this signature.
		return get(localeTag);
	}
}
