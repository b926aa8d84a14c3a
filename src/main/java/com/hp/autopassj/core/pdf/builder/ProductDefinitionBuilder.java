package com.hp.autopassj.core.pdf.builder;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.pdf.ProductDefinitionException;
import com.hp.autopassj.services.logger.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * ProductDefinitionBuilder class which is used to build a Product Definition Object
 */

public class ProductDefinitionBuilder {

	private String m_productDefinitionMode;

	private String m_productDefinitionPath;

	private String m_productDefinitionCryptoType;

	private static final Package PACKAGE = ProductDefinitionBuilder.class.getPackage();

	private static final String CLASS = ProductDefinitionBuilder.class.getName();

	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	private static final Logger LOG = Logger.getLogger(CLASS);
	
	/**
	 * Passed to the chosen builder as its enable-crypto type on every build; it starts at 2 unless
	 * setCryptoType changes it before the build.
	 */
	private int cryptoType = 2;

	/**
	 * Constructor
	 *
	 * @param argPdfMode       - The type of Product definition, used to pick the builder class
	 * @param argPdfPath       - The path of the product definition file resource
	 * @param argPdfCryptoType - The cryptography used
	 */

	public ProductDefinitionBuilder(String argPdfMode, String argPdfPath, String argPdfCryptoType) {
		m_productDefinitionMode = argPdfMode;
		m_productDefinitionPath = argPdfPath;
		m_productDefinitionCryptoType = argPdfCryptoType;
	}
	
	/**
	 * Getter method for cryptoType parameter.
	 * 
	 * @return int cryptoType - The crypto type used for PD decryption
	 */
	public int getCryptoType() {
		return cryptoType;
	}
	
	/**
	 * Setter method for cryptoType parameter. It is applied to the builder on the next call to buildProductDefintion().
	 * 
	 * @param argCryptoType - The crypto type used for PD decryption
	 */
	public void setCryptoType(int argCryptoType) {
		this.cryptoType = argCryptoType;
	}

	/**
	 * Builds the Product definition object
	 *
	 * @return ProductDefinition The product definition object
	 * @throws ProductDefinitionException ProductDefinitionException
	 */
	public ProductDefinition buildProductDefintion() throws ProductDefinitionException {

		LOG.debug("buildProductDefintion", MESSAGES.getMessage("info.pdf.builder.get"));

		// A fresh Builder is created on each build, so no state is shared between builds.
		Builder builder = getProductDefinitionBuilder();

		ProductDefinition productDefinition = null;
		
		// The crypto type must be set before reading and decrypting, because the text builder's
		// decryption step reads it back.
		builder.setEnableAutopassCryptoType(this.cryptoType);

		// Set the path of the Product Definition
		builder.setDataSource(m_productDefinitionPath);

		// Set the type of Crypto, as the user specifies
		builder.setCryptoType(m_productDefinitionCryptoType);

		// Read the Product Definition
		List<Object> rawProductDefinitionList = builder.readProductDefinition();

		// An empty read result is an error, and an exception is thrown before decryption is tried.
		if (rawProductDefinitionList.size() != 0) {

			// Decrypt the product definition
			List<Object> decryptedProductDefinitionList = builder.decryptProductDefinition(rawProductDefinitionList);

			// If decryption yields no lines, the method skips parsing and returns null instead of
			// throwing, so callers must handle a null result.
			if ((decryptedProductDefinitionList.size() != 0) && (!decryptedProductDefinitionList.isEmpty())) {

				// Parsing the Product Definition
				HashMap<String, String> parsedProductDefinitionMap = builder.parseProductDefinition(decryptedProductDefinitionList);

				// Validate the Product Definition parsing
				if (parsedProductDefinitionMap.size() == 0) {
					// An empty parsed map means no line passed the parser's filters, such as a
					// file of comments only, and it is reported as an invalid file.
					throw new ProductDefinitionException(7004, MESSAGES.getFormattedMessage("exception.invalid.pd.file", builder.getDataSource()));
				}

				// Constructing the Product Definition
				productDefinition = builder.constructProductDefinition(parsedProductDefinitionMap);
			}

			LOG.debug("buildProductDefintion", MESSAGES.getMessage("info.pdf.builder.done"));

			return productDefinition;
		} else {
			throw new ProductDefinitionException(7004, MESSAGES.getFormattedMessage("exception.pdf.builder.failed", "PDList is Zero"));
		}
	}

	/**
	 * Gets the work specific ProductDefinitionBuilder
	 *
	 * @return Builder The work specific ProductDefinitionBuilder
	 * @throws ProductDefinitionException ProductDefinitionException
	 */
	private Builder getProductDefinitionBuilder() throws ProductDefinitionException {

		Builder productDefinitionBuilder = null;

		try {

			// Class.newInstance needs a public no-argument constructor on the target class; any
			// other construction failure surfaces as one of the exceptions below, all reported
			// under code 5903.
			productDefinitionBuilder = (Builder) Class.forName(getClassName()).newInstance();

		} catch (ClassNotFoundException e) {
			throw new ProductDefinitionException(5903, MESSAGES.getFormattedMessage("exception.pdf.builder.failed", e.toString()));
		} catch (InstantiationException e) {
			throw new ProductDefinitionException(5903, MESSAGES.getFormattedMessage("exception.pdf.builder.failed", e.toString()));
		} catch (IllegalAccessException e) {
			throw new ProductDefinitionException(5903, MESSAGES.getFormattedMessage("exception.pdf.builder.failed", e.toString()));
		}

		return productDefinitionBuilder;
	}

	/**
	 * Gets the class based on the Product definition mode provided by the user
	 *
	 * @return String The Class Name
	 */
	private String getClassName() {

		// Builds the name as package + "." + mode + "ProductDefinition" + "Builder"; for example,
		// mode "Text" gives "<Builder package>.TextProductDefinitionBuilder". The mode is
		// case-sensitive and must match the class name exactly.
		StringBuilder className = new StringBuilder(Builder.class.getPackage().getName());
		className.append(".");
		className.append(getProductDefinitionMode());
		className.append(ProductDefinition.class.getSimpleName());
		className.append(Builder.class.getSimpleName());
		return className.toString();
	}

	/**
	 * @return m_productDefinitionMode
	 */
	public String getProductDefinitionMode() {
		return m_productDefinitionMode;
	}

	/**
	 * @return m_productDefinitionCryptoType
	 */
	public String getProductDefinitionCryptoType() {
		return m_productDefinitionCryptoType;
	}
}
