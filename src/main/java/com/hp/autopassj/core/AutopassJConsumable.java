package com.hp.autopassj.core;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.ConsumableRevertUnit;
import com.hp.autopassj.core.license.ConsumedUnit;
import com.hp.autopassj.core.license.ConsumptionUnit;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Class <code>AutoPassJConsumable</code> is consumable Use Case specific.
 * 
 * 
 */
public class AutopassJConsumable {

	private AutopassJ autopassJ = null;

	public AutopassJ getAutopassJ() {
		return autopassJ;
	}

	private static final MessageImpl MESSAGES;
	/**
	 * The message bundle is taken from AutopassJVUD's package, which is this class's own package,
	 * so the same keys resolve here.
	 */
	private static final Package PACKAGE = AutopassJVUD.class.getPackage();

	static {
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	}

	/**
	 * Construction fails unless the product definition names at least one explicit consumable
	 * feature; a null or empty set both count as none.
	 */
	public AutopassJConsumable(AutopassJ objAutopassJ) {
		ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(objAutopassJ.getProductDefinitionPath());
		HashSet<Feature> consumableFeatures = ProductDefinitionUtility.getExplicitConsumableFeature(productDefinition);

		if (consumableFeatures != null && !consumableFeatures.isEmpty()) {
			autopassJ = objAutopassJ;
		} else {
			ErrorDetails err = new ErrorDetails();
			err.setErrorCode(13005);
			err.setErrorMessage(MESSAGES.getMessage("exception.consumable.features.not.present"));
			AutopassJException apj = new AutopassJException(err);
			// The checked AutopassJException (code 13005) is wrapped in an unchecked
			// RuntimeException because this constructor declares no throws clause; callers must
			// unwrap the cause to read the error code.
			throw new RuntimeException(apj);
		}
	}

	/************************ Consumable Based APIs *****************************/

	/**
	 * This API used for consuming the capacity for the consumable Use Cases.
	 * 
	 * @param argConsumptionUnit
	 *            Instance of the <code>ConsumptionUnit</code> class.
	 * 
	 * @return Instance of the <code>ConsumedUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */
	public ConsumedUnit consume(ConsumptionUnit argConsumptionUnit) throws AutopassJException {
		// The lock-detected event is raised before consumption, so listeners are told about the
		// lock even when the consume call later fails.
		autopassJ.generateLockDetectedEvent(argConsumptionUnit.getLock());
		return autopassJ.m_licenseHandler.plainConsume(autopassJ.getProductDefinitionPath(), argConsumptionUnit);
	}

	/**
	 * The API is used to release some or all the consumed quantity. The released values are
	 * narrowed to int; see {@link #releaseLong(ConsumableRevertUnit)} for the long values.
	 * 
	 * @param argConsumableRevertUnit
	 *            Instance of the <code>ConsumableRevertUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */
	public Map<String, Integer> release(ConsumableRevertUnit argConsumableRevertUnit) throws AutopassJException {
		// Each released amount is narrowed with intValue, so a value above Integer.MAX_VALUE
		// wraps; for example 3000000000L becomes -1294967296.
		Map<String, Integer> releaseMap = new HashMap<String, Integer>();
		Map<String, Long> revertCap = autopassJ.m_licenseHandler.plainRelease(autopassJ.getProductDefinitionPath(), argConsumableRevertUnit);
		Iterator<Map.Entry<String, Long>> releaseItr = revertCap.entrySet().iterator();
		while (releaseItr.hasNext()) {
			Map.Entry<String, Long> entry = releaseItr.next();
			releaseMap.put(entry.getKey(), entry.getValue().intValue());
		}
		return releaseMap;
	}

	/**
	 * The API is used to release some or all the consumed quantity.
	 * 
	 * @param argConsumableRevertUnit
	 *            Instance of the <code>ConsumableRevertUnit</code> class.
	 * 
	 * @throws AutopassJException
	 */
	public Map<String, Long> releaseLong(ConsumableRevertUnit argConsumableRevertUnit) throws AutopassJException {

		return autopassJ.m_licenseHandler.plainRelease(autopassJ.getProductDefinitionPath(), argConsumableRevertUnit);
	}
}
