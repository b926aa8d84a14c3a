package com.hp.autopassj.core.pdf;

/**
 * Listener told by the ProductDefinitionStore when a product definition is added to it.
 */
public interface ProductDefinitionListener {

	/**
	 * Receives the store, the definition added, and the mode, crypto type and path passed with it.
	 */
	void productDefinitionAdded(ProductDefinitionStore argStore, ProductDefinition argProductDefinition,
			String argMode, String argProductDefinitionCryptoType, String argProductDefinitionPath);
}
