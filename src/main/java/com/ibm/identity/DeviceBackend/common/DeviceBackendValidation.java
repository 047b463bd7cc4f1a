package com.ibm.identity.DeviceBackend.common;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.ibm.identity.DeviceBackend.dao.DeviceBackendDao;
import com.ibm.identity.DeviceBackend.hbean.DeviceFeatureSettings;

public class DeviceBackendValidation {

	public final static String COPYRIGHT =
		    "Licensed Materials - Property of Example Vendor\n5725-T18\n"
		    + "(C)Copyright Example Vendor 2014-2016.\n"
		    + "US Government Users Restricted Rights - Use, duplication or\n"
		    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
		    + "\n\n";
    private static Boolean isFeatureEnabled = null;

    /**
     * Checks whether the device feature is enabled (both enabled and externalURL properties are correctly set).
     * If is not initialize it will lead to a DB access.
     * Use resetIsEnabledFlag to reset the check, the next request to isFeatureEnabled will lead to a DB access.
     * @return true if the feature is enabled; false otherwise
     */
    public static synchronized boolean isFeatureEnabled() {
        // The cached Boolean has three states: null means not yet checked, and any failure caches
        // false until resetIsEnabledFlag is called. Calls are synchronized, so a concurrent first
        // call waits for the answer of the query.
        if (isFeatureEnabled == null) {
            // Set to false before the lookup so that an exception, a missing row or a blank URL
            // leaves the flag at false instead of null.
            isFeatureEnabled = false;
            String regUri = "";
            ILogger logger = Logger.getImpl("DeviceBackendValidation");

            DeviceBackendDao dao = null;
            try {
                dao = new DeviceBackendDao(null);
                dao.setConnection();
                DeviceFeatureSettings settings = dao.getDeviceFeatureSettings();
                if(settings != null){
                    if(settings.getExternalURL() != null){
                        regUri = settings.getExternalURL().trim().replaceAll("/$", "");
                    }
                    // Unboxing getEnabled throws NullPointerException when the column is null; the
                    // catch below then leaves the flag false.
                    if(settings.getEnabled() != 0 && !regUri.isEmpty()){
                        isFeatureEnabled = true;
                    } else {
                        logger.info("Device feature is disabled. enabled=" + settings.getEnabled() + " regUri=" + regUri);
                    }
                }else {
                    logger.error("Failed to get DeviceFeatureSettings");
                }
                
            } catch(Exception e){
                logger.error("Exception while determining device feature state:", e);
            } finally {
                // If the constructor throws, dao is still null here; the resulting
                // NullPointerException is caught and logged as a close failure.
                try{dao.closeConnection();} catch (Exception ex){logger.error("INTERNAL_SERVER_ERROR failed to close db connection.", ex);}
            }
        }

        return isFeatureEnabled;
    }

    /**
     * Flush the device feature enabled flag.
     */
    public static void resetIsEnabledFlag() {
        isFeatureEnabled = null;
    }
}
