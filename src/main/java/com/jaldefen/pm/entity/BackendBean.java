/*
 * Describes a search as well as holding data. Callers register sort keys, criteria grouped by
 * search-type code into an AND map and two separate OR maps, IN and NOT IN value lists, nested
 * BackendBean criteria, a return-object name and a distinct flag, and the getters hand these
 * structures back for a consumer to read. Each map starts null and is created on its first add.
 * getAttribute and setAttribute reach properties by name through reflective method lookup, and
 * getBeans gathers the non-null BackendBean-typed properties that the runtime subclass declares.
 */
package com.jaldefen.pm.entity;

import com.jaldefen.pm.Config;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendBean implements Serializable {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// Costanti di tipo search
	public final static int GREATER = 1; // maggiore
	/**
	 * Search-type codes used as the tipoRicerca keys of andCriteria, orCriteria and orCriteria1;
	 * the add methods store any int without checking it against these.
	 */
	public final static int MINOR = 2; // minore
	public final static int LIKE = 3; // like
	public final static int EQUALS = 4; // uguale
	public final static int NOT_NULL = 5; // diverso null
	public final static int IS_NULL = 6; // null
	public final static int IS_EMPTY = 7; // ''
	public final static int NOT_EMPTY = 8; // diverso ''
	public final static int NOT_EQUALS = 9; // diverso
	public final static int NOT_LIKE = 10; // not like
	public final static int STRICT_GREATER = 11; // strettamente > (non e' =)
	public final static int STRICT_MINOR = 12; // strettamente < (non e' =)
	public final static int EQUAL_PROPERTY = 13;
	public final static int NOT_EQUAL_PROPERTY = 14;
	public final static int STRICT_GREATER_PROPERTY = 15;
	public final static int STRICT_MINOR_PROPERTY = 16;

	// Costanti di tipo order
	public final static int ASC = 0;
	/**
	 * ASC and DESC are the only order values addOrder accepts; anything outside 0..1 is silently
	 * dropped.
	 */
	public final static int DESC = 1;

	/**
	 * Sort keys by variable name; LinkedHashMap keeps them in the order first added, and getOrder
	 * returns them in that order.
	 */
	private LinkedHashMap<String, Integer> order = null;
	private String objReturn = null;
	private boolean distinctReturn = false;
	/**
	 * Nested bean criteria keyed by property name; addCriteria puts BackendBean values here, and a
	 * later one for the same name replaces the earlier one.
	 */
	private HashMap<String, BackendBean> beanCriteria = null;
	// contiene i criteri di ricerca (andCriteria, orCriteria,
	// orCriteria1) . La key del primo hash map e' il tipo di
	// criterio di search l'hash map contiene la key della variabile da
	// ricercare e la lista dei relativi valori
	private HashMap<Integer, HashMap<String, Object>> andCriteria = null;
	/**
	 * The two OR groups share the AND layout but are filled and cleared separately, by
	 * addOrCriteria/removeOrCriteria and addOr1Criteria/removeOr1Criteria.
	 */
	private HashMap<Integer, HashMap<String, Object>> orCriteria = null;
	private HashMap<Integer, HashMap<String, Object>> orCriteria1 = null;
	/**
	 * IN and NOT IN values by variable name, with no search-type level; null values are never
	 * stored.
	 */
	private HashMap<String, List<Object>> inCriteria = null;
	private HashMap<String, List<Object>> notInCriteria = null;
	
	/**
	 * Set from Config.IS_TURKISH as each instance is built; protected so a subclass can change it.
	 */
	protected boolean needTurkishToLower = Config.IS_TURKISH;
		
	public boolean needTurkishToLower() {
		return this.needTurkishToLower;
	}
	
	public String getObjReturn() {
		return objReturn;
	}

	public void setObjReturn(String objReturn) {
		this.objReturn = objReturn;
	}

	public boolean getDistinctReturn() {
		return distinctReturn;
	}

	public void setDistinctReturn(boolean distinct) {
		this.distinctReturn = distinct;
	}

	/**
	 * A variable keeps the direction of its first addOrder: addOrder("name", ASC) then
	 * addOrder("name", DESC) leaves ASC, and only removeAllOrder lets it be set again.
	 */
	public void addOrder(String variableName, int order) {
		if (order < ASC || order > DESC)
			return;
		if (this.order == null)
			this.order = new LinkedHashMap<String, Integer>();
		if (!this.order.containsKey(variableName))
			this.order.put(variableName, order);
	}

	public void removeAllOrder() {
		if (this.order != null)
			this.order.clear();
	}

	/**
	 * BackendBean values go to beanCriteria whatever tipoRicerca is. Other values, null included,
	 * are appended under andCriteria[tipoRicerca][variableName], so addCriteria("age", 18,
	 * GREATER) then addCriteria("age", 30, GREATER) gives {1={age=[18, 30]}}.
	 */
	public void addCriteria(String variableName, Object variableValue,
			int tipoRicerca) {
		if (variableValue instanceof BackendBean) {
			if (this.beanCriteria == null)
				this.beanCriteria = new HashMap<String, BackendBean>();
			this.beanCriteria.put(variableName, (BackendBean) variableValue);
			return;
		}
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		if (this.andCriteria == null)
			this.andCriteria = new HashMap<Integer, HashMap<String, Object>>();
		if (this.andCriteria.containsKey(tipoRicerca))
			tmp = this.andCriteria.get(tipoRicerca);
		ArrayList<Object> subCriterionList = new ArrayList<Object>();
		if (tmp.containsKey(variableName))
			subCriterionList = ((ArrayList<Object>) tmp.get(variableName));
		subCriterionList.add(variableValue);
		tmp.put(variableName, subCriterionList);
		this.andCriteria.remove(tipoRicerca);
		this.andCriteria.put(tipoRicerca, tmp);
	}

	/**
	 * Same layout as addCriteria but writes into orCriteria, and a BackendBean value is stored in
	 * the list like any other value instead of going to beanCriteria.
	 */
	public void addOrCriteria(String variableName, Object variableValue,
			int tipoRicerca) {
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		if (this.orCriteria == null)
			this.orCriteria = new HashMap<Integer, HashMap<String, Object>>();
		if (this.orCriteria.containsKey(tipoRicerca))
			tmp = this.orCriteria.get(tipoRicerca);
		ArrayList<Object> subOrCriterionList = new ArrayList<Object>();
		if (tmp.containsKey(variableName))
			subOrCriterionList = ((ArrayList<Object>) tmp.get(variableName));
		subOrCriterionList.add(variableValue);
		tmp.put(variableName, subOrCriterionList);
		this.orCriteria.remove(tipoRicerca);
		this.orCriteria.put(tipoRicerca, tmp);
	}

	/**
	 * Identical to addOrCriteria except that it fills orCriteria1, a second OR group kept apart
	 * from the first.
	 */
	public void addOr1Criteria(String variableName, Object variableValue,
			int tipoRicerca) {
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		if (this.orCriteria1 == null)
			this.orCriteria1 = new HashMap<Integer, HashMap<String, Object>>();
		if (this.orCriteria1.containsKey(tipoRicerca))
			tmp = this.orCriteria1.get(tipoRicerca);
		ArrayList<Object> subOrCriterionList = new ArrayList<Object>();
		if (tmp.containsKey(variableName))
			subOrCriterionList = ((ArrayList<Object>) tmp.get(variableName));
		subOrCriterionList.add(variableValue);
		tmp.put(variableName, subOrCriterionList);
		this.orCriteria1.remove(tipoRicerca);
		this.orCriteria1.put(tipoRicerca, tmp);
	}

	/**
	 * Null values are skipped and duplicates kept, so adding 3 twice gives [3, 3]; the put stores
	 * the same list back.
	 */
	public void addInCriteria(String variableName, Object variableValue) {
		if (variableValue == null)
			return;
		if (this.inCriteria == null)
			this.inCriteria = new HashMap<String, List<Object>>();
		if (!this.inCriteria.containsKey(variableName))
			this.inCriteria.put(variableName, new ArrayList<Object>());
		List<Object> subCriterionList = this.inCriteria.get(variableName);
		subCriterionList.add(variableValue);
		this.inCriteria.put(variableName, subCriterionList);
	}

	/**
	 * Mirrors addInCriteria for notInCriteria, with the same null and duplicate rules.
	 */
	public void addNotInCriteria(String variableName, Object variableValue) {
		if (variableValue == null)
			return;
		if (this.notInCriteria == null)
			this.notInCriteria = new HashMap<String, List<Object>>();
		if (!this.notInCriteria.containsKey(variableName))
			this.notInCriteria.put(variableName, new ArrayList<Object>());
		List<Object> subCriterionList = this.notInCriteria.get(variableName);
		subCriterionList.add(variableValue);
		this.notInCriteria.put(variableName, subCriterionList);
	}

	/**
	 * Both IN getters return the live map, or null when nothing was added.
	 */
	public HashMap<String, List<Object>> getInCriteria() {
		return this.inCriteria;
	}

	public HashMap<String, List<Object>> getNotInCriteria() {
		return this.notInCriteria;
	}

	/**
	 * Drops the variable from every search type, then removes search types left empty. Those types
	 * are collected first because removing from orCriteria while iterating its entry set would
	 * throw ConcurrentModificationException.
	 */
	public void removeOrCriteria(String variableName) {
		if (this.orCriteria == null)
			return;
		List<Integer> searchTypeToRemove = new ArrayList<Integer>();
		for (Map.Entry<Integer, HashMap<String, Object>> entry : this.orCriteria
				.entrySet()) {
			Integer searchType = entry.getKey();
			HashMap<String, Object> subOrCriterion = entry.getValue();
			if (subOrCriterion.containsKey(variableName))
				subOrCriterion.remove(variableName);
			if (subOrCriterion.isEmpty())
				searchTypeToRemove.add(searchType);
		}
		for (Integer sType : searchTypeToRemove)
			this.orCriteria.remove(sType);
	}

	/**
	 * The same removal, applied to orCriteria1.
	 */
	public void removeOr1Criteria(String variableName) {
		if (this.orCriteria1 == null)
			return;
		List<Integer> searchTypeToRemove = new ArrayList<Integer>();
		for (Map.Entry<Integer, HashMap<String, Object>> entry : this.orCriteria1
				.entrySet()) {
			Integer searchType = entry.getKey();
			HashMap<String, Object> subOrCriterion = entry.getValue();
			if (subOrCriterion.containsKey(variableName))
				subOrCriterion.remove(variableName);
			if (subOrCriterion.isEmpty())
				searchTypeToRemove.add(searchType);
		}
		for (Integer sType : searchTypeToRemove)
			this.orCriteria1.remove(sType);
	}

	/**
	 * Returns at once when no AND criterion was ever added; otherwise removes the variable's bean
	 * criterion and its values under every AND search type, dropping types left empty, while OR,
	 * IN and NOT IN entries stay.
	 */
	public void removeCriteria(String variableName) {
		if (this.andCriteria == null)
			return;
		if (this.beanCriteria != null && this.beanCriteria.containsKey(variableName))
			this.beanCriteria.remove(variableName);
		List<Integer> searchTypeToRemove = new ArrayList<Integer>();
		for (Map.Entry<Integer, HashMap<String, Object>> entry : this.andCriteria
				.entrySet()) {
			Integer searchType = entry.getKey();
			HashMap<String, Object> subOrCriterion = entry.getValue();
			if (subOrCriterion.containsKey(variableName))
				subOrCriterion.remove(variableName);
			if (subOrCriterion.isEmpty())
				searchTypeToRemove.add(searchType);
		}
		for (Integer sType : searchTypeToRemove)
			this.andCriteria.remove(sType);
	}

	/**
	 * These getters return the live maps, so changes the caller makes alter this bean's criteria;
	 * each is null until its first add.
	 */
	public HashMap<Integer, HashMap<String, Object>> getAndCriteria() {
		return this.andCriteria;
	}

	public HashMap<Integer, HashMap<String, Object>> getOrCriteria() {
		return this.orCriteria;
	}

	public HashMap<Integer, HashMap<String, Object>> getOrCriteria1() {
		return this.orCriteria1;
	}

	/**
	 * getDeclaredMethods sees only methods declared by the runtime subclass itself, not inherited
	 * ones. A non-null result of getParentGroup() is stored under "parentGroup", and null results
	 * are left out.
	 */
	public HashMap<String, BackendBean> getBeans() {		
		Method[] m = this.getClass().getDeclaredMethods();
		HashMap<String, BackendBean> hM = new HashMap<String, BackendBean>();
		for (int i = 0; i < m.length; i++) {
			if (m[i].getName().startsWith("get")
					&& (BackendBean.class).isAssignableFrom(m[i].getReturnType())
					&& m[i].getParameterTypes().length == 0) {

				try {
					String simName = m[i].getName().substring(3);
					Object obj = m[i].invoke(this);

					if (obj != null) {
						simName = Character.toLowerCase(simName.charAt(0))
								+ simName.substring(1);

						hM.put(simName, (BackendBean) obj);
					}

				} catch (Exception e) {
					// An invocation failure is logged and that property skipped, so the returned
					// map may be partial.
					Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error(getClass().getName()
									+ " Problem access method: "
									+ m[i].getName() + " : " + e.getMessage(), e);
				}

			}
		}
		return hM;
	}

	public HashMap<String, Integer> getOrder() {
		return order;
	}

	/**
	 * No key at this level, so this returns null.
	 */
	public Serializable getKey() {
		return null;
	}

	public Object getAttribute(String name) throws BackendException {
		return invokeMethod("get", name, null);
	}

	public void setAttribute(String name, Object value) throws BackendException {
		invokeMethod("set", name, value);
	}

	/**
	 * Takes the first public method, inherited ones included, in the unfixed order getMethods
	 * returns, whose name equals get/set plus name ignoring case, so getAttribute("objreturn")
	 * reaches getObjReturn. A setter must take exactly one parameter, and reflection unboxes the
	 * value, so setAttribute("distinctReturn", true) works.
	 */
	private Object invokeMethod(String typeInvoke, String name, Object value)
			throws BackendException {
		try {
			Method[] metodi = this.getClass().getMethods();
			boolean isNotFound = true;
			String nomeMetodo = typeInvoke.equalsIgnoreCase("set") ? "set"
					+ name : "get" + name;
			for (int i = 0; isNotFound && i < metodi.length; i++) {
				boolean nomeOK = nomeMetodo
						.equalsIgnoreCase(metodi[i].getName());
				boolean nSetParamOK = metodi[i].getParameterTypes().length == 1;
				// For get the parameter count is not checked; a getter that needs arguments fails
				// at invoke with null args and surfaces as BackendException.
				if (nomeOK && (typeInvoke.equalsIgnoreCase("get") || nSetParamOK)) {
					Object[] args = null;
					if (typeInvoke.equals("set")) {
						args = new Object[1];
						args[0] = value;
					}
					return metodi[i].invoke(this, args);
				}
			}
		} catch (Exception e) {
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error(e);
			// Any reflective error, including an exception thrown inside the target method, is
			// logged and rethrown carrying only its message.
			throw new BackendException(e.getMessage());
		}
		// Reached only when no method matched.
		throw new BackendException("Attribute " + name + " not found");
	}

	/**
	 * Returns a fresh empty map when none were added, so callers can iterate without a null check,
	 * but anything put into that map is lost.
	 */
	public HashMap<String, BackendBean> getBeanCriteria() {
		if (beanCriteria == null)
			return new HashMap<String, BackendBean>();
		return beanCriteria;
	}
}
