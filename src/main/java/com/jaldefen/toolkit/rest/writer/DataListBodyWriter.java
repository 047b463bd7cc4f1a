/*
 * Streams a RestResponse<DataList> as JSON with a JsonGenerator, in the layout DataListBodyReader
 * reads back. The top level holds errorCode, errorMessage, token and classFamily. When a response
 * exists, a "response" object follows with a "dataSetList" array of the DataList's own datasets, a
 * "dashColumnList" array of its columns, and "actionLink" and "paging". isWriteable selects
 * targets by their generic argument, getSize reports no length, and writeTo does the writing.
 */
package com.jaldefen.toolkit.rest.writer;

import com.jaldefen.pm.entity.DashColumn;
import com.jaldefen.pm.entity.DataList;
import com.jaldefen.pm.entity.Dataset;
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
public class DataListBodyWriter implements MessageBodyWriter<RestResponse<DataList>> {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * getSize
	 *
	 * @see javax.ws.rs.ext.MessageBodyWriter#getSize(Object, Class, Type,
	 *      Annotation[], MediaType)
	 */
	@Override
	public long getSize(RestResponse<DataList> t, Class<?> classType, Type genericType, Annotation[] annotation, MediaType mediaType) {
		// The length is left unknown (-1) to the runtime, since the body is streamed.
		return -1;
	}

	/**
	 * isWriteable
	 *
	 * @see javax.ws.rs.ext.MessageBodyWriter#isWriteable(Class, Type,
	 *      Annotation[], MediaType)
	 */
	@Override
	public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotation, MediaType mediaType) {
		if (genericType instanceof ParameterizedType) {
			ParameterizedType p = (ParameterizedType) genericType;
			// Only an exact DataList argument matches; RestResponse<Object> holding a DataList
			// would not be picked up.
			if (p.getActualTypeArguments()[0].equals(DataList.class)) {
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
	public void writeTo(RestResponse<DataList> t, Class<?> type, Type genericType, Annotation[] annotation, MediaType mediaType,
			MultivaluedMap<String, Object> header, OutputStream out) throws IOException, WebApplicationException {
		ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
		// The generator writes directly to the entity stream and uses the mapper for nested
		// objects.
		JsonGenerator jgen = mapper.getFactory().createGenerator(out);
		jgen.writeStartObject();
		jgen.writeNumberField("errorCode", t.getErrorCode());
		jgen.writeStringField("errorMessage", t.getErrorMessage());
		jgen.writeStringField("token", t.getToken());
		jgen.writeStringField("classFamily", t.getClassFamily());
		// A null response leaves out the "response" key, and the reader then keeps whatever the
		// envelope mapping gave.
		if (t.getResponse() != null) {
			jgen.writeObjectFieldStart("response");
			jgen.writeFieldName("dataSetList");
			jgen.writeStartArray();
			if (t.getResponse() != null) {
				// The DataList is iterated as a collection of Dataset, so the datasets come from
				// the list itself, not from a getter.
				for (Dataset obj : t.getResponse()) {
					jgen.writeObject(obj);
				}
			}
			jgen.writeEndArray();
			// The column array is always written, empty when columns are null, so the reader's
			// loop still finds an array.
			jgen.writeFieldName("dashColumnList");
			jgen.writeStartArray();
			if (t.getResponse() != null && t.getResponse().getColumns() != null) {
				for (DashColumn obj : t.getResponse().getColumns()) {
					jgen.writeObject(obj);
				}
			}
			jgen.writeEndArray();
			// actionLink is written as an explicit null when missing, so the key is always present
			// under "response".
			if (t.getResponse() != null && t.getResponse().getActionLink() != null) {
				jgen.writeObjectField("actionLink", t.getResponse().getActionLink());
			} else {
				jgen.writeObjectField("actionLink", null);
			}
			if (t.getResponse() != null && t.getResponse().getPaging() != null) {
				jgen.writeObjectField("paging", t.getResponse().getPaging());
			} else {
				jgen.writeObjectField("paging", null);
			}
			jgen.writeEndObject();
		}
		// Closing flushes the generator; unflushed output would leave the JSON incomplete.
		jgen.close();
	}

}
