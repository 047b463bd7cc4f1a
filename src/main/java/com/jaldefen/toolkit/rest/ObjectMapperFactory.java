/*
 * Hands out one shared Jackson ObjectMapper that ignores unknown JSON properties. When a class can
 * be loaded by name, the mapper also decodes map keys of that type with MapKeyDeserializer.
 */
package com.jaldefen.toolkit.rest;

import com.jaldefen.toolkit.rest.deserializer.MapKeyDeserializer;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

public class ObjectMapperFactory {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n"
			+ "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * The mapper is built lazily, once, under the class lock, so no caller gets it before it is
	 * configured.
	 */
	private static ObjectMapper mapper = null;
	
	public static synchronized ObjectMapper getObjectMapper() {
		if (mapper == null) {
			mapper = new ObjectMapper();
			// Unknown properties are skipped rather than failing the whole read.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			SimpleModule module = new SimpleModule("ObjectMapper",
					new Version(0, 1, 0, "ObjectMapper", "ObjectMapper", "ObjectMapper"));
			Class classPerm;
			try {
				// Loaded by name, so a missing class only prints a stack trace, and the module is
				// then registered without the key deserializer.
				classPerm = Class.forName("com.jaldefen.profilemanager.common.bean.entitlement.EntitlementBean");
				module.addKeyDeserializer(classPerm, new MapKeyDeserializer());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			mapper.registerModule(module);
		}
		return mapper;
	}

}
