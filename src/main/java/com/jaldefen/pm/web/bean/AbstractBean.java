package com.jaldefen.pm.web.bean;

import com.jaldefen.toolkit.common.FrontendBean;
import com.jaldefen.toolkit.common.IBean;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data Bean abstract layer<br>
 * Data properties are defined by declaring private variables associated to setters/getters methods<br>
 * Methods are invoked by using reflection<br>
 * 
 * 
 */
public class AbstractBean implements IBean
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  // ------------------------------------------------------------------------------
  // Data Members
  // ------------------------------------------------------------------------------
  /**
   * bean is null
   */
  private Boolean isNull;

  /**
   * name of the class
   */
  private String className = getClass()
	.getName();

  /**
   * serial Version UID
   */
  private static final long serialVersionUID = 5318767270020525350L;

  /**
   * Equals operator
   */
  public static int EQUALS = 0;

  /**
   * Like operator
   */
  public static int LIKE = 1;

  /**
   * Greater operator
   */
  public static int GREATER = 2;

  /**
   * Minor operator
   */
  public static int MINOR = 3;

  /**
   * Equals or Greater operator
   */
  public static int EQUALSGREATER = 4;

  /**
   * Equals or Minor operator
   */
  public static int EQUALSMINOR = 5;

  /**
   * Ascending order
   */
  public static final int ASC = 0;

  /**
   * Descending order
   */
  public static final int DESC = 1;

  /**
   * generic Filter
   */
  private String genericFilter;

  /**
   * order by Clause description
   */
  @JsonProperty("orderByClause")
  protected Map<String, Integer> orderbyMap = new LinkedHashMap<String, Integer>();

  /**
   * Hash Map to Keep information of which field is changed
   */
  protected HashMap modifiedHM = new HashMap();

  /**
   * Hash Map to Keep information about which condition must use for any field
   */
  protected HashMap findHM = new HashMap();

  /**
   * Get the value of an attribute
   * 
   * @param name attribute name
   * @return attribute value
   */
  @Override
  public Object getAttribute(String name)
  {
	// A null name yields null, and so does any failed lookup, so a missing attribute cannot be
	// told apart from an attribute whose value is null.
	if (name == null)
	  return null;
	try
	{
	  return invokeMethod("get", name, null);
	}
	catch (Exception e)
	{
	  return null;
	}
  }

  /**
   * Get the find condition of any field
   * 
   * @param name field name
   * @return condition
   */
  public int getFindAttribute(String name)
  {
	// Conditions are stored as decimal text; a field with no recorded condition reads as 0, which
	// is EQUALS.
	Object obj = findHM.get(name);
	if (obj == null)
	  return 0;
	else
	{
	  return Integer.parseInt((String) obj);
	}
  }

  /**
   * Set an attribute value
   * 
   * @param name attribute name
   * @param value attribute value
   */
  @Override
  public void setAttribute(String name, Object value)
  {
	try
	{
	  // Any failure is swallowed, and the field is marked modified only when the setter call
	  // returned normally.
	  invokeMethod("set", name, value);

	  setModified(name);
	}
	catch (Exception e)
	{}
  }

  /**
   * Set an attribute value with the find condition
   * 
   * @param name attribute name
   * @param value attribute value
   * @param find find condition
   */
  public void setAttribute(String name, Object value, int find)
  {
	if (value != null)
	{
	  if (value instanceof String)
	  {
		// Lets callers use '*' as the wildcard, e.g. "ab*" becomes "ab%".
		value = ((String) value).replace('*', '%');
	  }
	  // A condition is recorded only for non-null values, so passing null keeps whatever condition
	  // the field had before.
	  this.findHM.put(name, ("" + find));
	}
	setAttribute(name, value);
  }

  /**
   * private newInvokeMethod
   * 
   * @param typeInvoke
   * @param name
   * @param value
   */
  private Object newInvokeMethod(String typeInvoke, String name, Object value) throws Exception
  {
	if (!typeInvoke.equals("set") && (typeInvoke.equals("get")))
	  throw new Exception("Only 'set' and 'get' method types are supported ");

	if (name == null)
	  throw new Exception("Method name cannot be null");

	if (name.length() == 0)
	  throw new Exception("Method name cannot be an empty string");

	String firstChar = name.substring(0, 1);
	String nomeMetodo = (typeInvoke + firstChar.toUpperCase() + name.substring(1, name.length()));

	try
	{
	  if (typeInvoke.equals("set"))
	  {
		return getClass().getMethod(name, Object.class).invoke(this, (Object[]) null);
	  }
	  else
	  {
		return getClass().getMethod(name).invoke(this, value);
	  }
	}
	catch (Exception e)
	{
	  throw new Exception("Problems in executing method: " + nomeMetodo);
	}
  }

  /**
   * private invokeMethod
   * 
   * @param typeInvoke
   * @param name
   * @param value
   */
  private Object invokeMethod(String typeInvoke, String name, Object value) throws Exception
  {
	// non esegue l'invoke per serialVersionUID
	if (name.equalsIgnoreCase("serialVersionUID"))
	  return "-";

	// A Timestamp is passed on as a plain Date holding the same millisecond value.
	if (value != null && (value instanceof Timestamp))
	{
	  Timestamp t = (Timestamp) value;
	  value = new Date(t.getTime());
	}

	String methodName = (typeInvoke.equals("set") ? "set" + name : "get" + name);
	try
	{
	  boolean found = false;

	  Class<?> superClass = this.getClass();
	  // A bare AbstractBean has no attribute accessors to search, so every lookup returns null.
	  if (superClass.equals(AbstractBean.class))
		return null;

	  Method methodFound = null;
	  Object[] valueFound = null;

	  // Walks from the runtime class upwards and stops before FrontendBean; if FrontendBean is not
	  // an ancestor, the walk goes on up to Object.
	  for (; superClass != null && !superClass.equals(FrontendBean.class); superClass = superClass.getSuperclass())
	  {
		Method[] methods = superClass.getDeclaredMethods();
		for (Method method : methods)
		{
		  String methodName1 = method.getName();
		  // The match is by name only and ignores case and parameters, so "userName" finds
		  // getUsername or getUSERNAME. The first overload found wins, and getDeclaredMethods
		  // returns them in no fixed order.
		  if (methodName.equalsIgnoreCase(methodName1))
		  {
			// metodo trovato
			Object[] args = null;
			if (typeInvoke.equals("set"))
			{
			  args = new Object[1];
			  args[0] = value;
			}
			methodFound = method;
			valueFound = args;
			found = true;
			break;
		  }
		}
		if (found)
		{
		  break;
		}
	  }
	  if (found)
	  {
		return methodFound.invoke(this, valueFound);
	  }

	}
	catch (Exception e)
	{
	  // An exception thrown by the accessor is only logged at debug level, and the caller then
	  // sees "not found".
	  Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE)
		.debug("Error during invoke method: " + methodName + " value: " + value, e);
	}
	throw new Exception("Attribute " + name + " not found");
  }

  /**
   * Check attribute modifies
   */
  public boolean isModified(String name)
  {

	// A name that was never set counts as unmodified.
	if (!modifiedHM.containsKey(name))
	  return false;

	Boolean obj = (Boolean) modifiedHM.get(name);
	return obj.booleanValue();
  }

  /**
   * Set attribute modifies
   */
  private void setModified(String name)
  {
	if (modifiedHM.containsKey(name))
	{
	  modifiedHM.remove(name);
	}
	modifiedHM.put(name, Boolean.valueOf(true));
  }

  /**
   * Set attribute modifies
   */
  public void setModified(String name, boolean modified)
  {
	if (modifiedHM.containsKey(name))
	{
	  modifiedHM.remove(name);
	}
	modifiedHM.put(name, new Boolean(modified));
  }

  /**
   * Pulisce le modifiche precedentemente effettuate in modo che sia possibile
   * effettuarne altre
   */
  public void setNotModified()
  {
	// Clears every modification flag, so later setAttribute calls are tracked from a clean state.
	modifiedHM.clear();
  }

  /**
   * Get AbstractBean fields
   * 
   * @return array of fields
   */
  public String[] getFields()
  {
	// Lists only the fields declared on the runtime class; fields inherited from superclasses are
	// left out.
	Field f[] = this.getClass()
	  .getDeclaredFields();
	String result[] = new String[f.length];
	for (int i = 0; i < f.length; i++)
	{
	  result[i] = f[i].getName();
	}
	return result;
  }

  /**
   * Check that AbstractBean is empty
   * 
   * @return true if AbstractBean is empty
   */
  public boolean isEmpty()
  {
	Field f[] = this.getClass()
	  .getDeclaredFields();
	// This looks only at declared fields, never at their values, so a bean whose fields are all
	// null is still not empty.
	if (f == null || f.length == 0)
	  return true;
	return false;
  }// isEmpty

  /**
   * AbstractBean fields to String
   * 
   * @return String
   */
  @Override
  public String toString()
  {
	Field fields[] = this.getClass()
	  .getDeclaredFields();
	StringBuffer sb = new StringBuffer("[");
	String fieldName;

	for (int i = 0; i < fields.length; i++)
	{
	  fieldName = fields[i].getName();

	  // Any field whose name contains "password", in any case, is masked. Other values come from
	  // getAttribute, so a field with no getter prints as null.
	  if (fieldName.toLowerCase()
		.contains("password"))
	  {
		sb.append(" " + fieldName + " = ****");
		sb.append(", ");
	  }
	  else
	  {
		sb.append(" " + toString(fieldName));
		sb.append(", ");
	  }
	}
	// Each entry ends in ", ", e.g. "[ a = 1,  b = null, ]".
	sb.append("]");
	return sb.toString();
  }// toString

  private String toString(String attrName)
  {
	return attrName + " = " + this.getAttribute(attrName);
  }

  /**
   * set the value of isNull
   */
  public void setIsNull(Boolean isNull)
  {
	this.isNull = isNull;
  }

  /**
   * @return isNull value
   */
  public Boolean isNull()
  {
	return this.isNull;
  }

  /**
   * @return the node description for tree views
   */
  public String getTreeNodeName()
  {
	return "AbstractBean.getTreeNodeName() not implemented on: " + this.getClass()
	  .getName();
  }

  /**
   * @return the generic filter for search forms
   */
  public String getGenericFilter()
  {
	if (this.genericFilter != null)
	{
	  // This getter updates the stored value. Empty text becomes null, and "%" is added only once,
	  // e.g. "abc" becomes "abc%" on every call.
	  if (this.genericFilter.isEmpty())
	  {
		this.genericFilter = null;
	  }
	  else if (!this.genericFilter.endsWith("%"))
	  {
		this.genericFilter += "%";
	  }
	}

	return genericFilter;
  }

  /**
   * Set the generic filter for search forms
   * 
   * @param genericFilter
   */
  public void setGenericFilter(String genericFilter)
  {
	this.genericFilter = genericFilter;
  }

  /**
   * Add the order by for this attribute
   * 
   * @param field
   * @param order
   */
  public void addOrderByClause(String field, Integer order)
  {	
	// Only one sort key is kept; each call replaces the previous one. The order value is expected
	// to be ASC or DESC.
	this.orderbyMap.clear();
	this.orderbyMap.put(field, order);
  }

  /**
   * @return the order by clause
   */
  public Map<String, Integer> getOrderByClause()
  {
	return orderbyMap;
  }

  /**
   * @param orderby the order by clause to set
   */
  public void setOrderByClause(Map<String, Integer> orderby)
  {
	// Null becomes an empty map. Any other map is kept by reference, so the caller's later changes
	// to it show up here.
	if (orderby == null)
	{
	  orderby = new HashMap<String, Integer>();
	}	

	this.orderbyMap = orderby;
  }
  
  /**
   * clear order by clause
   */
  public void clearOrderBy()
  {
	if(orderbyMap == null)
	{
	  // Guards against a null map left by JSON binding before clearing it.
	  orderbyMap = new LinkedHashMap<String, Integer>();	 
	}
	orderbyMap.clear();
  }

  /**
   * @return the className
   */
  public String getClassName()
  {
	return className;
  }

  /**
   * @param className the className to set
   */
  public void setClassName(String className)
  {
	this.className = className;
  }
  
  
}
