/*
 * Binds URI parameters into bean objects before the resource method runs and exposes them as
 * servlet request attributes. AnnotationRestFilter registers it when some parameter of the
 * interface method has @Filter as its first annotation. The first @Filter parameter type that can
 * be instantiated becomes the matrix-parameter bean and the next one the query-parameter bean;
 * setElements copies parameters into fields of the same name, converting single values through
 * castParameter, and the beans are stored as matrixParams and queryParams.
 */
package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.rest.annotation.Filter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.PathSegment;

public class BeanParamRestFilter implements ContainerRequestFilter{

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final ILogger LOG = Logger.getImpl(BeanParamRestFilter.class);
	
	  @Context
	  private ResourceInfo resourceInfo;
	  
	  @Context
	  private ResourceContext resourceContext;
	  
	  @Context
	  private transient HttpServletRequest servletRequest;
	  
	@Override
	public void filter(ContainerRequestContext context) throws IOException {
		MultivaluedMap<String,String> matrixParams = null;
		MultivaluedMap<String,String> queryParams = context.getUriInfo().getQueryParameters();
		List<PathSegment> pathSegments = context.getUriInfo().getPathSegments();
		if(pathSegments != null && pathSegments.size() > 0) {
			// Only the last path segment's matrix parameters are bound: for
			// /items;color=red/list;size=2 only size=2 reaches the bean.
			matrixParams = pathSegments.get(pathSegments.size()-1).getMatrixParameters();
		}
		Object classForMatrixParam = null;
		Object classForQueryParam = null;
		Annotation[][] annotations = null;
		try {
			// Annotations come from the interface method with the same signature, so
			// annotations[i] lines up with methodParameters[i].
			annotations = resourceInfo.getResourceClass().getInterfaces()[0].getMethod(resourceInfo.getResourceMethod().getName(), resourceInfo.getResourceMethod().getParameterTypes()).getParameterAnnotations();
			Class<?>[] methodParameters = resourceInfo.getResourceMethod().getParameterTypes();
			for(int i = 0;i<methodParameters.length;i++) {
				Annotation[] annotation = annotations[i];
				if( annotation.length >= 1 ) {
					for (Annotation a : annotation) {
						if(a.annotationType().equals(Filter.class)) {
							try {
								// Each type needs an accessible no-argument constructor; when
								// newInstance fails the slot stays null, so the next @Filter
								// parameter fills it instead.
								if(classForMatrixParam==null) {
									classForMatrixParam = methodParameters[i].newInstance();
								}
								else if(classForQueryParam == null) {
									classForQueryParam = methodParameters[i].newInstance();
									// The break leaves only this parameter's annotation loop;
									// later @Filter parameters change nothing because both slots
									// are then filled.
									break;
								}
							} 
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// setElements does nothing for a null bean or an empty map, so a method with a single
			// @Filter parameter gets a null queryParams attribute.
			setElements(classForMatrixParam,matrixParams);
			servletRequest.setAttribute("matrixParams",classForMatrixParam);
			setElements(classForQueryParam,queryParams);
			servletRequest.setAttribute("queryParams",classForQueryParam);	
		} 
		catch (NoSuchMethodException | SecurityException e) {
			LOG.error(BeanParamRestFilter.class.getName(),e);
		}
	}

	/**
	   * Set multivalued parameters in the relative field of bean.
	   * @param object
	   * @param params
	   */
	  @SuppressWarnings("unchecked")
	private void setElements(Object object, MultivaluedMap<String, String> params) {
		// Only fields declared on the bean's own class are bound, each matched by exact name to a
		// parameter key; fields with no matching key keep their constructor values.
		if(object != null && params != null && params.size()>0) {
			Field[] fields = object.getClass().getDeclaredFields();
			for (Field field : fields) {
				List<String> list = params.get(field.getName());
				field.setAccessible(true);
				try {
					if(list!=null) {
						// Enum fields take the first value through Enum.valueOf, which throws for
						// an unknown constant name; the catch logs it and moves on to the next
						// field.
						if (Enum.class.isAssignableFrom(field.getType())) {
							@SuppressWarnings({ "rawtypes"})
							Class<Enum> tmpClass = (Class<Enum>) field.getType();
							Object enumeratoreValue = Enum.valueOf(tmpClass, list.get(0));
							field.set(object, enumeratoreValue);
						} 
						else if(list.size()!=1 || Collection.class.isAssignableFrom(field.getType())) {
							field.set(object, list);
						}
						else {
							field.set(object, castParameter(list.get(0),field.getType()));
						}
					}	
				} 
				catch (Exception e) {
					LOG.error(BeanParamRestFilter.class.getName(),e);
				}
				field.setAccessible(false);
			}
		}
	}

	/**
	 * Cast parameter to correct class.
	 * @param parameter
	 * @param class1
	 * @return cast object
	 */
	private Object castParameter(String parameter, Class<?> class1) {
		// Types are matched exactly, with wrapper and primitive sharing a branch; a parse error
		// such as ?page=abc for an int throws NumberFormatException up to setElements, which logs
		// it and leaves the field unchanged.
		if(class1.equals(Long.class) || class1.equals(long.class)) {
			return Long.parseLong(parameter);
		}
		if(class1.equals(Integer.class) || class1.equals(int.class)) {
			return Integer.parseInt(parameter);
		}
		if(class1.equals(Double.class) || class1.equals(double.class)) {
			return Double.parseDouble(parameter);
		}
		if(class1.equals(Float.class) || class1.equals(float.class)) {
			return Float.parseFloat(parameter);
		}
		if(class1.equals(Short.class) || class1.equals(short.class)) {
			return Short.parseShort(parameter);
		}
		if(class1.equals(Boolean.class) || class1.equals(boolean.class)) {
			return Boolean.parseBoolean(parameter);
		}
		if(class1.equals(Date.class)) {
			// The value is read as epoch milliseconds, so 1000 gives one second after the epoch.
			return new Date(Long.parseLong(parameter));
		}
		if(class1.equals(String.class)) {
			return parameter;
		}
		// Any other type yields null, which for a primitive field makes field.set throw and be
		// logged.
		LOG.warn(class1 +" didn't be converted.");
		return null;
	}
}
