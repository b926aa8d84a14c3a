/*
 * Checks a license's asymmetric signature by rebuilding a text from the license's fields and
 * verifying the Base64 signature over that text's bytes with a public key. verify calls serialize,
 * which joins fragments from one helper per field in a fixed order. Each helper returns empty text
 * when its field is null; otherwise it joins the field's values, its content-encrypted flag and
 * separator texts taken from Result.replace. The check itself goes to a static
 * HPAsymmetricSignature created in the static initializer. Security and encoding failures are
 * rethrown as APLCryptoException.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.CoreAPLicenseType;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;

import unnamed.APLCryptoException;
import unnamed.MessageCatalogFactory;
import unnamed.MessageCatalog;

public class APLicenseAsymmetricSignatureCalculator {

	// Builds the text of the license that the signature is computed over.
	private final String serialize(final CoreAPLicenseType license) 
			throws java.lang.IllegalArgumentException{
	
		// The helpers run in a fixed order and their results are joined with no extra separator,
		// so reordering or changing any fragment changes the bytes checked and makes signatures
		// over the current layout fail.
		try{
			StringBuilder sb = new StringBuilder();
	
			if(null != license){
				sb.append(serializeLicenseVersion(license.getLicenseVersion()));
				sb.append(formatLicenseID(license.getLicenseID()));
				sb.append(formatString(license.getKeyID()));
				sb.append(formatProductInfo(license.getProductInfo()));
				sb.append(serializeLtu(license.getLtu()));
				sb.append(serializeCreation(license.getCreation()));
				sb.append(serializeActivation(license.getActivation()));
				sb.append(serializeExpiration(license.getExpiration()));
				sb.append(serializeCapacity(license.getCapacity()));
				// serializeValidity already returns a builder's text, so nullToEmpty here only
				// maps an empty result to empty.
				sb.append(nullToEmpty(serializeValidity(license.getValidity())));
				sb.append(serializeOrigin(license.getOrigin()));
				sb.append(serializeConstraints(license.getConstraints()));
				sb.append(serializeAttributeList(license.getAttributeList()));
				sb.append(serializeGracePeriod(license.getGracePeriod()));
				sb.append(serializeGraceCapacity(license.getGraceCapacity()));
				sb.append(serializeSubscriptionRenewalPeriod(license.getSubscriptionRenewalPeriod()));
	
				return sb.toString();
			}else{
				// A null license is rejected with an unchecked exception; verify catches only
				// security and encoding exceptions, so this one escapes verify unchanged.
				throw new java.lang.IllegalArgumentException(messages.getMessage(
						Result.replace("", 3)
						, CoreAPLicenseType.class.getSimpleName() 
						));
			}
		}catch (APLicenseAsymmetricSignatureCalculator$ArrayOutOfBoundsException e) {
			// A null return reaches verify, which then calls getBytes on it.
			return null;
		}
	}
	
	/**
	 * The fragment is empty when the license has no ltu or when its value is null or empty; in
	 * that case the encrypted flag is left out too.
	 */
	private final String serializeLtu(CoreAPLicenseType.Ltu ltu){
		String ltuText = "";
		if(ltu != null){			
			ltuText = nullToEmpty(ltu.getValue());
			if(!ltuText.isEmpty()){
				ltuText = Result.replace("", 30) + ltuText + Result.replace("", 11) + ltu.isContentEncrypted() + "";
			}
		}
		return ltuText;		
	}
		
	/**
	 * Adds nothing when the version or its value is missing; otherwise the value is followed by
	 * separator texts and the encrypted flag.
	 */
	private final String serializeLicenseVersion(CoreAPLicenseType.LicenseVersion version){
		StringBuilder builder = new StringBuilder();
		if(version != null){			
			builder.append(nullToEmpty(version.getValue()));
			if(!builder.toString().isEmpty()){
				builder.append(Result.replace("", 6))
				.append(builder).append(Result.replace("", 47))
				.append(version.isContentEncrypted());
				builder.append("");
			}
		}
		return builder.toString();
	}
	
	/**
	 * nullToEmpty never returns null, so only the emptiness test decides whether the prefix is
	 * added.
	 */
	private final String formatString(final String value){
		String val = nullToEmpty(value);
		if(val != null && !val.isEmpty()){
			val = Result.replace("", 49) + val + "";
		}
		return val;
	}
	
	/**
	 * A null or empty ID gives empty text; any other ID gets its Result.replace prefix.
	 */
	private final String formatLicenseID(final String licenseID){
		String val = nullToEmpty(licenseID);
		if(!val.isEmpty()){
			val = Result.replace("", 22) + val + "";
		}
		return val;
	}
	
	private final String formatProductInfo(final String productInfo){
		String val = nullToEmpty(productInfo);
		if(!val.isEmpty()){
			val = Result.replace("", 114) + val + "";
		}
		return val;
	}
	
	/**
	 * Unlike the ltu helper, the value is not tested for emptiness, so any present Creation always
	 * contributes a fragment.
	 */
	private final String serializeCreation(final CoreAPLicenseType.Creation creation){
		String value = "";
		
		if(creation != null){
			value = Result.replace("", 10) + creation.getValue() + Result.replace("", 14) + creation.isContentEncrypted() + "";
		}
		
		return value;
	}
	
	/**
	 * Same layout as creation: prefix, value, second separator, then the encrypted flag.
	 */
	private final String serializeActivation(CoreAPLicenseType.Activation activation){
		String value = "";
		if(activation != null){
			value = Result.replace("", 113) + activation.getValue() + Result.replace("", 118) + activation.isContentEncrypted() + "";
		}
		return value;
	}
	
	private final String serializeValidity(CoreAPLicenseType.Validity validity){
		StringBuilder builder = new StringBuilder();
		
		if(validity != null){
			String valueStr = validity.getValue();
			// A Validity whose value is null contributes nothing, even though its flags are set.
			if(valueStr != null){
				builder.append(Result.replace("", 35)).
					append(valueStr).
					append(Result.replace("", 58));
				// The first-use flag is a nullable object; when it is null the text goes straight
				// from the separator to the next part.
				if(validity.isInstantOnActivationOnFirstUse() != null){
					builder.append(validity.isInstantOnActivationOnFirstUse().toString());
				}
				builder.append(Result.replace("", 24) + validity.isContentEncrypted() + "");
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * The unit must be non-null whenever a renewal period is present, because value() is called on
	 * it directly.
	 */
	private final String serializeSubscriptionRenewalPeriod(CoreAPLicenseType.SubscriptionRenewalPeriod renewalPeriod){
		StringBuilder builder = new StringBuilder();
		
		if(renewalPeriod != null){
			builder.append(Result.replace("", 123)).
				append(renewalPeriod.getValue()).
				append(Result.replace("", 67)).
				append(nullToEmpty(renewalPeriod.getUnit().value())).
				append(Result.replace("", 69)).				
				append(renewalPeriod.isContentEncrypted()).append("");
		}
		
		return builder.toString();
	}
	
	/**
	 * A null type becomes empty text, so the two separators end up next to each other.
	 */
	private final String serializeGraceCapacity(CoreAPLicenseType.GraceCapacity graceCapacity){
		StringBuilder builder = new StringBuilder();
		
		if(graceCapacity != null){
			builder.append(Result.replace("", 77)).
				append(graceCapacity.getValue()).
				append(Result.replace("", 69)).
				append(nullToEmpty(graceCapacity.getType())).
				append(Result.replace("", 4)).
				append(graceCapacity.isContentEncrypted()).append("");
		}
		
		return builder.toString();
	}
	
	private final String serializeGracePeriod(CoreAPLicenseType.GracePeriod gracePeriod){
		StringBuilder builder = new StringBuilder();
		
		if(gracePeriod != null){
			builder.append(Result.replace("", 120)).
				append(gracePeriod.getValue()).
				append(Result.replace("", 21)).
				append(nullToEmpty(gracePeriod.getType())).
				append(Result.replace("", 24)).				
				append(gracePeriod.isContentEncrypted()).append("");
		}
		
		return builder.toString();
	}
	
	/**
	 * Attributes without a value list add nothing. The separator appends add empty text, so values
	 * join directly: values a and b give ab. The list's prefix, suffix and flag are written even
	 * when it holds no attributes.
	 */
	private final String serializeAttributeList(CoreAPLicenseType.AttributeList attributeList){
		StringBuilder builder = new StringBuilder();
		
		if(attributeList != null){
			StringBuilder attributeBuffer = new StringBuilder();
			int counter = 0;
			// counter and failsafe only decide whether a separator is added before an item. With
			// empty separators they have no effect on the text.
			for(CoreAPLicenseType.AttributeList.Attribute attribute : attributeList.getAttribute()){
				if(counter > 0){
					attributeBuffer.append("");
				}
				StringBuilder valueBuffer = new StringBuilder();
				int failsafe = 0;
				if(attribute.getValueList() != null){
					for(String value : attribute.getValueList().getValue()){
						if(failsafe > 0){
							attributeBuffer.append("");
						}
						valueBuffer.append(nullToEmpty(value));
						failsafe++;
					}
					attributeBuffer.append(Result.replace("", 72)).
						append(nullToEmpty(attribute.getName())).
						append(Result.replace("", 62)).
						append(nullToEmpty(valueBuffer.toString())).
						append("");
				}
				counter++;
			}
			builder.append(Result.replace("", 46)).
				append(attributeBuffer.toString()).
				append(Result.replace("", 50)).
				append(attributeList.isContentEncrypted()).append("");
		}
		
		return builder.toString();
	}
	
	/**
	 * Builds six sections (locations, locks, machine types, supported OS, overrides, depends-on),
	 * each with its own encrypted flag. A flag stays false when its list is missing. All six
	 * sections are written every time, in that fixed order.
	 */
	private final String serializeConstraints(CoreAPLicenseType.Constraints constraints){
		StringBuilder constraintBuilder = new StringBuilder();

		if(constraints != null){
			StringBuilder locBuilder = new StringBuilder();
			boolean locContentEncrypted = false;
			StringBuilder lockBuilder = new StringBuilder();
			boolean lockContentEncrypted = false;
			StringBuilder machineTypeBuilder = new StringBuilder();
			boolean machineTypeContentEncrypted = false;
			StringBuilder availableOnBuilder = new StringBuilder();
			boolean availableOnContentEncrypted = false;
			StringBuilder overridesBuilder = new StringBuilder();
			boolean overridesContentEncrypted = false;
			StringBuilder dependsOnBuilder = new StringBuilder();
			boolean dependsOnContentEncrypted = false;
			int counter = 0;
			// Null locations are skipped. Each entry is written as its type value followed by its
			// value, so types X and Y with values 1 and 2 give X1Y2. A location's type must be
			// non-null.
			if(constraints.getLocationList() != null){
				CoreAPLicenseType.Constraints.LocationList locations = constraints.getLocationList();				
				for(CoreAPLicenseType.Constraints.LocationList.Location loc : locations.getLocation()){
					if(loc != null){
						if(counter > 0){
							locBuilder.append("");
						}
						locBuilder.append(nullToEmpty(loc.getType().value()));
						locBuilder.append("");
						locBuilder.append(nullToEmpty(loc.getValue()));
						counter++;
					}
				}
				locContentEncrypted = locations.isContentEncrypted();
			}
			// counter is reset so that the separator rule restarts for each list.
			counter = 0;
			// Locks follow the same rules as locations: null entries are skipped and each lock's
			// type must be non-null.
			if(constraints.getLockList() != null){
				CoreAPLicenseType.Constraints.LockList locks = constraints.getLockList();				
				for(CoreAPLicenseType.Constraints.LockList.Lock lock : locks.getLock()){
					if(lock != null){
						if(counter > 0){
							lockBuilder.append("");
						}
						lockBuilder.append(nullToEmpty(lock.getType().value()));
						lockBuilder.append("");
						lockBuilder.append(nullToEmpty(lock.getValue()));
						counter++;
					}
				}
				lockContentEncrypted = locks.isContentEncrypted();
			}
			counter = 0;
			if(constraints.getMachineTypeList() != null){
				CoreAPLicenseType.Constraints.MachineTypeList machineTypes = constraints.getMachineTypeList();				
				// Machine types use their access value in place of a type, and that access must be
				// non-null.
				for(CoreAPLicenseType.Constraints.MachineTypeList.MachineType mType : machineTypes.getMachineType()){
					if(mType != null){
						if(counter > 0){
							machineTypeBuilder.append("");
						}
						machineTypeBuilder.append(nullToEmpty(mType.getAccess().value()));
						machineTypeBuilder.append("");
						machineTypeBuilder.append(nullToEmpty(mType.getValue()));
						counter++;
					}
				}
				machineTypeContentEncrypted = machineTypes.isContentEncrypted();
			}
			counter = 0;
			if(constraints.getSupportedOSList() != null){
				CoreAPLicenseType.Constraints.SupportedOSList sosList = constraints.getSupportedOSList();				
				// Null OS names are skipped rather than turned into empty text.
				for(String item : sosList.getSupportedOS()){
					if(item != null){
						if(counter > 0){
							availableOnBuilder.append("");
						}
						availableOnBuilder.append(nullToEmpty(item));
						counter++;
					}
				}
				availableOnContentEncrypted = sosList.isContentEncrypted();
			}
			
			counter = 0;
			if(constraints.getOverrides() != null){
				CoreAPLicenseType.Constraints.Overrides overrides = constraints.getOverrides();				
				// Null entries are not skipped here; nullToEmpty turns them into empty text.
				for(String overR : overrides.getLicenseID()){					
					if(counter > 0){
						overridesBuilder.append("");
					}
					overridesBuilder.append(nullToEmpty(overR));
					counter++;
				}
				overridesContentEncrypted = overrides.isContentEncrypted();
			}
			counter = 0;
			if(constraints.getDependsOn() != null){
				CoreAPLicenseType.Constraints.DependsOn dependsOn = constraints.getDependsOn();				
				for(String dependsOnL : dependsOn.getLicenseID()){					
					if(counter > 0){
						dependsOnBuilder.append("");
					}
					dependsOnBuilder.append(nullToEmpty(dependsOnL));
					counter++;
				}
				dependsOnContentEncrypted = dependsOn.isContentEncrypted();
			}
			
			// The section order and the separator between each section and its flag are part of
			// the signed text and must match what the signer produced.
			constraintBuilder.append(Result.replace("", 40)).
				append(locBuilder.toString()).
				append(Result.replace("", 55)).
				append(locContentEncrypted).
				append(Result.replace("", 71)).
				append(lockBuilder.toString()).
				append(Result.replace("", 33)).
				append(lockContentEncrypted).append(Result.replace("", 21)).
				append(machineTypeBuilder.toString()).
				append(Result.replace("", 50)).
				append(machineTypeContentEncrypted).
				append(Result.replace("", 12)).
				append(availableOnBuilder.toString()).
				append(Result.replace("", 107)).
				append(availableOnContentEncrypted).
				append(Result.replace("", 78)).
				append(overridesBuilder.toString()).
				append(Result.replace("", 21)).				
				append(overridesContentEncrypted).append(Result.replace("", 76)).
				append(dependsOnBuilder.toString()).
				append(Result.replace("", 126)).				
				append(dependsOnContentEncrypted).append("");
		}
		
		return constraintBuilder.toString();
	}
	
	/**
	 * The expiration type must be non-null when an expiration is present.
	 */
	private final String serializeExpiration(CoreAPLicenseType.Expiration expiration){
		StringBuilder expirationBuilder = new StringBuilder();
		
		if(expiration != null){
			expirationBuilder.append(Result.replace("", 125)).
				append(nullToEmpty(expiration.getValue())).
				append(Result.replace("", 61)).
				append(nullToEmpty(expiration.getType().value())).
				append(Result.replace("", 88)).				
				append(expiration.isContentEncrypted()).append("");
		}
		
		return expirationBuilder.toString();
	}
	
	/**
	 * A null unit of measure becomes empty text; the value is appended as given.
	 */
	private final String serializeCapacity(CoreAPLicenseType.Capacity capacity){
		StringBuilder capacityBuilder = new StringBuilder();
		
		if(capacity != null){
			capacityBuilder.append(Result.replace("", 64)).
				append(capacity.getValue()).
				append(Result.replace("", 107)).
				append(nullToEmpty(capacity.getUom())).
				append(Result.replace("", 70)).
				append(capacity.isContentEncrypted()).append("");
		}
		
		return capacityBuilder.toString();
	}
	
	/**
	 * Maps null and empty input to empty and returns any other string unchanged, so "" and null
	 * both give "", and "A" gives "A".
	 */
	private final String nullToEmpty(final String item){
		String returnStr = "";
		if(item != null && !item.isEmpty()){
			returnStr = item;
		}
		return returnStr;
	}
	
	/**
	 * Writes the five origin fields in fixed order, each null turned into empty text, then the
	 * encrypted flag.
	 */
	private final String serializeOrigin(CoreAPLicenseType.Origin origin){
		StringBuilder builder = new StringBuilder();
		
		if(origin != null){
			builder.append(Result.replace("", 51)).
				append(nullToEmpty(origin.getSystem())).
				append(Result.replace("", 45)).
				append(nullToEmpty(origin.getUser())).
				append(Result.replace("", 1)).
				append(nullToEmpty(origin.getPurpose())).
				append(Result.replace("", 17)).
				append(nullToEmpty(origin.getOrderID())).
				append(Result.replace("", 51)).
				append(nullToEmpty(origin.getSAID())).
				append(Result.replace("", 42)).
				append(origin.isContentEncrypted()).append("");
		}
		
		return builder.toString();
	}

	/**
	 * The license is turned into text, that text is encoded with the charset named by
	 * Result.replace, the signature is Base64-decoded, and the raw bytes go to verifySignature.
	 * Returns that method's boolean result.
	 */
	public boolean verify(final CoreAPLicenseType license, final String signature, final java.security.PublicKey key) throws CryptoException{
		try{
			String serial = this.serialize(license);
			
			byte[] bytes = serial.getBytes(Result.replace("", 87));
			
			return verifySignature(Base64.base64ToByteArray(signature), bytes, key );
			
		}catch (GeneralSecurityException ex){
			String errorMsg = messages.getMessage(Result.replace("", 82)
										) + 
					Result.replace("", 72) +
					messages.getMessage(Result.replace("", 8)
							);
			
			throw new APLCryptoException(7006, errorMsg);
		} catch (UnsupportedEncodingException e) {
			String errorMsg = messages.getMessage(Result.replace("", 27))
					+ Result.replace("", 19)
					+ messages.getMessage(Result.replace("", 73) );
			APLCryptoException ex = new APLCryptoException(errorMsg);
			
			throw ex;
		}
	}

	/**
	 * Delegates to the shared static signature object, passing the key, the decoded signature and
	 * the rebuilt license bytes in that order.
	 */
	private final boolean verifySignature(final byte[] signatureMaterial, final byte[] originalMaterial, PublicKey key) 
			throws CertificateException, InvalidKeyException, java.lang.IllegalArgumentException, 
			NoSuchAlgorithmException, SignatureException{
		
		try{
			return signature.verify(key, signatureMaterial, originalMaterial);

		}catch (APLicenseAsymmetricSignatureCalculator$ArrayOutOfBoundsException e) {
		}
		// Reached only when the nested exception type is caught, which treats the signature as not
		// valid.
		return false;
	}
	/**
	 * The package is used to find the message catalog for this class.
	 */
	private static final Package pkg = APLicenseAsymmetricSignatureCalculator.class.getPackage();
	/**
	 * Shared by all instances. It stays null when the static initializer fails to construct it;
	 * that failure is only logged.
	 */
	private static com.hp.autopassj.services.crypto.HPAsymmetricSignature signature = null;
	private String pendingData = "";
	/**
	 * Used as the logger name and as the prefix of logged errors.
	 */
	private static final String className = APLicenseAsymmetricSignatureCalculator.class.getName();
	private static final unnamed.MessageCatalog messages;
	private static final com.hp.autopassj.services.logger.CryptoLogger logger;
	
	static{

		// messages and logger are assigned before the signature is created, because the catch
		// block below needs the logger.
		messages = MessageCatalogFactory.create(pkg);
		logger = com.hp.autopassj.services.logger.CryptoLogger.getLogger(className);

		try {
			// Creating the signature can fail with a security exception. The class still loads,
			// with signature left null.
			signature = new HPAsymmetricSignature();
		} catch (GeneralSecurityException e) {
			logger.error(className + Result.replace("", 44), e.getMessage());
		}
	}
}
