/*
 * Turns a text product definition file into a ProductDefinition in four stages that
 * ProductDefinitionBuilder runs in order: read, decrypt, parse, construct. Read wraps the data
 * source path in a File. Decrypt streams each File through HPCrypto, using the crypto type held by
 * the base Builder, and gathers the plain-text lines. Parse turns the "key,value;" lines into a
 * map. Construct copies values from a TextProductDefinitionLoader over that map into a new
 * ProductDefinition. The data source and crypto type must be set on the base class before read and
 * decrypt run.
 */
package com.hp.autopassj.core.pdf.builder;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.Rule;
import com.hp.autopassj.core.pdf.loader.TextProductDefinitionLoader;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.pdf.ProductDefinitionConstructException;
import com.hp.autopassj.exception.pdf.ProductDefinitionDecryptException;
import com.hp.autopassj.exception.pdf.ProductDefinitionParseException;
import com.hp.autopassj.exception.pdf.ProductDefinitionReadException;
import com.hp.autopassj.services.crypto.HPCrypto;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * TextProductDefinitionBuilder class extends the base Builder class to <br>
 * Build a TEXT type Product Definition
 */

public class TextProductDefinitionBuilder extends Builder {

    private static final Package PACKAGE = TextProductDefinitionBuilder.class.getPackage();

    /**
     * Uses ProductDefinitionBuilder's class name, not this class's, so entries from this class are
     * logged under that logger.
     */
    private static final String CLASS = ProductDefinitionBuilder.class.getName();

    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    private static final Logger LOG = Logger.getLogger(CLASS);

    /**
     * Reads the Text type of Product Definition
     *
     * @return List of Objects
     * @throws ProductDefinitionReadException ProductDefinitionReadException
     */
    @Override
    public List<Object> readProductDefinition() throws ProductDefinitionReadException {

        // The returned list always holds exactly one File. Whether the file exists is not checked
        // here; a missing file first fails in decryption as FileNotFoundException with code 5991.
        ArrayList<Object> rawlist = new ArrayList<>();

        try {

            File fileObject = new File(getDataSource());
            rawlist.add(fileObject);

            return rawlist;

        } catch (NullPointerException e) {
            // new File(null) throws NullPointerException, so a null data source is reported as
            // read failure 5904.
            throw new ProductDefinitionReadException(5904, MESSAGES.getFormattedMessage("exception.pdf.reader.failed", e.toString()));
        }
    }

    /**
     * Decrypts the given product definition files
     *
     * @param argListToDecrypt list of product definition files
     * @return list of decrypted product definition lines
     * @throws ProductDefinitionDecryptException ProductDefinitionDecryptException
     */
    @Override
    public List<Object> decryptProductDefinition(List<Object> argListToDecrypt) throws ProductDefinitionDecryptException {

        // The public stage only delegates, so every decryption goes through the per-file stream
        // handling below.
        return decryptSecuredProductDefinition(argListToDecrypt);
    }

    /**
     * Decrypts every file of the list and collects the resulting lines
     *
     * @param argListToDecrypt list of product definition files
     * @return list of decrypted product definition lines
     * @throws ProductDefinitionDecryptException ProductDefinitionDecryptException
     */
    private ArrayList<Object> decryptSecuredProductDefinition(List<Object> argListToDecrypt) throws ProductDefinitionDecryptException {

        // Lines from all files are appended in list order into one flat list, which becomes the
        // parser's input.
        ArrayList<Object> decryptedProductDefinitionList = new ArrayList<Object>();
        List<String> stringProductDefinitionList;

        for (Object objectFile : argListToDecrypt) {

            FileInputStream fileInputStream = null;

            try {

                // Each element must be a File, as readProductDefinition produces; any other
                // element type fails with a ClassCastException, which this method does not catch.
                File readFile = (File) objectFile;

                fileInputStream = new FileInputStream(readFile);

                // The crypto type comes from setEnableAutopassCryptoType, which
                // ProductDefinitionBuilder calls before the read stage.
                stringProductDefinitionList = HPCrypto.decryptProductDefintion(fileInputStream, getEnableAutopassCryptoType());

                // A file that decrypts to null or to no lines adds nothing. If every file does so,
                // the list returned is empty, and ProductDefinitionBuilder then returns null
                // without parsing.
                if ((stringProductDefinitionList != null) && (!stringProductDefinitionList.isEmpty())) {
                    decryptedProductDefinitionList.addAll(stringProductDefinitionList);
                }
            } catch (FileNotFoundException e) {
                throw new ProductDefinitionDecryptException(5991, MESSAGES.getFormattedMessage("exception.pdf.reader.failed", e.toString()));
            } catch (CryptoException e) {
                throw new ProductDefinitionDecryptException(5905, MESSAGES.getFormattedMessage("exception.pdf.decryption.failed", e.toString()));
            } finally {
                // The stream is closed whether decryption succeeded or threw. A failed close is
                // only logged, so it neither replaces the exception already thrown nor discards a
                // good result.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        LOG.error("decryptSecuredProductDefinition", MESSAGES.getFormattedMessage("exception.pdf.reader.failed", e.toString()));
                    }
                }
            }
        }
        return decryptedProductDefinitionList;
    }

    /**
     * Parses "key,value;" lines into a map, skipping comment lines
     *
     * @param argListToParse list of decrypted product definition lines
     * @return map of product definition keys and values
     * @throws ProductDefinitionParseException ProductDefinitionParseException
     */
    @Override
    public HashMap<String, String> parseProductDefinition(List<Object> argListToParse) throws ProductDefinitionParseException {

        HashMap<String, String> parsedProductDefinitionMap = new HashMap<String, String>();
        // A 1-based line counter that also counts blank and comment lines. It matches the position
        // in the decrypted list and is put into error messages.
        int count = 0;

        // An empty input is rejected with 5908 rather than yielding an empty map.
        if (argListToParse.isEmpty()) {
            throw new ProductDefinitionParseException(5908, MESSAGES.getFormattedMessage("exception.pdf.parse.failed", MESSAGES.getMessage("info.pdf.empty")));
        }

        for (Object objectToParse : argListToParse) {

            // Elements are cast to String, since decryption yields the lines HPCrypto returned.
            String stringToParse = (String) objectToParse;
            count++;

            // A line that StringUtils.isNull reports aborts the whole parse with 5908. Unlike the
            // other errors, this message carries the line's content, not the counter.
            if (!StringUtils.isNull(stringToParse)) {

        	stringToParse = stringToParse.trim();

        	// Only trimmed lines that are non-empty, do not start with '#', and end with ';' are
        	// parsed; all other lines are skipped silently. For example, "# comment" and
        	// "KEY,VALUE" (no semicolon) are ignored, while "KEY,VALUE;" is parsed.
        	if (stringToParse.length() > 0 && stringToParse.charAt(0) != '#' && stringToParse.endsWith(";")) {

                    try {

                        // StringTokenizer merges runs of commas and drops empty tokens, so "A,,B;"
                        // still yields two tokens. A value therefore cannot itself contain a
                        // comma.
                        StringTokenizer stringTokenizer = new StringTokenizer(stringToParse, ",");

                        if (stringTokenizer.countTokens() == 2) {

                            // The key is taken before the value, because the tokens are consumed
                            // in order. The value token still holds the trailing ';', which
                            // getValue handles.
                            String key = getKey(stringTokenizer.nextToken());
                            String value = getValue(stringTokenizer.nextToken());

                            if (!parsedProductDefinitionMap.containsKey(key)) {
                                parsedProductDefinitionMap.put(key, value);
                            } else {
                                throw new ProductDefinitionParseException(5909, MESSAGES.getFormattedMessage("exception.pdf.parse.failed.duplicate.key.error", count));
                            }
                        } else {
                            // Any token count other than two fails with 5908 and the counter. For
                            // example, "KEY;" gives one token and "A,B,C;" gives three.
                            parsedProductDefinitionMap.clear();
                            throw new ProductDefinitionParseException(5908, MESSAGES.getFormattedMessage("exception.pdf.parse.failed", count));
                        }
                    } catch (NoSuchElementException e) {
                        parsedProductDefinitionMap.clear();
                        throw new ProductDefinitionParseException(5908, MESSAGES.getFormattedMessage("exception.pdf.parse.failed", count));
                    }
                }
            } else {
                parsedProductDefinitionMap.clear();
                throw new ProductDefinitionParseException(5908, MESSAGES.getFormattedMessage("exception.pdf.parse.failed", stringToParse));
            }
        }
        return parsedProductDefinitionMap;
    }

    /**
     * Constructs the Product Definition object from the parsed map
     *
     * @param argMapToConstruct map of product definition keys and values
     * @return the constructed product definition
     * @throws ProductDefinitionConstructException ProductDefinitionConstructException
     */
    @Override
    public ProductDefinition constructProductDefinition(HashMap<String, String> argMapToConstruct) throws ProductDefinitionConstructException {

        // The loader wraps the parsed map, and each setter below copies one loader getter into the
        // new object.
        ProductDefinition productDefinition = new ProductDefinition();
        TextProductDefinitionLoader productDefinitionTextLoader = new TextProductDefinitionLoader(argMapToConstruct);

        // Product Definition Constants
        productDefinition.setPdfCurrentVersion(productDefinitionTextLoader.getPdfCurrentVersion());
        productDefinition.setPdfId(productDefinitionTextLoader.getPdfId());
        productDefinition.setPdfBundled(productDefinitionTextLoader.isPdfBundled());
        productDefinition.setProductTypeOEM(productDefinitionTextLoader.isProductTypeOEM());

        productDefinition.setProductFamily(productDefinitionTextLoader.getProductFamily());
        productDefinition.setProductFamilyVersion(productDefinitionTextLoader.getProductFamilyVersion());
        productDefinition.setProductCode(productDefinitionTextLoader.getProductCode());
        productDefinition.setProductDescription(productDefinitionTextLoader.getProductDescription());

        productDefinition.setProductCurrentVersionStr(productDefinitionTextLoader.getProductCurrentVersionStr());
        productDefinition.setProductVersion(productDefinitionTextLoader.getProductVersion());
        productDefinition.setPlatformsSupported(productDefinitionTextLoader.getPlatformsSupported());

        productDefinition.setDefaultLanguageCode(productDefinitionTextLoader.getDefaultLanguageCode());
        productDefinition.setDefaultCountryCode(productDefinitionTextLoader.getDefaultCountryCode());
        productDefinition.setLocalesSupported(productDefinitionTextLoader.getLocalesSupported());

        productDefinition.setNodeType(productDefinitionTextLoader.getNodeType());
        productDefinition.setNodeTypeValidation(productDefinitionTextLoader.getNodeTypeValidation());

        // The sub node type is derived from the node type set just above, so setNodeType must stay
        // before this line.
        productDefinition.setSubNodeType(productDefinitionTextLoader.getProductLock(productDefinition.getNodeType()));
        productDefinition.setCloudBYOLLockTypes(productDefinitionTextLoader.getCloudBYOLLockTypes());
        productDefinition.setCloudPredfinedLockTypes(productDefinitionTextLoader.getCloudPredfinedLockTypes());
        productDefinition.setCloudSaaSLockTypes(productDefinitionTextLoader.getCloudSaaSLockTypes());
        productDefinition.setClusteringAllowed(productDefinitionTextLoader.isClusteringAllowed());

        productDefinition.setBlSign(productDefinitionTextLoader.getBlSign());
        productDefinition.setEntitlementRerquiredIndicator(productDefinitionTextLoader.isEntitlementRequiredIndicator());
        productDefinition.setSoftwareCreator(productDefinitionTextLoader.getSoftwareCreator());
        productDefinition.setSoftwareLicensor(productDefinitionTextLoader.getSoftwareLicensor());
        productDefinition.setSoftwareId(productDefinitionTextLoader.getSoftwareId());
        productDefinition.setTagCreator(productDefinitionTextLoader.getTagCreator());

        productDefinition.setQuestionIds(productDefinitionTextLoader.getQuestionIds());

	// Validating and updating concurrent expiry time value
        int concurrentExpiryTimeInMinutes = productDefinitionTextLoader.getConcurrentExpiryTime();
        
        // Only 1 to 60 minutes is accepted. For example, 30 is kept, while 0, a negative value or
        // 90 is replaced by 15, and a debug message records both the rejected value and 15.
        if (concurrentExpiryTimeInMinutes >0 && concurrentExpiryTimeInMinutes <=60) {
            productDefinition.setConcurrentExpiryTime(concurrentExpiryTimeInMinutes);
        } else {
            LOG.debug("constructProductDefinition",MESSAGES.getFormattedMessage("warning.conncurrent.time.not.valid",concurrentExpiryTimeInMinutes,15));
            productDefinition.setConcurrentExpiryTime(15);
        }

        productDefinition.setOveragePercentage(productDefinitionTextLoader.getOveragePercentage());
        productDefinition.setPostPaidModelAllowed(productDefinitionTextLoader.getPostPaidModelAllowed());

        productDefinition.setIOAllowed(productDefinitionTextLoader.isIOAllowed());
        productDefinition.setSubscriptionEnabled(productDefinitionTextLoader.isSubscriptionEnabled());

        // The IO duration, first-use flag, passwords, feature lists and implicit feature are
        // copied only when IO is allowed. Otherwise those fields stay as the freshly created
        // object holds them.
        if (productDefinition.isIOAllowed()) {
            // Product Definition IO
            productDefinition.setIODuration(productDefinitionTextLoader.getIODuration());
            productDefinition.setIOFirstUse(productDefinitionTextLoader.isIOFirstUse());
            productDefinition.setIOPasswords(productDefinitionTextLoader.getIOPasswords());
            productDefinition.setIOFeatures(productDefinitionTextLoader.getIOFeatures());
            productDefinition.setIOObsoleteFeatures(productDefinitionTextLoader.getIOObsoleteFeatures());
            productDefinition.setIOImplicitFeature(productDefinitionTextLoader.getIOImplicitFeature());
         }

        // Product Definition non-IO features
        productDefinition.setIONotIOFeatures(productDefinitionTextLoader.getIONotIOFeatures());

        // Product Definition IPV4_FILTERS
        productDefinition.setIpv4Filters(productDefinitionTextLoader.getIPv4Filters());

        // Product Definition IPV6_FILTERS
        productDefinition.setIpv6Filters(productDefinitionTextLoader.getIPv6Filters());

        // Product Definition Features
        productDefinition.setFeatures(productDefinitionTextLoader.getFeatures());

        // Product Definition Commuter Days
        productDefinition.setCommuterNoDaysPerPDF(productDefinitionTextLoader.getPdCommuterDays());

        // Product Definition Server Lock
        productDefinition.setServerLockType(productDefinitionTextLoader.getServerLockType());
        // The server lock type validation is copied next to the lock type it applies to.
        productDefinition.setServerLockTypeValidation(productDefinitionTextLoader.getServerLockTypeValidation());

        // Product Definition Rules
        productDefinition.setRules(productDefinitionTextLoader.getRules());

	//Product Defintion Capacity and On/Off Feautures
        populateProductDefinitionWithCapacityAndOnOffFeatures(productDefinition, productDefinitionTextLoader);

        // Product Definition Unique Product Identifier
        productDefinition.setUniqueProductIdentifier(productDefinitionTextLoader.getUniqueProductIdentifier());

        // Product Definition Reservation Configuration
        productDefinition.setReservationConfiguration(productDefinitionTextLoader.getReservationConfiguration());

        // Product Definition Implicit Operations Consuption Allowed flag
        productDefinition.setImplicitOperationsAllowed(productDefinitionTextLoader.isImplicitOperationsAllowed());

        // Last field copied; the object is complete once this returns.
        productDefinition.setReportTemplateId(productDefinitionTextLoader.reportTemplateId());

        return productDefinition;
    }

	/**
	 * Splits the loader's explicit features into capacity and on/off lists; non-explicit features
	 * go into neither. A feature counts as capacity when any rule's trimmed capacity rule text
	 * contains "featureID:featureVersion"; otherwise it is on/off. For example, feature 101
	 * version 2 is capacity if some rule text contains "101:2".
	 */
	private void populateProductDefinitionWithCapacityAndOnOffFeatures(
			ProductDefinition pd,
			TextProductDefinitionLoader txPD) 
	{
		List<Feature> capacityFeatures = new ArrayList<Feature>();
		List<Feature> onOffFeatures = new ArrayList<Feature>();
		
		// The local aliases refer to the same objects, so the setters at the end change the
		// caller's ProductDefinition.
		ProductDefinition thisPD = pd;
		
		TextProductDefinitionLoader productDefinitionTextLoader = txPD;
		
		// If the loader throws ProductDefinitionConstructException, only a warning is logged. The
		// lists keep whatever was classified so far, possibly nothing, and construction continues.
		try {
			
			List<Feature> features = productDefinitionTextLoader.getFeatures();
			//Get only explicit features
			List<Feature> explicitFeatures = new ArrayList<Feature>();
			// Explicit features are collected first, so the rule scan below only looks at them.
			for (Feature feature : features) {
				if (feature.isExplicit()) {
					explicitFeatures.add(feature);
				}
			}

			// The Integer keys are not used; only each entry's rule list is searched.
			HashMap<Integer, List<Rule>> rules = productDefinitionTextLoader.getRules();
			Set<Map.Entry<Integer, List<Rule>>> entrySet = rules.entrySet();
			
			for (Feature explicitFeature : explicitFeatures) { 
				boolean isOnOffFeature = true;
				for (Map.Entry<Integer, List<Rule>> entry : entrySet) { 
					List<Rule> ruleList = entry.getValue();
					for (Rule rule : ruleList) {
						// The capacity rule is trimmed before the containment test, so surrounding
						// whitespace does not affect the match.
						String capacityRule = rule.getCapacityRule().trim();
						//If rule contains this feature means it's capacity feature
						if (capacityRule.contains(
								explicitFeature.getFeatureID() + ":" + explicitFeature.getFeatureVersion())) {
							isOnOffFeature = false;
							// The first matching rule settles the feature, so the remaining rules
							// in the list are not examined.
							break;
						}
					}
					if (!isOnOffFeature) {
						// Leaves the outer scan over rule groups as well once a match is found.
						break;
					}
				}
				if (isOnOffFeature) {
					onOffFeatures.add(explicitFeature);
				} else {
					capacityFeatures.add(explicitFeature);
				}
			}
		} catch (ProductDefinitionConstructException pde) {
			LOG.warn("populateProductDefinitionWithCapacityAndOnOffFeatures - ",pde.getMessage());
		}
		
		// Both lists are always set, even after a logged failure, so the object never keeps older
		// lists.
		thisPD.setCapacityFeatures(capacityFeatures);
		thisPD.setOnOffFeatures(onOffFeatures);
	}

    /**
     * @param argKey raw key token
     * @return the trimmed key
     */
    private String getKey(String argKey) {

        // The key is only trimmed by StringUtils.trimText, with no other checks, so any non-empty
        // token is accepted as a key.
        String trimmedKey = StringUtils.trimText(argKey);
        return trimmedKey;
    }

    /**
     * @param argKey raw value token, ending with ';'
     * @return the trimmed value without the ';'
     */
    private String getValue(String argKey) {

        // Every ';' in the token, not only the trailing one, is replaced by the NUL character
        // before StringUtils.trimText runs. For example, for " ON;" the text handed to trimText is
        // " ON" followed by NUL.
        String trimmedValue = StringUtils.trimText(argKey.replace(';', '\0'));
        return trimmedValue;
    }
}
