/*
 * Builds a tree from a DOM element: the constructor walks the direct child elements, keeps each
 * PARAMETER child as a name-value pair, and turns every other child into a nested node by
 * recursion, so one call on the document element reads the whole tree. The two lists are filled
 * only in the constructor and are then only read through the getters.
 */
package com.jaldefen.security.xmlwr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An XML element read as its PARAMETER children (name and value attributes) and its other child
 * elements; a child with a name attribute is a SimpleElement.
 */
public class GenericElement implements Serializable {

	private static final long serialVersionUID = -6427017470916447062L;

	public static final String PARAMETER = "PARAMETER";

	private String nodeName;

	private Vector<Parameter> parameters = new Vector<Parameter>();

	private List<GenericElement> elements = new ArrayList<GenericElement>();

	GenericElement(Element element) {
		nodeName = element.getNodeName();
		NodeList children = element.getChildNodes();
		// Only element nodes count; text, whitespace and comments between tags are skipped.
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element child = (Element) children.item(i);
			if (PARAMETER.equalsIgnoreCase(child.getNodeName())) {
				// The PARAMETER tag is matched ignoring case, and a missing attribute reads as an
				// empty string in DOM, so a PARAMETER without a value attribute gets "".
				parameters.add(new Parameter(child.getAttribute("name"), child.getAttribute("value")));
			} else {
				elements.add(child.hasAttribute("name") ? new SimpleElement(child) : new GenericElement(child));
			}
		}
	}

	public String getNodeName() {
		return nodeName;
	}

	public Enumeration<Parameter> getParameters() {
		return parameters.elements();
	}

	public GenericElement[] getAllElement() {
		// Returns a fresh array, so a caller can't change the child list through it; PARAMETER
		// children are never in it.
		return elements.toArray(new GenericElement[elements.size()]);
	}

	/**
	 * Matches direct children only, ignoring case; no match gives an empty array, not null.
	 */
	public GenericElement[] getElementByNodeName(String name) {
		List<GenericElement> result = new ArrayList<GenericElement>();
		for (GenericElement element : elements) {
			if (element.getNodeName().equalsIgnoreCase(name))
				result.add(element);
		}
		return result.toArray(new GenericElement[result.size()]);
	}
}
