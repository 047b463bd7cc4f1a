/*
 * Holds one realm's name, label and flags; the Node constructor fills name, label and the admin
 * and default flags, while the language fields keep their defaults until set. Equality and hashing
 * both ignore the name's case, so a set holds one tag per realm however its name is spelled.
 */
package com.norterix.configuration.backend.desk.utils;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.enums.IdeasLanguage;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A realm of the desk, read from a REALM element or from the realm table.
 */
public class RealmTag implements Serializable {

	private static final long serialVersionUID = -3150286440155326522L;

	private String name;
	private String label;
	private boolean admin = false;
	private boolean isDefault = false;
	private boolean multiLanguage = false;
	private BeanList<IdeasLanguage> activeLanguages;

	public RealmTag() {
	}

	/**
	 * The admin and default flags need an explicit "true".
	 */
	public RealmTag(Node n) {
		// The node must be an element or the cast throws ClassCastException; an absent attribute
		// reads as an empty string, so the name can be "" but not null.
		Element e = (Element) n;
		name = e.getAttribute("name");
		label = e.getAttribute("label");
		admin = "true".equalsIgnoreCase(e.getAttribute("isAdmin"));
		isDefault = "true".equalsIgnoreCase(e.getAttribute("isDefault"));
	}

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

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isMultiLanguage() {
		return multiLanguage;
	}

	public void setMultiLanguage(boolean multiLanguage) {
		this.multiLanguage = multiLanguage;
	}

	public BeanList<IdeasLanguage> getActiveLanguages() {
		return activeLanguages;
	}

	public void setActiveLanguages(BeanList<IdeasLanguage> activeLanguages) {
		this.activeLanguages = activeLanguages;
	}

	@Override
	public int hashCode() {
		// Lower-casing before hashing keeps this consistent with equals: "Ideas" and "IDEAS" are
		// equal and hash alike.
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	/**
	 * Two tags are equal when their names match ignoring case, as ApplicationTag's are.
	 */
	@Override
	public boolean equals(Object obj) {
		// Comparing classes rather than using instanceof means a subclass instance never equals a
		// RealmTag.
		if (obj == null || getClass() != obj.getClass())
			return false;
		String other = ((RealmTag) obj).name;
		return name == null ? other == null : name.equalsIgnoreCase(other);
	}
}
