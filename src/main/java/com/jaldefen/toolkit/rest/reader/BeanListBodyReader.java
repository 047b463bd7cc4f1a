/*
 * Turns a JSON response envelope into a RestResponse whose payload is a BeanList of beans of a
 * class named inside the body. isReadable accepts only targets whose first generic argument is a
 * parameterized BeanList. readFrom parses the stream once into a tree and maps the envelope fields
 * from it. It then resolves the "className" value, checks that class against the element type that
 * elementType extracts from the generic target, and deserializes each entry of response.list plus
 * response.paging.
 */
package com.jaldefen.toolkit.rest.reader;

import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.rest.ObjectMapperFactory;
import com.jaldefen.toolkit.rest.bean.RestResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Iterator;

import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

@Provider
@Consumes("application/json")
public class BeanListBodyReader<T> implements MessageBodyReader<RestResponse<BeanList<T>>> {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * isReadable
	 *
	 * @see javax.ws.rs.ext.MessageBodyReader#isReadable(Class, Type,
	 *      Annotation[], MediaType)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotation, MediaType mediaType) {
		// Only the generic type decides: RestResponse<BeanList<Foo>> passes, while
		// RestResponse<Foo> and a raw RestResponse fail.
		if (genericType instanceof ParameterizedType) {
			ParameterizedType p = (ParameterizedType) genericType;
			Type tempType = p.getActualTypeArguments()[0];
			if (tempType instanceof ParameterizedType) {
				p = (ParameterizedType) tempType;
				if (p.getRawType().equals(BeanList.class)) {
					return true;
				}
			}

		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public RestResponse<BeanList<T>> readFrom(Class<RestResponse<BeanList<T>>> type, Type genericType, Annotation[] annotation,
			MediaType mediaType, MultivaluedMap<String, String> valueMap, InputStream in) throws IOException, WebApplicationException {
		RestResponse restResponse;
		Class<?> classType = null;
		BeanList<Object> beanList;
		JsonNode node;
		Iterator<JsonNode> list;
		ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
		// The stream can be consumed only once, so it is parsed into a tree that both the envelope
		// mapping and the list walk reuse.
		JsonNode json = mapper.readTree(in);
		// The envelope is mapped as a raw RestResponse to fill its plain fields; its response is
		// replaced below only when a list is built.
		restResponse = mapper.readValue(json.toString(), RestResponse.class);

		try {
			// findValue searches the whole tree, so a "className" field at any depth counts, and
			// the first one found wins.
			if (json.findValue("className") != null) {
				// Passing false loads the class without running its static initializers, using
				// this reader's class loader.
				classType = Class.forName(json.findValue("className").asText(), false, BeanListBodyReader.class.getClassLoader());
				// The named class must be the declared element type or a subtype. For
				// RestResponse<BeanList<Number>>, "java.lang.Integer" passes and
				// "java.lang.String" gets 400; an element type that resolves to Object accepts any
				// class.
				if (!elementType(genericType).isAssignableFrom(classType)) {
					throw new WebApplicationException(Response.Status.BAD_REQUEST);
				}
				if (restResponse.getClassFamily() == null) {
					beanList = new BeanList();
					// path yields a missing node instead of null, so an absent response or list
					// gives no elements and an empty BeanList.
					list = json.path("response").path("list").elements();
					while (list.hasNext()) {
						node = list.next();
						beanList.add(mapper.readValue(node.toString(), classType));
					}
					beanList.setPaging(mapper.readValue(json.path("response").path("paging").toString(), Paging.class));
					restResponse.setResponse(beanList);
				}
			} else {
				restResponse.setResponse(new BeanList<T>());
			}
			return restResponse;

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A className that cannot be loaded becomes a 500 rather than a 400.
			throw new WebApplicationException(Response.Status.INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Goes two generic levels down, to RestResponse's argument and then BeanList's argument, and
	 * reduces that to a Class. For example, BeanList<? extends List<String>> goes from wildcard to
	 * List<String> to List.class; any other shape falls back to Object.
	 */
	private static Class<?> elementType(Type genericType) {
		if (!(genericType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type t = ((ParameterizedType) genericType).getActualTypeArguments()[0];
		if (!(t instanceof ParameterizedType)) {
			return Object.class;
		}
		t = ((ParameterizedType) t).getActualTypeArguments()[0];
		while (!(t instanceof Class)) {
			if (t instanceof ParameterizedType) {
				t = ((ParameterizedType) t).getRawType();
			} else if (t instanceof WildcardType) {
				// For "? super X" the upper bound is Object, so such a target accepts any class.
				t = ((WildcardType) t).getUpperBounds()[0];
			} else if (t instanceof TypeVariable) {
				t = ((TypeVariable<?>) t).getBounds()[0];
			} else {
				return Object.class;
			}
		}
		return (Class<?>) t;
	}

}
