package com.jaldefen.toolkit.rest.deserializer;

import com.jaldefen.toolkit.rest.ObjectMapperFactory;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.deser.ContextualKeyDeserializer;

import java.io.IOException;

/**
 * Reads a map key written as the JSON of a bean back into that bean, the key type being taken
 * from the map property; without a property the key stays a string.
 */
public class MapKeyDeserializer extends KeyDeserializer implements ContextualKeyDeserializer {

	private JavaType keyType;

	public MapKeyDeserializer() {
	}

	private MapKeyDeserializer(JavaType keyType) {
		this.keyType = keyType;
	}

	@Override
	public KeyDeserializer createContextual(DeserializationContext ctxt, BeanProperty property) {
		// Each map property gets its own instance holding its key type. Without a property, keys
		// stay strings.
		return new MapKeyDeserializer(property == null ? null : property.getType().getKeyType());
	}

	@Override
	public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException {
		// The key text must be JSON of the key type; a bean key is written as, for example,
		// {"id":1}.
		return keyType == null ? key : ObjectMapperFactory.getObjectMapper().readValue(key, keyType);
	}
}
