/*
 * Holds a realm's row with its name, label and three Long flags; being boxed, each flag reads as
 * null until set, a case neither 1 nor 0 covers, so callers must handle null.
 */
package com.norterix.configuration.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * A realm: its enabled, admin and default flags are 1 or 0.
 */
public class Realm extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String label;
	private Long enabled;
	/**
	 * The getter keeps the prefix, so the bean property is isAdmin, not admin as in RealmTag.
	 */
	private Long isAdmin;
	private Long isDefault;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Long getEnabled() {
		return enabled;
	}

	public void setEnabled(Long enabled) {
		this.enabled = enabled;
	}

	public Long getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(Long isAdmin) {
		this.isAdmin = isAdmin;
	}

	public Long getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Long isDefault) {
		this.isDefault = isDefault;
	}
}
