package com.jaldefen.example;

import com.jaldefen.toolkit.rest.IAMApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The example's REST application: the toolkit's providers, and the device resource as a class so
 * that the CDI container builds it and applies its interceptors.
 */
public class ExampleApplication extends IAMApplication {

	@Override
	public Set<Object> getIAMSingletons() {
		// Empty, so no instance is registered outside the CDI container.
		return new HashSet<Object>();
	}

	@Override
	public Set<Class<?>> getClasses() {
		// A class rather than an instance, so that Weld builds it and its interceptors apply.
		return Collections.<Class<?>> singleton(DeviceResource.class);
	}
}
