package com.hp.autopassj.core;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.ConsumedUnit;
import com.hp.autopassj.core.license.ConsumptionUnit;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

import java.util.Date;
import java.util.Set;

/**
 * Class <code>AutoPassJVUD</code> is VUD Use Case specific.
 * 
 * 
 */
public class AutopassJVUD {
	/**
	 * Public and mutable, so callers can replace the instance after the feature check done in the
	 * constructor.
	 */
	public AutopassJ autopassJ = null;

	public AutopassJ getAutopassJ() {
		return autopassJ;
	}

	private static final MessageImpl MESSAGES;
	private static final Package PACKAGE = AutopassJVUD.class.getPackage();

	static {
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	}

    /**
     * @param objAutopassJ
     * @throws AutopassJException
     *             if no VUD features are present in the product definition.
     */
    public AutopassJVUD(AutopassJ objAutopassJ) throws AutopassJException {
        ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(objAutopassJ.getProductDefinitionPath());
        Set<Feature> vudFeatures = ProductDefinitionUtility.getExplicitVUDFeature(productDefinition); 

        if (vudFeatures != null && !vudFeatures.isEmpty()) {
            autopassJ = objAutopassJ;
        } else {
            ErrorDetails err = new ErrorDetails();
            err.setErrorCode(13006);
            err.setErrorMessage(MESSAGES.getMessage("exception.vud.features.not.present"));
            AutopassJException apj = new AutopassJException(err);
            throw apj;
        }
    }

    /************************ VUD Based APIs *****************************/

    /**
     * API is used to return the minute of the day @ which the VUD period starts
     * 
     * @return minute of the day @ which the VUD period starts
     * 
     * @throws AutopassJException
     */
    public Date getVUDStartMinute() throws AutopassJException {
        // Returned as a Date although it stands for a minute of the day; only the handler decides
        // which fields are meaningful.
        return autopassJ.m_licenseHandler.getVUDStartMinute();
    }

    /**
     * API is used to set the minute of the day @ which the VUD period starts
     * 
     * @param minutesOfTheDay
     *            minute of the day @ which the VUD period starts
     * 
     * @throws AutopassJException
     */
    public void setVUDStartMinute(Date minutesOfTheDay) throws AutopassJException {
        autopassJ.m_licenseHandler.setVUDStartMinute(minutesOfTheDay);
    }

	/**
	 * This API used to release the capacity only in case of a VUD based Use Case.
	 * 
	 * @param argConsumedUnit
	 *            Instance of the <code>ConsumedUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */
	public void release(ConsumedUnit argConsumedUnit) throws AutopassJException {
		autopassJ.m_licenseHandler.release(argConsumedUnit);
	}

	/**
	 * This API used for consuming the capacity only in case of VUD based Use Cases.
	 * 
	 * @param argConsumptionUnit
	 *            Instance of the <code>ConsumptionUnit</code> class.
	 * @return Instance of the <code>ConsumedUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */

	public ConsumedUnit consume(ConsumptionUnit argConsumptionUnit) throws AutopassJException {
		// The event is raised before consumption; a null argument fails here with a
		// NullPointerException, not an AutopassJException.
		autopassJ.generateLockDetectedEvent(argConsumptionUnit.getLock());
		// Uses the handler's VUD consume path, distinct from the plain consume used by the
		// consumable wrapper.
		return autopassJ.m_licenseHandler.consume(autopassJ.getProductDefinitionPath(), argConsumptionUnit);
	}

	/**
	 * This API is used to perform release of all unused capacity.
	 * 
	 * @throws AutopassJException
	 */
	public void releaseAll() throws AutopassJException {
		autopassJ.m_licenseHandler.releaseAll();
	}
}
