/*
 * Supplies SAP JCo connection settings held in memory, keyed by destination name. Settings are
 * stored either as a ready Properties object or built from individual logon values. Every store
 * replaces any earlier entry for that name and then tells the registered event listener that the
 * destination was updated. JCo hands over that listener through setDestinationDataEventListener,
 * and supportsEvents reports that events are offered.
 */
package com.jaldefen.toolkit.utility.sap;

import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.HashMap;
import java.util.Properties;

public class CIDestinationDataProvider implements DestinationDataProvider {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

    /**
     * Maps each destination name to its connection settings; unknown names give null from
     * getDestinationProperties.
     */
    private HashMap<String,Properties> hmProperties = new HashMap<String,Properties>();
    /**
     * Null until one is registered, which changeProperties checks before notifying.
     */
    private DestinationDataEventListener eventListener;

    public CIDestinationDataProvider() {
    }
    
    /**
     * The Properties object is stored as given rather than copied, so later changes by the caller
     * show through.
     */
    public void setProperties(String destinationName, Properties properties){
    	if(hmProperties.containsKey(destinationName)){
    		hmProperties.remove(destinationName);
    	}
        this.hmProperties.put(destinationName, properties);
        changeProperties(destinationName);
    }
    
    public Properties getDestinationProperties(String destinationName) {
        return hmProperties.get(destinationName);
    }
    
    public void setDestinationDataEventListener(DestinationDataEventListener eventListener)
    {
    	this.eventListener = eventListener;
    }

    public boolean supportsEvents(){
        return true;
    }

    private void changeProperties(String destinationName){
       // no listener is registered yet while the provider is being constructed
       if(eventListener != null){
           eventListener.updated(destinationName);
       }
    }


    /**
     * Every value must be non-null, since Properties, like Hashtable, throws NullPointerException
     * for a null value. Unlike the six-argument constructor, this does not set a repository
     * destination.
     */
    public void setProperties(String destinationName,String sapClient,String sapUserid,
            String sapPassword,String sapLanguage,String sapHostname,String sapSystemNumber) {

        Properties properties = new Properties();
        properties.setProperty(DestinationDataProvider.JCO_ASHOST, sapHostname);
        properties.setProperty(DestinationDataProvider.JCO_SYSNR, sapSystemNumber);
        properties.setProperty(DestinationDataProvider.JCO_CLIENT, sapClient);
        properties.setProperty(DestinationDataProvider.JCO_USER, sapUserid);
        properties.setProperty(DestinationDataProvider.JCO_PASSWD, sapPassword);
        properties.setProperty(DestinationDataProvider.JCO_LANG, sapLanguage);

        if(hmProperties.containsKey(destinationName)){
        	hmProperties.remove(destinationName);
        }
        this.hmProperties.put(destinationName, properties);
        changeProperties(destinationName);
    }
    
    /**
     * Builds a single destination named after the host name, with the same logon values as
     * setProperties plus the repository destination IAM.
     */
    public CIDestinationDataProvider(String sapClient,String sapUserid,
            String sapPassword,String sapLanguage,String sapHostname,String sapSystemNumber) {

        Properties properties = new Properties();
        properties.setProperty(DestinationDataProvider.JCO_ASHOST, sapHostname);
        properties.setProperty(DestinationDataProvider.JCO_SYSNR, sapSystemNumber);
        properties.setProperty(DestinationDataProvider.JCO_CLIENT, sapClient);
        properties.setProperty(DestinationDataProvider.JCO_USER, sapUserid);
        properties.setProperty(DestinationDataProvider.JCO_PASSWD, sapPassword);
        properties.setProperty(DestinationDataProvider.JCO_LANG, sapLanguage);
        properties.setProperty(DestinationDataProvider.JCO_REPOSITORY_DEST, "IAM" );
        String destinationName = sapHostname;
        
        if(hmProperties.containsKey(destinationName)){
        	hmProperties.remove(destinationName);
        }
        this.hmProperties.put(destinationName, properties);
        changeProperties(destinationName);
        
    }
    
    
}
