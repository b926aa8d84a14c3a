package com.hp.autopassj.core;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.LockUnit;
import com.hp.autopassj.core.license.LockedUnit;
import com.hp.autopassj.core.license.ReleasedUnit;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

import java.util.HashSet;

/**
 * Class <code>AutoPassJTracker</code> is Tracker Use Case specific.
 * 
 * 
 */
public class AutopassJTracker {
	/**
	 * Set only when the product definition has explicit LC features; otherwise construction
	 * throws.
	 */
	private AutopassJ autopassJ = null;

	public AutopassJ getAutopassJ() {
		return autopassJ;
	}

	private static final MessageImpl MESSAGES;
	private static final Package PACKAGE = AutopassJTracker.class.getPackage();

	static {
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);	
	}

	/**
	 * Construction fails unless the product definition names explicit LC features; null and empty
	 * both count as absent.
	 */
	public AutopassJTracker(AutopassJ objAutopassJ) {
		ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(objAutopassJ.getProductDefinitionPath());
		HashSet<Feature> trackerFeatures = ProductDefinitionUtility.getExplicitLCFeature(productDefinition);

		if (trackerFeatures != null && !trackerFeatures.isEmpty()) {
			autopassJ = objAutopassJ;
		} else {
			ErrorDetails err = new ErrorDetails();
			err.setErrorCode(13004);
			err.setErrorMessage(MESSAGES.getMessage("exception.tracker.features.not.present"));
			AutopassJException apj = new AutopassJException(err);
			// Error 13004 is wrapped unchecked because the constructor declares no throws clause.
			throw new RuntimeException(apj);
		}
	}

	/************************ Tracker Based APIs *****************************/

	/**
	 * This API is used to release the capacity only in a Tracker based Use Case.
	 * 
	 * @param argLockedUnit
	 *            Instance of the <code>LockedUnit</code> class.
	 * 
	 * @return Instance of the <code>ReleasedUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */

	public ReleasedUnit releaseCapacity(LockedUnit argLockedUnit) throws AutopassJException {
		// Does not raise a lock-detected event, unlike acquireCapacity.
		return autopassJ.m_licenseHandler.releaseCapacity(argLockedUnit);
	}

	/**
	 * This API is used to acquire capacity in a Tracker based Use Case.
	 * 
	 * @param argLockUnit
	 *            Instance of the <code>LockUnit</code> class.
	 * 
	 * @return Instance of the <code>LockedUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */
	public LockedUnit acquireCapacity(LockUnit argLockUnit) throws AutopassJException {
		// The event is raised before capacity is acquired, so it fires even if acquisition fails.
		autopassJ.generateLockDetectedEvent(argLockUnit.getLock());
		return autopassJ.m_licenseHandler.acquireCapacity(autopassJ.getProductDefinitionPath(), argLockUnit);
	}
}
