/*
 * Holds a local and a remote name as a pair; the remote one is fixed at construction while the
 * local one can be replaced.
 */
package com.jaldefen.toolkit.interfaces;

public class JNDIMapping {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    private String remoteJNDI;
    private String localJNDI;
    
    /**
     * Arguments go local first, then remote.
     */
    public JNDIMapping (String local, String remote) {
    	localJNDI = local;
    	remoteJNDI = remote;
    }
    
    public String getRemoteJNDI() {
    	return remoteJNDI;
    }
    
    public String getLocalJNDI() {
    	return localJNDI;
    }
    
    public void setLocalJNDI(String local) {
    	localJNDI = local;
    }
}
