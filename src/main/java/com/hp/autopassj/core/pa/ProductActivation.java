package com.hp.autopassj.core.pa;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.pa.interfaces.Request;
import com.hp.autopassj.common.pa.interfaces.Response;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseFactory;
import com.hp.autopassj.core.util.Validator;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.io.InputStream;

/**
 * Activates a licence key of a product with the activation server: the key is decoded with the
 * group's crypto settings, then sent, as this request, through RequestResponseHandler; the reply
 * decides whether the activation went through.
 */
public class ProductActivation implements Request {

	private static final Package PACKAGE = ProductActivation.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(ProductActivation.class.getName());

	private final String m_productContext;
	private final int m_cryptoType;
	private final String m_secretKey;
	private final InputStream m_publicKey;
	private String m_licenseKey;
	private int m_capacity;

	public ProductActivation(String argProductContext, int argCryptoType, String argSecretKey, InputStream argPublicKey) {
		this.m_productContext = argProductContext;
		this.m_cryptoType = argCryptoType;
		this.m_secretKey = argSecretKey;
		this.m_publicKey = argPublicKey;
	}

	/** Product definition path of the product activated. */
	public String getProductContext() {
		return m_productContext;
	}

	/** Licence key being activated, as sent to the server. */
	public String getLicenseKey() {
		return m_licenseKey;
	}

	/** Capacity asked for the key being activated. */
	public int getCapacity() {
		return m_capacity;
	}

	/**
	 * Activates the licence key; a pay per use feature takes the capacity, which may not be negative.
	 *
	 * @throws AutopassJException -20013 for an empty key, 7068 for a negative capacity, 1012 for a key
	 *             that does not decode
	 */
	public Result activate(String argLicenseKey, int argCapacity) throws AutopassJException {
		Validator.validateStringNullOrEmpty("activate", "License Key", argLicenseKey);
		if (argCapacity < 0) {
			throw new AutopassJException(7068, MESSAGES.getFormattedMessage("exception.invalid.capacity", argCapacity));
		}
		// Trimmed before decoding and sending, so surrounding spaces do not break decoding, and
		// getLicenseKey returns the trimmed key.
		m_licenseKey = argLicenseKey.trim();
		// These fields are set before the request goes out because the request is this object and
		// its getters return them. One instance holds one key at a time, so concurrent activate
		// calls on it overwrite each other's key and capacity.
		m_capacity = argCapacity;
		// A key that does not decode throws here, before anything is sent, and leaves the failed
		// key and capacity in the fields.
		License license = LicenseFactory.constructLicFromString(m_licenseKey, m_cryptoType, m_secretKey, m_publicKey);

		Result result = new Result();
		result.setLicense(license);
		result.setCapacity(argCapacity);

		// The response may be null when no reply came; Result.isActivated then returns false.
		Response response = new RequestResponseHandler(this).processClientRequest();
		result.setResponse(response);
		// Logs only whether a reply came, not whether it succeeded.
		LOG.debug("activate", "Activation of " + license.getLicenseID() + " answered: " + (response != null));
		return result;
	}
}
