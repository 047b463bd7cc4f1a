package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.rest.annotation.Filter;
import com.jaldefen.toolkit.rest.annotation.NoRestInterceptor;
import com.jaldefen.toolkit.rest.annotation.TokenFilterAuthentication;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

/**
 * Chooses the request filters for each resource method from annotations on the first interface the
 * resource class implements, not on the class itself. Lower priority numbers run first.
 */
@Provider
public class AnnotationRestFilter implements DynamicFeature {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final ILogger LOG = Logger.getImpl(AnnotationRestFilter.class);
	
	@Override
	public void configure(ResourceInfo resourceInfo, FeatureContext context) {
		try {
			//recupero l'interfaccia che segue tutte le annotation
			Class<?> clazz = resourceInfo.getResourceClass().getInterfaces()[0];
			// Looks for a method with the same name and parameter types on that interface. If none
			// exists, the exception is logged and only the token filters are registered.
			Method method = clazz.getMethod(resourceInfo.getResourceMethod().getName(), resourceInfo.getResourceMethod().getParameterTypes());
			
			if(clazz.isAnnotationPresent(AuthorizedApplicationsBy.class)) {
				if(method.isAnnotationPresent(AuthorizedBy.class)) {
					AuthorizedBy authorizedBy = method.getAnnotation(AuthorizedBy.class);
					ArrayList<String> authFunc = AuthInterceptor.getAuthFromAnnotation(authorizedBy);
					// The application check is skipped only when the method's AuthorizedBy lists
					// "*". Without a method-level AuthorizedBy, it always applies.
					if(!authFunc.contains("*")) {
						context.register(AuthorizedApplicationsByRestFilter.class, 1);
					}
				}
				else {
					context.register(AuthorizedApplicationsByRestFilter.class, 1);
				}
			}
			
			if(!clazz.isAnnotationPresent(NoRestInterceptor.class)) {
				// Priority 0 runs first, so isAuthorizedRealToken and the readToken attribute are
				// set before the filters at 1 and 2 read them.
				context.register(InterceptorRestFilter.class, 0);
			}
			
			if(method.isAnnotationPresent(AuthorizedBy.class)) {
				context.register(AuthorizedByRestFilter.class, 2);
			}

			if(method.isAnnotationPresent(TokenFilterAuthentication.class)) {
				context.register(LightTokenRestFilter.class, 3);
			}
			
			Annotation[][] methodAnnotations = method.getParameterAnnotations();
			// Only the first annotation of each parameter is examined. The loop stops at the first
			// match, so BeanParamRestFilter is registered once, with default priority.
			for (Annotation[] annotations : methodAnnotations) {
				//get only the first argument
				if( annotations.length > 0 ) {
					//if it is have e Filter annotation
					if(annotations[0].annotationType().equals(Filter.class)) {
						context.register(BeanParamRestFilter.class);
						break;
					}
				}
			}
			
			// Priority 4 runs after both token filters and needs at least one of their flags to be
			// true.
			if(!clazz.isAnnotationPresent(NoRestInterceptor.class) || method.isAnnotationPresent(TokenFilterAuthentication.class)) {
				//the TokenFilter runs after LightTokenRestFilter and is applied to the same request,
				//because it checks the one or the other token
				context.register(CheckTokenRestFilter.class, 4);	
			} 
			
		} catch (NoSuchMethodException | SecurityException e) {
			LOG.error("AnnotationRestFilter",e);
			context.register(InterceptorRestFilter.class, 0);
			context.register(CheckTokenRestFilter.class, 4);
		}
		
	}

}
