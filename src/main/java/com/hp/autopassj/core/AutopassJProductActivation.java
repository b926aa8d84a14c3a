/*
 * Activates a license key for one AutopassJ instance by passing the key, the capacity and the
 * instance's product definition path to its group's license handler.
 */
package com.hp.autopassj.core;

import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.AutopassJException;

public class AutopassJProductActivation {

	private AutopassJ m_autopassJ = null;

	public AutopassJProductActivation(AutopassJ argAutopassJ) {
		m_autopassJ = argAutopassJ;
	}

	public com.hp.autopassj.core.pa.Result activate(String argLicenseKey, int argCapacity) throws AutopassJException {
		// The handler is looked up on every call rather than stored at construction.
		return ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getLicenseHandler().activate(argLicenseKey, argCapacity, m_autopassJ.getProductDefinitionPath());
	}
}
