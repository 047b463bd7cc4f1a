package com.ibm.igi.dao.ib;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class is used to pool the datasource objects and prevent many JNDI lookups
 * 
 */
public class DataSourceHelper 
{
	//cache for datasources, stored by dataSourceName
	private static Map<String, DataSource> dsMap = new HashMap<String, DataSource>();

	/**
	 * Lazy creation is not synchronized, so concurrent first calls may build separate instances;
	 * the cache is static either way.
	 */
	private static DataSourceHelper theInstance = null;

	private DataSourceHelper()
	{
		
	}
	
	public static DataSourceHelper getInstance()
	{
		if (theInstance == null)
			theInstance = new DataSourceHelper();
	
		return theInstance;	
	}

	/**
	 * Only successful lookups are cached, so a failing name is looked up again on every call.
	 * A NamingException is thrown to the caller. Calls are serialized, as the HashMap is not.
	 */
	public synchronized DataSource getDataSource(String dsName) throws NamingException
	{
		//check in cache
		DataSource ds = dsMap.get(dsName);
		
		if (ds != null)
		{
			return ds;
		}
		
		//load from jndi datasource
		try
		{
			InitialContext context = new InitialContext();
		
			ds = (DataSource)context.lookup(dsName);
			
			if (ds != null)
				dsMap.put(dsName, ds);
		}
		catch (NamingException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
				
		return ds;
	}

}
