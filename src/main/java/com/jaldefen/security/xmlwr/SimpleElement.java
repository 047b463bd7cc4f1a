/*
 * Adds the name attribute to a GenericElement node; the parent constructor reads the children
 * first, then the name is stored.
 */
package com.jaldefen.security.xmlwr;

import org.w3c.dom.Element;

/**
 * An element that carries a name attribute.
 */
public class SimpleElement extends GenericElement {

	private static final long serialVersionUID = 2780016421948706436L;

	private String name;

	SimpleElement(Element element) {
		super(element);
		name = element.getAttribute("name");
	}

	public String getName() {
		return name;
	}
}
