/*
 * Intercepts a call and fills argument slots from the current HTTP request before proceeding. It
 * reads parameter annotations from the first interface of the declaring class. @Filter parameters
 * receive the request attributes "matrixParams" or "queryParams". @PostData parameters receive the
 * named field of the JSON body, converted to the parameter's declared type. The body is parsed at
 * most once per call and shared by all @PostData parameters.
 */
package com.jaldefen.toolkit.rest.filters;

import com.jaldefen.toolkit.rest.ObjectMapperFactory;
import com.jaldefen.toolkit.rest.annotation.Filter;
import com.jaldefen.toolkit.rest.annotation.PostData;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.HashMap;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;
import javax.servlet.http.HttpServletRequest;

@Interceptor
public class AutoFillParamsFilter {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";

	@Inject
	private HttpServletRequest request;

	@AroundInvoke
	public Object around(InvocationContext ctx) throws Exception {

		// A class with no interfaces has nowhere to read annotations from, so the call proceeds
		// untouched.
		if (ctx.getMethod().getDeclaringClass().getInterfaces() == null
				|| ctx.getMethod().getDeclaringClass().getInterfaces().length == 0)
			return ctx.proceed();

		String methodName = ctx.getMethod().getName();

		// The parameter annotations are declared on the first implemented interface; a method
		// that interface does not declare goes ahead unchanged.
		Method methodWithAnnotations = null;
		try {
			// The lookup matches both name and parameter types, so overloads resolve correctly.
			// Annotations on a second or later interface are never seen.
			methodWithAnnotations = ctx.getMethod().getDeclaringClass().getInterfaces()[0]
					.getMethod(methodName,
							ctx.getMethod().getParameterTypes());
		} catch (NoSuchMethodException e) {
		}

		if (methodWithAnnotations == null)
			return ctx.proceed();

		Object[] originalParameters = ctx.getParameters();

		Parameter[] parametersWithAnnotations = methodWithAnnotations.getParameters();

		HashMap<String, Object> objects = null;

		ObjectMapper mapper  = ObjectMapperFactory.getObjectMapper();

		// The first @Filter parameter gets the matrix params, the following ones the query params
		boolean isMatrixParam = true;
		for (int i = 0; i < parametersWithAnnotations.length; i++) {
			Parameter parameter = parametersWithAnnotations[i];
			if (parameter.getAnnotation(Filter.class) != null) {
				if (isMatrixParam) {
					isMatrixParam = false;
					// These are plain request attributes, so they are null unless something
					// earlier in the request set them. A third @Filter parameter also gets
					// queryParams.
					originalParameters[i] = request.getAttribute("matrixParams");
				} else {
					originalParameters[i] = request.getAttribute("queryParams");
				}

			}

			if (parameter.getAnnotation(PostData.class) != null) {
				String paramName = parameter.getAnnotation(PostData.class).value();
				if (objects == null) {
					// The input stream can be read only once, so the parsed map is cached for the
					// remaining @PostData parameters.
					objects = mapper.readValue(request.getInputStream(), HashMap.class);
				}
				if (Collection.class.isAssignableFrom(parameter.getType())) {
					// The element type is the first type argument. For example, List<Item> becomes
					// a collection type of List with Item elements, so each map in the JSON array
					// is converted to Item.
					JavaType clazz = mapper.getTypeFactory().constructCollectionType((Class) parameter.getType(), ((Class) ((ParameterizedType) parameter.getParameterizedType()).getActualTypeArguments()[0]));

					// A key that is absent from the body yields null from the map, and converting
					// null gives a null argument.
					originalParameters[i] = mapper.convertValue(objects.get(paramName), clazz);
				} else {
					// A non-collection parameter is converted straight to its raw class, for
					// example a nested JSON object into a bean.
					originalParameters[i] = mapper.convertValue(objects.get(paramName), parameter.getType());
				}
			}
		}

		return ctx.proceed();
	}
}
