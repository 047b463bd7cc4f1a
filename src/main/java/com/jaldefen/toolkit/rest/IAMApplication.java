/*
 * Supplies the JAX-RS singletons for a REST application: the subclass's own set plus a Jackson
 * JSON provider, a filter, two body writers and an exception mapper.
 */
package com.jaldefen.toolkit.rest;

import com.jaldefen.toolkit.rest.exception.RestServicesExceptionMapper;
import com.jaldefen.toolkit.rest.filters.rest.AnnotationRestFilter;
import com.jaldefen.toolkit.rest.writer.BeanListBodyWriter;
import com.jaldefen.toolkit.rest.writer.DataListBodyWriter;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import java.util.Set;

import javax.ws.rs.core.Application;

public abstract class IAMApplication extends Application {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n"
			+ "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@Override
	public Set<Object> getSingletons() {
		// The set from getIAMSingletons is changed in place, so it must be non-null and mutable.
		Set<Object> classes = getIAMSingletons();
		JacksonJsonProvider jacksonJsonProvider = new JacksonJsonProvider();
		// Uses the shared mapper, so JSON handled here follows ObjectMapperFactory's settings.
		jacksonJsonProvider.setMapper(ObjectMapperFactory.getObjectMapper());
		classes.add(jacksonJsonProvider);
		classes.add(new AnnotationRestFilter());
		classes.add(new BeanListBodyWriter());
		classes.add(new DataListBodyWriter());
		classes.add(new RestServicesExceptionMapper());
		return classes;
	}
	
	public abstract Set<Object> getIAMSingletons();

}
