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
 * Class <code>AutoPassJVUH</code> is VUH Use Case specific.
 */
public class AutopassJVUH {
	/**
	 * Public and mutable, so the feature check made at construction does not bind later values.
	 */
	public AutopassJ autopassJ = null;

	/**
	 * @return Instance of AutopassJ
	 */
	public AutopassJ getAutopassJ() {
		return autopassJ;
	}

	private static final MessageImpl MESSAGES;
	private static final Package PACKAGE = AutopassJVUH.class.getPackage();

	static {
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	}

	/**
	 * @param objAutopassJ
	 * @throws AutopassJException
	 *             if no VUH features are present in the product definition.
	 */
	public AutopassJVUH(AutopassJ objAutopassJ) throws AutopassJException {
		ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(objAutopassJ.getProductDefinitionPath());
		Set<Feature> vuhFeatures = ProductDefinitionUtility.getExplicitVUHFeature(productDefinition);

		if (vuhFeatures != null && !vuhFeatures.isEmpty()) {
			autopassJ = objAutopassJ;
		} else {
			ErrorDetails err = new ErrorDetails();
			err.setErrorCode(13011);
			err.setErrorMessage(MESSAGES.getMessage("exception.vuh.features.not.present"));
			err.setCustomMessage("VUH features are not present in the PD (Product Definition) file.");
			AutopassJException apj = new AutopassJException(err);
			throw apj;
		}
	}

	/************************ VUH Based APIs *****************************/

	/**
	 * This API is used to get the minute of the hour from which the VUH period starts
	 * 
	 * @return minute of the hour @ which the VUH period starts
	 * @throws AutopassJException
	 */
	public Date getVUHStartMinute() throws AutopassJException {
		return autopassJ.m_licenseHandler.getVUHStartMinute();
	}

	/**
	 * This API is used to set the minute of the hour from which the VUH period starts.
	 * 
	 * @param argMinutesofTheHour
	 *            Minute of the hour @ which the VUH period starts
	 * @throws AutopassJException
	 */
	public void setVUHStartMinute(Date argMinutesofTheHour) throws AutopassJException {
		autopassJ.m_licenseHandler.setVUHStartMinute(argMinutesofTheHour);
	}

	/**
	 * This API is used to release the capacity only in case of a VUH based Use Case.
	 * 
	 * @param argConsumedUnit
	 *            Instance of the <code>ConsumedUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */
	public void release(ConsumedUnit argConsumedUnit) throws AutopassJException {
		// Goes to the VUH-specific release on the handler, not the VUD release.
		autopassJ.m_licenseHandler.releaseVUH(argConsumedUnit);
	}

	/**
	 * This API used for consuming the capacity only in case of VUH based Use Cases.
	 * 
	 * @param argConsumptionUnit
	 *            Instance of the <code>ConsumptionUnit</code> class
	 * @return Instance of the <code>ConsumedUnit</code> class.
	 * 
	 * @throws AutopassJException
	 *             if the consumption unit is null.
	 */
	public ConsumedUnit consume(ConsumptionUnit argConsumptionUnit) throws AutopassJException {

		// Null is rejected with code 15009 before the lock event, so no event is raised for a
		// missing unit.
		if (null == argConsumptionUnit) {
			String message = MESSAGES.getMessage("exception.consumable.consumption.unit.null");
			AutopassJException autopassJVUHException = new AutopassJException(15009, message, "ConsumptionUnit instance cannot be null.");
			throw autopassJVUHException;
		}

		autopassJ.generateLockDetectedEvent(argConsumptionUnit.getLock());
		return autopassJ.m_licenseHandler.consumeVUH(autopassJ.getProductDefinitionPath(), argConsumptionUnit);
	}

	/**
	 * This API is used to perform release of all unused capacity.
	 * 
	 * @throws AutopassJException
	 */
	public void releaseAll() throws AutopassJException {
		// Releases through the VUH path only; VUD capacity is left to AutopassJVUD.releaseAll.
		autopassJ.m_licenseHandler.releaseAllVUH();
	}
}
