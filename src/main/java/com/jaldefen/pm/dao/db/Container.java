/*
 * Keeps objects by string key; setContainer replaces any earlier value, and getElement returns
 * null when the key is absent.
 */
package com.jaldefen.pm.dao.db;

import java.util.HashMap;

class Container {
	private HashMap< String,Object> container= new HashMap< String,Object>();
	
	public Object getElement(String key){
		return container.get(key);
	}
	
	public void setContainer(String key,Object obj){
		container.remove(key);
		container.put(key, obj);
		
	}
}
