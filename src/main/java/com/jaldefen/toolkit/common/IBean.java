/*
 * Lets callers read and write a bean's values by attribute name.
 */
package com.jaldefen.toolkit.common;

import java.io.Serializable;

public interface IBean extends Serializable {

	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
