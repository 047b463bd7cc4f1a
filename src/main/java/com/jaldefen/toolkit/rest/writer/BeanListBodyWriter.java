/*
 * Streams a RestResponse<BeanList<T>> as JSON field by field with a JsonGenerator instead of
 * serializing the bean whole. The top level holds errorCode, errorMessage, token and classFamily,
 * then an optional "response" object with a "list" array and "paging". No className field is
 * written here. BeanListBodyReader builds the list only when a className field appears somewhere
 * in the tree.
 */
package com.jaldefen.toolkit.rest.writer;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.rest.ObjectMapperFactory;
import com.jaldefen.toolkit.rest.bean.RestResponse;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

@Provider
public class BeanListBodyWriter<T> implements MessageBodyWriter<RestResponse<BeanList<T>>> {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * getSize
	 *
	 * @see javax.ws.rs.ext.MessageBodyWriter#getSize(Object, Class, Type,
	 *      Annotation[], MediaType)
	 */
	@Override
	public long getSize(RestResponse<BeanList<T>> restResponse, Class<?> classType, Type genericType, Annotation[] annotation,
			MediaType mediaType) {
		// -1 tells JAX-RS the size is unknown, so the length is not precomputed.
		return -1;
	}

	/**
	 * isWriteable
	 *
	 * @see javax.ws.rs.ext.MessageBodyWriter#isWriteable(Class, Type,
	 *      Annotation[], MediaType)
	 */
	@Override
	public boolean isWriteable(Class<?> classType, Type genericType, Annotation[] annotation, MediaType mediaType) {
		// A raw RestResponse carries no type arguments, so it is refused here.
		if (!(genericType instanceof ParameterizedType)) {
			return false;
		}
		ParameterizedType p = (ParameterizedType) genericType;
		if (p.getActualTypeArguments()[0] instanceof ParameterizedType) {
			ParameterizedType t = (ParameterizedType) p.getActualTypeArguments()[0];
			// Identity comparison on the raw type, so a subclass of BeanList is not matched.
			if (t.getRawType() == BeanList.class) {
				return true;
			}
		}
		return false;
	}

	/**
	 * writeTo
	 *
	 * @see javax.ws.rs.ext.MessageBodyWriter#writeTo(Object, Class, Type,
	 *      Annotation[], MediaType, MultivaluedMap, OutputStream)
	 */
	@Override
	public void writeTo(RestResponse<BeanList<T>> restResponse, Class<?> classType, Type genericType, Annotation[] annotation,
			MediaType mediaType, MultivaluedMap<String, Object> header, OutputStream out) throws IOException, WebApplicationException {
		ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
		// The generator writes straight to the entity stream, and writeObject hands each value to
		// this mapper's configuration.
		JsonGenerator jgen = mapper.getFactory().createGenerator(out);
		jgen.writeStartObject();
		jgen.writeNumberField("errorCode", restResponse.getErrorCode());
		jgen.writeStringField("errorMessage", restResponse.getErrorMessage());
		jgen.writeStringField("token", restResponse.getToken());
		jgen.writeStringField("classFamily", restResponse.getClassFamily());
		// A null response omits the "response" key entirely rather than writing it as null.
		if (restResponse.getResponse() != null) {
			jgen.writeObjectFieldStart("response");
			jgen.writeFieldName("list");
			jgen.writeStartArray();
			if (restResponse.getResponse() != null) {
				// Each element is serialized by the mapper on its own, so its runtime class
				// decides the fields and no type information is added.
				for (T obj : restResponse.getResponse()) {
					jgen.writeObject(obj);
				}
			}
			jgen.writeEndArray();
			// "paging" is always present inside "response", as null when absent, so the key layout
			// stays fixed.
			if (restResponse.getResponse() != null && restResponse.getResponse().getPaging() != null) {
				jgen.writeObjectField("paging", restResponse.getResponse().getPaging());
			} else {
				jgen.writeObjectField("paging", null);
			}
			jgen.writeEndObject();
		}
		// Closing ends the generator and flushes its buffered output; without it the body can be
		// cut short.
		jgen.close();
	}

}
