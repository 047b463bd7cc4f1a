package com.jaldefen.security.xmlwr;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses XML text and reads its document element as a GenericElement tree.
 */
public class Root {

	/**
	 * @param parent the element this root hangs under; the readers start from none
	 */
	public Root(GenericElement parent) {
	}

	public Document string2Document(String xml) {
		// Parses without namespace awareness.
		return string2Document(xml, false);
	}

	/**
	 * @param namespaceAware whether the parser keeps namespaces
	 * @throws IllegalArgumentException when the text is not well-formed XML
	 */
	public Document string2Document(String xml, boolean namespaceAware) {
		try {
			// A new factory on each call, so no parser settings carry over between calls.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(namespaceAware);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Any parse failure, including a null text, becomes an IllegalArgumentException that
			// keeps the cause.
			throw new IllegalArgumentException("Invalid XML: " + e.getMessage(), e);
		}
	}

	public GenericElement setDocument(Document document) {
		// Only the document element and its subtree are read.
		return new GenericElement(document.getDocumentElement());
	}
}
