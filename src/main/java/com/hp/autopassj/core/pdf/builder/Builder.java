package com.hp.autopassj.core.pdf.builder;

import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.pdf.ProductDefinitionConstructException;
import com.hp.autopassj.exception.pdf.ProductDefinitionDecryptException;
import com.hp.autopassj.exception.pdf.ProductDefinitionParseException;
import com.hp.autopassj.exception.pdf.ProductDefinitionReadException;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the product definition builders of each storage mode (TextProductDefinitionBuilder for
 * "Text"): ProductDefinitionBuilder sets the data source and crypto settings, then reads, decrypts,
 * parses and constructs the product definition through these steps.
 */
public abstract class Builder {

	/** Path of the product definition. */
	private String m_dataSource = null;

	/** Crypto type the product definition is encrypted with, as configured. */
	private String m_cryptoType = null;

	/** AutoPass crypto type used to decrypt. */
	private int m_enableAutopassCryptoType = 0;

	/**
	 * ProductDefinitionBuilder sets the data source and both crypto settings before the first
	 * step; until then they are null and 0.
	 */
	public void setDataSource(String argDataSource) {
		this.m_dataSource = argDataSource;
	}

	public String getDataSource() {
		return m_dataSource;
	}

	/**
	 * The configured crypto type is kept as text, apart from the int type used to decrypt; each is
	 * set on its own, so changing one does not update the other.
	 */
	public void setCryptoType(String argCryptoType) {
		this.m_cryptoType = argCryptoType;
	}

	public String getCryptoType() {
		return m_cryptoType;
	}

	/**
	 * Stays 0 when never set.
	 */
	public void setEnableAutopassCryptoType(int argEnableAutopassCryptoType) {
		this.m_enableAutopassCryptoType = argEnableAutopassCryptoType;
	}

	public int getEnableAutopassCryptoType() {
		return m_enableAutopassCryptoType;
	}

	/** Reads the stored product definition. */
	public abstract List<Object> readProductDefinition() throws ProductDefinitionReadException;

	/** Decrypts what was read into the lines of the product definition. */
	public abstract List<Object> decryptProductDefinition(List<Object> argListToDecrypt)
			throws ProductDefinitionDecryptException;

	/** Parses the decrypted lines into keys and values. */
	public abstract HashMap<String, String> parseProductDefinition(List<Object> argListToParse)
			throws ProductDefinitionParseException;

	/** Builds the product definition from the parsed keys and values. */
	public abstract ProductDefinition constructProductDefinition(HashMap<String, String> argMapToConstruct)
			throws ProductDefinitionConstructException;
}
