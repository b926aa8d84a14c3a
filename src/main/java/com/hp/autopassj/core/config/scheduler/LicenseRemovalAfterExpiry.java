package com.hp.autopassj.core.config.scheduler;

import com.hp.autopassj.common.task.scheduler.RequestStop;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.commuter.CommuterLicenseStore;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.license.server.LicenseStore;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.services.logger.Logger;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * This class  is responsible  for removing the expired commuter and concurrent licenses.
 */
public class LicenseRemovalAfterExpiry implements Callable, Cloneable , RequestStop{

    private static final String CLASS = LicenseRemovalAfterExpiry.class.getName();
    private static final Logger LOG = Logger.getLogger(CLASS);
    public static final long DEFAULT_LICENSE_REMOVAL_AFTER_EXPIRY_FREQUENCY_FREQUENCY = 2;
	private static final int NUM_THREADS = 1;

	private boolean stopTask = true ;
	/**
	 * -1 means nothing valid was configured; call() then uses the default period.
	 */
	private long m_license_removal_after_expiry_frequency = -1;
	private final ScheduledExecutorService fScheduler = Executors.newScheduledThreadPool(NUM_THREADS);
	private ScheduledFuture<?> result;
    
    String m_autopassGroup;
    
    /**
     * Constructor
     * 
     * @param argAutopassGroup Autopass Group Id
     */
    public LicenseRemovalAfterExpiry (String argAutopassGroup) {
    	m_autopassGroup = argAutopassGroup;
    	
    	checkForLicenseRemovalAfterExpirySchedulerFrequency();
    }

    /**
     * Reads the configured scheduler frequency in minutes; if it is absent or invalid,
     * the default frequency is used.
     */
    private void checkForLicenseRemovalAfterExpirySchedulerFrequency() {
    	
	    	String value = ConfigurationManager.getConfiguration(m_autopassGroup).getAutopassJConfigData().getValue("autopassj.license.client.licenseremovalafterexpiry.frequency.in.mins");
			if(!StringUtils.isNullOrWhitespace(value)) {
				try {
					m_license_removal_after_expiry_frequency = Long.valueOf(value);
				} catch(NumberFormatException ex) {
					LOG.info("checkForLicenseRemovalAfterExpirySchedulerFrequency", "Invalid value provided "+ ex.getMessage() + ". Default scheduler frequency will be used");
			}
		}
	}
    
    /**
     * Cloning is not supported.
     */
    public Object clone() throws CloneNotSupportedException {
        // Always throws, so no second instance can share this one's scheduler and state.
        throw new CloneNotSupportedException();
    }

    /**
     * This method is called by the executor service and 
     * handles a schedule task.
     * 
     * Schedules the removal of expired concurrent and commuter licenses.
     */
    public Object call() throws Exception {    
    	RemoveExpiredLicense removeExpiredLicense = new RemoveExpiredLicense();
    	
    	if(m_license_removal_after_expiry_frequency > 0) {
    		 // The configured value is read as minutes; for example, 5 schedules a scan at once
    		 // and then every 5 minutes.
    		 result = fScheduler.scheduleAtFixedRate(removeExpiredLicense,0,m_license_removal_after_expiry_frequency,TimeUnit.MINUTES);
    		 LOG.info("LicenseRemovalAfterExpiry:Call()", "removeExpiredLicense scheduler started with "+String.valueOf(m_license_removal_after_expiry_frequency)+" Mins frequency.");
    	}else{
    		 // Falls back to the default when the configured value is missing, unparsable, zero or
    		 // negative. The unit here is seconds, not minutes: a default of 2 means a scan every
    		 // 2 seconds.
    		 result = fScheduler.scheduleAtFixedRate(removeExpiredLicense,0,DEFAULT_LICENSE_REMOVAL_AFTER_EXPIRY_FREQUENCY_FREQUENCY,TimeUnit.SECONDS);
    		 LOG.info("LicenseRemovalAfterExpiry:Call()", "removeExpiredLicense scheduler started with default "+String.valueOf(DEFAULT_LICENSE_REMOVAL_AFTER_EXPIRY_FREQUENCY_FREQUENCY)+" secs frequency.");
    	}
    	// Cleared only after scheduling, so any run before this line finds stopTask still true and
    	// returns without scanning; that covers the first run, which is scheduled with zero delay.
    	stopTask = false;
    	return null;
    }
    
    /**
	 * This method checks for the expired concurrent/commuter licenses and removes them.
	 */ 
    public void removeExpiredLicense() {
  	    if(!stopTask){
	    	try{
		    	long currentTimeInMillis = System.currentTimeMillis();
		    	LicenseStore s_licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
			    List<License> licesnses = s_licenseStore.getAllLicenses();
			    for(License license : licesnses)
			    {
			    	if (license instanceof FloatingLicense)
			    	{
			    		FloatingLicense fl = (FloatingLicense) license;
			    		if (!fl.isEnableSystemClockExpiration())
			    		{
			    			// Ticks start at 2 and gain one for each whole second spent in this
			    			// pass. For example, 3500 ms since the pass began gives 2 + 3 = 5.
			    			long ticks = 2;
			    			long tickdifference = System.currentTimeMillis() - currentTimeInMillis;
			    			if (tickdifference > 0)
			    				ticks = ticks + tickdifference / 1000;
			    			fl.setElapsedTicks(ticks);
			    		}
			    	} //End of If(FloatingLicense)
			    	//No need to check for Base Capacity license.
			    	if (license.getFeatureID()!= 11111) {
			    		//check for expiry date
			    		if (new Date().getTime() / 1000 > license.getExtExpiryDate()) {
			    			s_licenseStore.removeLicense(license, FloatingLicenseStatusManager.LicenseAction.EXPIRY);
			    		}
			    	}
			    }//End of for(Concurrent)
			    		    		    
			    CommuterLicenseStore s_commuterLicenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getCommuterLicenseStore();
			    // With no commuter store configured, only floating licenses are checked.
			    if (s_commuterLicenseStore != null)
			    {
			    	//Check for expired license(Commuter)
			    	licesnses = s_commuterLicenseStore.getAllLicenses();
			        
				    for(License license : licesnses)
				    {
				    	//No need to check for Base Capacity license.
				    	if (license.getFeatureID() != 11111) {
				    		//check for expiry date
				    		if (new Date().getTime() / 1000 > license.getExtExpiryDate()) {
				    			s_commuterLicenseStore.removeLicense(license, FloatingLicenseStatusManager.LicenseAction.EXPIRY);
				    		}
				    	}
				    }//End of for(Commuter)
			    }//End of if(Commuter)
	    	}catch(Throwable argThrowable){
				LOG.error("LicenseRemovalAfterExpiry.run", argThrowable.toString());
	    	}//end of check expired license	
	    }//End of if
    }//end of removeExpiredLicense
  	
    
    private final class RemoveExpiredLicense implements Runnable {

		public void run() {	
			removeExpiredLicense();
		}
    };

	public void requestStop() {
		//to stop removeExpiredLicense() execution.
		stopTask = true;

		if (result != null) {
			// Cancel with interrupt so a pass already running can stop. The stopTask flag also
			// makes any run that still starts return without work.
			result.cancel(true);
		}
		if (fScheduler != null) {
			// This will make the executor accept no new threads and finish all
			// existing threads in the queue
			fScheduler.shutdown();
		}
	}

}
