/*
 * Applies the feature and capacity rules of a product definition to a set of explicitly installed
 * licenses to produce the final license set, and can also list which feature combinations
 * explicitly enable a given feature. Licenses and features are first stored under rule keys of the
 * form [id:version] in two maps, which every later step reads and rewrites. Each feature rule is
 * split into a left key, an operator ('=', '<' or '<=') and a right expression. The expression is
 * turned into postfix and evaluated against those maps, and when it holds, the capacity rule with
 * the same number is evaluated as arithmetic over license capacities. Steps pass results to each
 * other through instance fields (the create flag, a license stack and the last source license), so
 * they must run in this order on one instance, and the maps are not cleared between calls.
 */
package com.hp.autopassj.core.enforce.engine;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductDefinitionUtility;
import com.hp.autopassj.exception.core.RuleEngineException;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * This class has functionality for processing Rule Engine
 */

public class RuleEngine {

	// HashMap variable used to hold all key value pairs of rule key and License object pairs.
	private HashMap<String, License> m_licenses = new HashMap<String, License>();

	// HashMap variable used to hold all key value pairs of rule key and Feature object pairs.
	private HashMap<String, Feature> m_features = new HashMap<String, Feature>();

	// Flag set when the right-hand side of the current feature rule is satisfied.
	private boolean createFlag = false;

	// Temporary Stack used in rule engine
	private Stack<License> m_licenseStack = new Stack<License>();

	// Messages
	private static final Package PACKAGE = RuleEngine.class.getPackage();
	private static final String CLASS = RuleEngine.class.getName();
	/**
	 * MESSAGES looks up the message keys used in logs and exceptions from this class's package;
	 * LOG is named after this class.
	 */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	/**
	 * The source license of the last feature rule that held, stored under the final result key of
	 * the right-hand side; applyFeatureRules copies its dates, locks and enablers into the
	 * left-hand license.
	 */
	private License oldLicenseDetails = null;

	/**
	 * @param argFeatureList
	 * @param argFeatureId
	 * @param argFeatureVersion
	 * @return
	 */
	private int getFeatureRuleCount(Map<Integer, String> argFeatureList, int argFeatureId, String argFeatureVersion) {
		
		// The id and version are joined with no separator, so id 12 and version "3.0" give
		// "123.0", and each rule's left-hand side is searched for that text.
		String incomingFeature = argFeatureId + argFeatureVersion;
		int featureCount = 0;
		String feature   = null;
		// i is the zero-based position of a rule in the map's iteration order; for the TreeMap
		// passed by getLicenses, that is ascending rule number.
		int i = 0;

		for(Integer counter: argFeatureList.keySet()) {
			
			feature = (String) argFeatureList.get(counter);
			
			try {
				ArrayList<String> operandsAndOperatorList = getOperandsAndOperator(feature);
				
				if(operandsAndOperatorList.size() > 0) {
					String LHS = (String) operandsAndOperatorList.get(0);
					// A later match overwrites an earlier one, so the result is the position of
					// the last matching rule; with no match it stays 0.
					if(LHS.indexOf(incomingFeature) != -1) {
						featureCount = i;
					}
				}
			} catch (RuleEngineException e) {
				// Do Nothing
			}
			// The position also advances for a rule that fails to parse, so such rules still count
			// toward the returned index.
			i++;
		}
		
		return featureCount;
	}

	/**
	 * Generate final license(s) after applying all feature/capacity rules on list of explicit
	 * enabling license(s).
	 * 
	 * @param argProductDefinition Object
	 * @param argExplicitLicenses ArrayList<License> (Expected valid licenses)
	 * @return ArrayList<License> final list of licenses (after application of ruleengine)
	 * @throws RuleEngineException
	 * 
	 */
	
	public ArrayList<License> getLicenses(ProductDefinition argProductDefinition, ArrayList<License> argExplicitLicenses, int argFeatureId, String argFeatureVersion)
			throws RuleEngineException {
		String thisMethod = "getFinalLicenses";

		LOG.debug(thisMethod, MESSAGES.getMessage("info.rule.engine.start"));

		/* PDF is assumed to pass schema validation */

		TreeMap<Integer, String> featureRules = ProductDefinitionUtility.getFeatureRules(argProductDefinition, 0);
		// Both maps are keyed by rule number and read below with keys starting at 1, so feature
		// rule n is paired with capacity rule n.
		TreeMap<Integer, String> capacityRules = ProductDefinitionUtility.getCapacityRules(argProductDefinition, 0);

		int size = argExplicitLicenses.size();

		// With no explicit licenses nothing is loaded, and the returned list holds whatever an
		// earlier call on this instance left in m_licenses.
		if (size == 0) {

			// no explicit licenses

			LOG.warn(thisMethod, MESSAGES.getMessage("info.rule.engine.failed.to.start"));
			LOG.warn(thisMethod, MESSAGES.getMessage("There.is.no.explicit.license.to.proces.against.the.rules.defined.in.the.PD.file"));

		} else {

			// Licenses are stored in m_licenses by rule key before any rule runs; the map is not
			// cleared first, so entries from an earlier call are kept and a duplicate key is
			// replaced by the later license.
			loadLicenses(argExplicitLicenses);
			// Features are read only when a rule must create a license that was not installed; the
			// new license takes its description, id and version from here.
			loadFeatures(argProductDefinition.getFeatures());

			/* FEATURE RULE ENGINE */
			
			int featureRulesCount = getFeatureRuleCount(featureRules, argFeatureId, argFeatureVersion);
			
			// Only rules 1 up to the returned position run, so a match at position 0 or no match
			// runs no rule, while a match at position 3 runs rules 1, 2 and 3.
			if (featureRulesCount == 0) {


				// no feature rules
				LOG.debug(thisMethod, MESSAGES.getMessage("info.rule.engine.failed.to.start"));
				LOG.debug(thisMethod, MESSAGES.getMessage("There.is.no.Feature.Rule.defined.in.the.PD.file"));

			} else {

				ArrayList<String> overRide;
				
				// Rules run in ascending number because each one can add, change or remove map
				// entries that later rules read.
				for (int counter = 1; counter <= featureRulesCount; counter++) {

					LOG.debug(thisMethod, MESSAGES.getFormattedMessage("info.rule.engine.feature.rule", Integer.toString(counter)));
					// applyFeatureRules sets createFlag as a side effect, so the flag has to be
					// read straight after this call, before the next rule resets it.
					overRide = applyFeatureRules(featureRules.get(counter));

					if (createFlag) {
						
						LOG.debug(thisMethod, MESSAGES.getFormattedMessage("info.rule.engine.capacity.rule", Integer.toString(counter)));
						// The capacity rule runs only when its feature rule held, and before
						// removeRHSFeature, so the licenses named on the right can still supply
						// their capacities.
						applyCapacityRules(capacityRules.get(counter));

						// For rules containing '<', the right-hand licenses that enabled the rule
						// are dropped from the result.
						removeRHSFeature(overRide, featureRules.get(counter));
					}
				}
				
				LOG.debug(thisMethod, MESSAGES.getMessage("info.rule.engine.end"));
			}
		}

		// Returns the current contents of m_licenses: licenses created by rules are included and
		// removed ones are left out.
		return populateFinalLicenses();
	}
	
	/**
	 * Generates final license(s) after applying all feature/capacity rules on list of explicit enabling
	 * license(s).
	 * 
	 * @param argProductDefinition Object
	 * @param argExplicitLicenses ArrayList<License> (Expected valid licenses)
	 * @return ArrayList<License> final list of licenses (after application of ruleengine)
	 * @throws RuleEngineException
	 * 
	 */
	 public ArrayList<License> getFinalLicenses(ProductDefinition argProductDefinition, ArrayList<License> argExplicitLicenses)
	            throws RuleEngineException {
	        final String thisMethod = "getFinalLicenses";

	        LOG.debug(thisMethod, MESSAGES.getMessage("info.rule.engine.start"));

	        // A null license list is rejected with code 5997 before the definition is checked,
	        // which gives 5991; both use the same message key.
	        if (NullUtils.isNull(argExplicitLicenses)) {
	            throw new RuleEngineException(5997,MESSAGES.getMessage("info.rule.engine.PD.null"));
	        }
	        
	        /* PDF is assumed to pass schema validation */
	        if (NullUtils.isNull(argProductDefinition)) {
	            throw new RuleEngineException(5991,MESSAGES.getMessage("info.rule.engine.PD.null"));
	        }
	        
	        TreeMap<Integer, String> featureRules = ProductDefinitionUtility.getFeatureRules(argProductDefinition, 0);
	        TreeMap<Integer, String> capacityRules = ProductDefinitionUtility.getCapacityRules(argProductDefinition, 0);

	        int size = argExplicitLicenses.size();

	        if (size == 0) {
	            // no explicit licenses
	            LOG.debug(thisMethod, MESSAGES.getMessage("info.rule.engine.failed.to.start"));
	            LOG.debug(thisMethod, MESSAGES.getMessage("There.is.no.explicit.license.to.proces.against.the.rules.defined.in.the.PD.file"));
	        } else {
	        	loadLicenses(argExplicitLicenses);
				loadFeatures(argProductDefinition.getFeatures());

	            /* FEATURE RULE ENGINE */

	            int featureRulesCount = featureRules.size();

	            // Unlike getLicenses, every feature rule is run, from 1 up to the number of
	            // entries in the map.
	            if (featureRulesCount == 0) {
	                // no feature rules
	                LOG.debug(thisMethod, MESSAGES.getMessage("info.rule.engine.failed.to.start"));
	                LOG.debug(thisMethod, MESSAGES.getMessage("There.is.no.Feature.Rule.defined.in.the.PD.file"));
	            } else {

	                ArrayList<String> overRide;

	                // Rule numbers are read as 1 to n, so the map's keys are expected to be
	                // exactly that range.
	                for (int counter = 1; counter <= featureRulesCount; counter++) {
	                    try {
	                        overRide = applyFeatureRules(featureRules.get(counter));

	                        if (createFlag) {
	                            applyCapacityRules(capacityRules.get(counter));

	                            removeRHSFeature(overRide, featureRules.get(counter));
	                        }
	                    } catch (RuleEngineException argException) {
	                        // The new exception keeps the original error code and puts the rule
	                        // number before the message, e.g. "Rule No: 3 " followed by the
	                        // original text; processing stops at that rule.
	                        RuleEngineException wrappedException =
	                                new RuleEngineException(argException.getAutopassJErrorDetails().getErrorCode(), "Rule No: " + counter + " "
	                                        + argException.getMessage());
	                        LOG.error(thisMethod, wrappedException.getMessage());
	                        throw wrappedException;
	                    }
	                }
	                LOG.debug(thisMethod, MESSAGES.getMessage("info.rule.engine.end"));
	            }
	        }

	        return populateFinalLicenses();
	    }

	/**
	 * Copies the map's values into a new list in HashMap iteration order, not in rule or input
	 * order; the License objects are the same ones held in m_licenses.
	 */
	private ArrayList<License> populateFinalLicenses() {
		ArrayList<License> finalLicenses = new ArrayList<License>();
		
		for (License license : m_licenses.values()) {
			finalLicenses.add(license);
		}
		
		return finalLicenses;
	}

	/**
	 * @param argOverRide
	 * @param argFeature
	 */
	private void removeRHSFeature(ArrayList<String> argOverRide, String argFeature) {
		
		int size = argOverRide.size();
		
		// An empty override list, e.g. from a '<' rule whose left license was absent, removes
		// nothing.
		if (size == 0) {
			return;
		}
		
		// The test looks at the whole rule text, and any "<=" also contains '<', so both '<' and
		// '<=' rules use up their enabling licenses while '=' rules leave them in place.
		if (argFeature.indexOf("<=") != -1 || argFeature.indexOf("<") != -1) {
			for (int counter = 0; counter < size; counter++) {
				m_licenses.remove(argOverRide.get(counter));
			}
		}
	}

	/**
	 * @param argCapacityRule
	 * @throws RuleEngineException 
	 */
	private void applyCapacityRules(String argCapacityRule) throws RuleEngineException {
		// A capacity rule equal to "NC" leaves capacities unchanged; any other text must contain
		// an '='.
		if(!argCapacityRule.equals("NC"))
		{
			// Splits at the first '=': "[12:1.0] = {100} + [7:2.0]" gives key "[12:1.0]" and
			// expression "{100} + [7:2.0]".
			int index = argCapacityRule.indexOf("=");
			
			if (index == -1) {
				throw new RuleEngineException(1002, MESSAGES.getMessage("exception.invalid.capacity.rule"));
			}
			
			String argLHS = argCapacityRule.substring(0, index).trim();
			String argRHS = argCapacityRule.substring(index + 1).trim();
			
			// A capacity is set only for a license already present under the left key; otherwise
			// the rule is skipped without error.
			if (m_licenses.containsKey(argLHS)) {
				
				long resultantCapacity = 0;
				long resultantActualCapacity = 0;
				validateCapacityRule(argLHS, argRHS);
				// The license stack is shared with the evaluators below and is emptied here, so
				// only licenses from this expression reach the capacity-license copy at the end.
				m_licenseStack.clear();
				
				int constantCount = countDelimeters(argRHS, "{");
				int iDCount = countDelimeters(argRHS, "[");
				
				// A lone constant or a lone license reference is read directly, e.g. "{100}" gives
				// 100 and "[7:2.0]" gives that license's capacity; anything mixing several terms
				// is evaluated in postfix.
				if ((constantCount == 1 && iDCount == 0) || (constantCount == 0 && iDCount == 1)) {
					// Capacity and actual capacity come from two separate passes over the same
					// expression, and each pass pushes onto m_licenseStack, so the license popped
					// at the end comes from the second pass.
					resultantCapacity = performSingleCapacityRule(constantCount, argRHS, true);
					resultantActualCapacity = performSingleCapacityRule(constantCount, argRHS, false);
				} else {
					String postfix = convertInfixToPostfixNotation(argRHS, RuleConstants.getCapacityPrcedenceMap());
					resultantCapacity = performMultipleCapacityRule(postfix, true);
					resultantActualCapacity = performMultipleCapacityRule(postfix, false);
				}

				// A negative result includes the -1 that performMultipleCapacityRule returns for
				// an unknown license or a zero operand in '*' or '/', so those cases throw 1002.
				if (resultantCapacity < 0) { 
					throw new RuleEngineException(1002, MESSAGES.getMessage("exception.invalid.capacity.rule"));
				}

				// The license is changed in place, and the put stores the same object back under
				// the same key.
				License newLicenses = m_licenses.get(argLHS);
				newLicenses.setCapacity(resultantCapacity);
				newLicenses.setActualCapacity(resultantActualCapacity);
				m_licenses.put(argLHS, newLicenses);

				// The top of the stack is the license carrying the combined capacity-license list
				// of the expression; that list replaces the target's list.
				if (!m_licenseStack.empty()) {
					License tempLic = m_licenseStack.pop();
					newLicenses.getCapacityLicense().clear();
					newLicenses.copyCapacityLicense(tempLic.getCapacityLicense());
				}
			}
		}
	}

	/**
	 * Evaluates a postfix capacity expression with two stacks side by side: numbers on
	 * implicitStack and contributing licenses on m_licenseStack. Returns the value of the last
	 * operator applied, or -1 as soon as validateCapacityValue rejects an operation.
	 */
	private long performMultipleCapacityRule(String argPostfix, boolean isLicenseCapacity) {
		
		Stack<Long> implicitStack = new Stack<Long>();
		// Starts at Integer.MIN_VALUE, the same marker used for an unknown license, so an
		// expression with no operator returns that marker.
		long capacity = Integer.MIN_VALUE;
		String postfix = argPostfix;

		while (postfix.length() > 0) {
			
			// Each pass takes one token off the front; tokens are delimited by their own brackets,
			// braces or single operator characters, so the postfix string needs no separators.
			ArrayList<String> tokens = getTokens(postfix);
			String token = tokens.get(0);
			postfix = tokens.get(1);

			// Operands are longer than one character and operators are exactly one character.
			if (token.length() > 1) {
				
				if (countDelimeters(token, "{") == 0) {

					License newLicense;

					if ((!m_licenses.containsKey(token))) {
						// unknown license: push a marker value, rejected later by validateCapacityValue
						implicitStack.push((long) Integer.MIN_VALUE);
					} else {
						newLicense = (m_licenses.get(token));
						// Only license operands are pushed onto m_licenseStack; constants push
						// nothing there.
						m_licenseStack.push(newLicense);

						if (isLicenseCapacity) {
							implicitStack.push(newLicense.getCapacityLong());
						} else {
							implicitStack.push(newLicense.getActualCapacityLong());
						}
					}
				}
				else {
					// The constant text between the braces is parsed as a long, so "{250}" gives
					// 250.
					implicitStack.push(StringUtils.getLongValue(token.substring(1, token.length() - 1)));
				}
			} else {

				// The first pop is the right-hand operand in infix order, so argLHS holds the
				// right operand and argRHS the left; '-' and '/' compute argRHS op argLHS, e.g.
				// "{100}{30}-" pops 30, then 100, and gives 70.
				long argLHS = implicitStack.peek();
				implicitStack.pop();
				long argRHS = implicitStack.peek();
				implicitStack.pop();
				License tempLHS = null;
				License tempRHS = null;
				License resultLic = null;

				// The two most recent licenses are popped when present; either can be missing,
				// e.g. for an operation on constants only.
				if (!m_licenseStack.empty()) {
					tempLHS = (m_licenseStack.pop());
				}

				if (!m_licenseStack.empty()) {
					tempRHS = (m_licenseStack.pop());
				}

				// A rejected operation ends the evaluation with -1, which applyCapacityRules turns
				// into an exception.
				if (validateCapacityValue(token.charAt(0), argLHS, argRHS) == 0) {
					return -1;
				}

				switch (token.charAt(0)) {

				// For arithmetic operators, the result license is a copy of the most recent
				// license with the other license's capacity licenses appended, so both sources
				// stay recorded.
				case '*':
					capacity = argLHS * argRHS;
					
					if (tempLHS != null) {
						resultLic = new License(tempLHS);
						if (tempRHS != null) {
							resultLic.copyCapacityLicense(tempRHS.getCapacityLicense());
						}
					}
					
					break;

				case '/':
					capacity = argRHS / argLHS;
					
					if (tempLHS != null) {
						resultLic = new License(tempLHS);
						if (tempRHS != null) {
							resultLic.copyCapacityLicense(tempRHS.getCapacityLicense());
						}
					}
					
					break;

				case '+':
					capacity = argLHS + argRHS;
					
					if (tempLHS != null) {
						resultLic = new License(tempLHS);
						if (tempRHS != null) {
							resultLic.copyCapacityLicense(tempRHS.getCapacityLicense());
						}
					}
					
					break;

				case '-':
					capacity = argRHS - argLHS;
					
					if (tempLHS != null) {
						resultLic = new License(tempLHS);
						if (tempRHS != null) {
							resultLic.copyCapacityLicense(tempRHS.getCapacityLicense());
						}
					}
					
					break;

				// '|' takes the larger value and the license from that side, and a tie selects
				// tempRHS. The unknown-license marker is below any non-negative value, so an
				// unknown license | {50} gives 50.
				case '|':
					capacity = (argLHS > argRHS) ? argLHS : argRHS;
					
					if (tempLHS != null) {
						if (tempRHS != null) {
							resultLic = (argLHS > argRHS) ? new License(
									tempLHS) : new License(tempRHS);
						} else {
							resultLic = new License(tempLHS);
						}
					} else {
						resultLic = null;
					}
					
					break;
				}
				
				// The result license, when there is one, takes the place of the consumed licenses,
				// so a later operator sees it.
				if (resultLic != null) {
					m_licenseStack.push(resultLic);
				}
				
				// The numeric result is pushed back as an operand for the next operator.
				implicitStack.push(capacity);
			}
		}
		
		return capacity;
	}

	/**
	 * @param argCh
	 * @param argLHS
	 * @param argRHS
	 * @return
	 */
	private int validateCapacityValue(char argCh, long argLHS, long argRHS) {
		// Returns 0 (reject) when either operand is the unknown-license marker, except for '|',
		// which can still pick the known side.
		if ((argLHS == Integer.MIN_VALUE || argRHS == Integer.MIN_VALUE) && (argCh != '|')) { 
			return 0; /* Premature */
		}
		
		// '*' and '/' are also rejected when either operand is 0, so the division below is never
		// reached with a zero divisor; e.g. {10}/{0} gives 0 here and -1 from the evaluator.
		if (argCh == '*' || argCh == '/') {
			return (argLHS == 0 || argRHS == 0) ? 0 : 1; /* Premature */
		}
		
		return 1;
	}

	/**
	 * @param argConstantCount
	 * @param argRHS
	 * @param isLicenseCapacity
	 * @return
	 * @throws RuleEngineException 
	 */
	private long performSingleCapacityRule(int argConstantCount, String argRHS, boolean isLicenseCapacity) throws RuleEngineException {
		long capacity = 0;

		// A constant count of 0 means the expression is a single license key; an unknown key
		// throws 1002 here instead of producing a marker.
		if (argConstantCount == 0) {
			
			if ((!m_licenses.containsKey(argRHS))) {
				throw new RuleEngineException(1002, MESSAGES.getMessage("exception.invalid.capacity.rule"));
			}
			
			License newLicense = m_licenses.get(argRHS);
			// Pushed so that applyCapacityRules can copy this license's capacity-license list into
			// the target.
			m_licenseStack.push(newLicense);
			
			if (isLicenseCapacity) {
				capacity = newLicense.getCapacityLong();
			} else {
				capacity = newLicense.getActualCapacityLong();
			}
		} else {
			
			// The constant is parsed as an int through getIntegerValue, while the multiple-operand
			// path parses longs.
			capacity = StringUtils.getIntegerValue(argRHS.substring(1, argRHS.length() - 1));
		}

		return capacity;
	}

	/**
	 * 
	 * For verifying Capacity Rule
	 * 
	 * @param argLHS String Feature id followed by Feature Version
	 * @param argRHS String Feature id followed by Feature Version
	 * @throws RuleEngineException
	 */
	private void validateCapacityRule(String argLHS, String argRHS) throws RuleEngineException {

		// Rejects a second '=': "[1:1]={5}=[2:1]" leaves "{5}=[2:1]" on the right and fails here.
		if ((argLHS.indexOf("=") == -1) && (argRHS.indexOf("=") == -1)) {

			if ((!StringUtils.isNullOrWhitespace(argLHS)) && (!StringUtils.isNullOrWhitespace(argRHS))) {
				
				int iDBeginCount = countDelimeters(argRHS, "[");
				int iDEndCount = countDelimeters(argRHS, "]");
				int keySepCount = countDelimeters(argRHS, ":");

				// Every license reference needs one '[', one ']' and one ':', so "[12:1.0]" passes
				// and "[12]" fails.
				if (iDBeginCount != iDEndCount || iDBeginCount != keySepCount) { 
					throw new RuleEngineException(1002,MESSAGES.getMessage("exception.invalid.capacity.rule"));
				}

				int constantBeginCount = countDelimeters(argRHS, "{");
				int constantEndCount = countDelimeters(argRHS, "}");

				// Braces around constants must be balanced, so "{100" fails.
				if (constantBeginCount != constantEndCount) { 
					throw new RuleEngineException(1002,MESSAGES.getMessage("exception.invalid.capacity.rule"));
				}
				
				/*
				 * Valid Capacity: [1289:1.2.3]{100} = {100} + [1289:1.2.3]{50} + [1289:1.2.3]
				 */
			} else {
				throw new RuleEngineException(1002,MESSAGES.getMessage("exception.invalid.capacity.rule"));
			}
		} else {
			throw new RuleEngineException(1002,MESSAGES.getMessage("exception.invalid.capacity.rule"));
		}
	}

	/**
	 * @param argFeatures
	 */
	private void loadFeatures(List<Feature> argFeatures) {

		// Features use the same [id:version] keys as licenses and rules, so both maps line up by
		// key; a later feature with the same key replaces an earlier one.
		int featuresCount = argFeatures.size();
		String featureID, featureVersion;
		
		for (int i = 0; i < featuresCount; i++) {
			featureID = Integer.toString(((Feature) argFeatures.get(i)).getFeatureID());
			featureVersion = ((Feature) argFeatures.get(i)).getFeatureVersion();
			
			m_features.put(getRuleKey(featureID, featureVersion), argFeatures.get(i));
		}
	}

	/**
	 * @param argExplicitLicenses
	 */
	private void loadLicenses(ArrayList<License> argExplicitLicenses) {

		int explicitLicensesCount = argExplicitLicenses.size();
		int featureID;
		String featureVersion;
		License tempLicense;

		for (int i = 0; i < explicitLicensesCount; i++) {
			
			tempLicense = argExplicitLicenses.get(i);
			
			featureID = tempLicense.getFeatureID();
			// The version object is turned into text with toString, and lookups succeed only when
			// that text equals the version written in the rules.
			featureVersion = tempLicense.getFeatureVersion().toString();

			m_licenses.put(getRuleKey(Integer.toString(featureID), featureVersion), tempLicense);
		}
	}

	/**
	 * @param argFeatureID
	 * @param argFeatureVersion
	 * @return
	 */
	public String getRuleKey(String argFeatureID, String argFeatureVersion) {
		// For ("1289", "1.2.3") this builds "[1289:1.2.3]", the key form used in both maps and in
		// rule text.
		StringBuilder ruleKey = new StringBuilder("[");
		
		ruleKey.append(argFeatureID);
		ruleKey.append(":");
		ruleKey.append(argFeatureVersion);
		ruleKey.append("]");
		
		return ruleKey.toString();
	}

	/**
	 * @param argFeature
	 * @return
	 * @throws RuleEngineException 
	 */
	private ArrayList<String> applyFeatureRules(String argFeature) throws RuleEngineException {
		
		// Collects the right-hand keys that enabled the rule; removeRHSFeature later deletes them
		// for '<' and '<=' rules.
		ArrayList<String> overRideRules = new ArrayList<String>();
		
		if (!StringUtils.isNullOrWhitespace(argFeature)) {
			
			Stack<String> explicitFeatureStack = new Stack<String>();
			Stack<String> implicitFeatureStack = new Stack<String>();
			// explicitFeatureStack records every right-hand operand above a '#' sentinel so the IP
			// check below can walk back through them; implicitFeatureStack holds evaluation
			// operands.
			explicitFeatureStack.push("#");

			// createFlag is reset for each rule and ends up true only if the right-hand side
			// holds.
			createFlag = false;

			ArrayList<String> operandsAndOperatorList = getOperandsAndOperator(argFeature);

			validateFeatureRule(operandsAndOperatorList);

			String argLHS = (String) operandsAndOperatorList.get(0);
			String argOPT = (String) operandsAndOperatorList.get(1);
			String argRHS = (String) operandsAndOperatorList.get(2);

			StringBuilder result = new StringBuilder();

			// A bump right side compares a constant with one license's capacity: "{50}^[7:2.0]"
			// holds when license [7:2.0] has a capacity of at least 50.
			if (argRHS.indexOf("^") != -1) {
				if (argRHS.indexOf("{") == -1) {
					throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
				}
				
				createFlag = performBumpOperation(argRHS);
				
				// The bump feature is recorded even when the test fails; createFlag then stays
				// false, so nothing below uses it.
				String featureID = getFeatureIdBumpOperand(argRHS);
				overRideRules.add(featureID);
				result.append(featureID);
				explicitFeatureStack.push(featureID);
			} else {
				// Outside a bump, constants are not allowed on the right side of a feature rule.
				if (countDelimeters(argRHS, "{") > 0) {
					throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
				}

				// A single reference such as "[7:2.0]" holds exactly when that license is present.
				if (countDelimeters(argRHS, "[") == 1) {
					if (!m_licenses.containsKey(argRHS)) {
						createFlag = false;
					} else {
						createFlag = true;
						result.append(argRHS);
						overRideRules.add(argRHS);
						explicitFeatureStack.push(argRHS);
					}
				} else {
					
					// Compound right sides use '+' for AND and '.' for OR and are converted to
					// postfix with the feature precedence map.
					String postfix = convertInfixToPostfixNotation(argRHS, RuleConstants.getPrcedenceMap());
					
					implicitFeatureStack.removeAllElements();

					ArrayList<String> overRideAndOpnds = new ArrayList<String>();
					int postfixLength = postfix.length();
					
					while (postfixLength > 0) {

						ArrayList<String> tokens = getTokens(postfix);
						String token = tokens.get(0);
						postfix = tokens.get(1);
						postfixLength = postfix.length();

						if (token.length() > 1) { // number or string

							implicitFeatureStack.push(token);
							explicitFeatureStack.push(token);
						} else {

							// The first pop is the right operand and the second the left, matching
							// infix order.
							String argRHSoperand = (String) new String(implicitFeatureStack.peek());
							implicitFeatureStack.pop();
							String argLHSoperand = (String) new String(implicitFeatureStack.peek());
							implicitFeatureStack.pop();
							
							if (token.charAt(0) == '+') {

								// result holds only the key from the latest operation; its final
								// value names the license the rule copies from.
								result.setLength(0);
								
								// AND holds only when both keys are present. Its operands wait in
								// overRideAndOpnds until a following OR moves them into
								// overRideRules, so a rule made only of ANDs returns no overrides.
								if (performAndOperation(argLHSoperand, argRHSoperand)) {
									
									createFlag = true;
									overRideAndOpnds.add(argLHSoperand);
									overRideAndOpnds.add(argRHSoperand);
								} else {
									createFlag = false;
								}
								
								// When both keys are present, the AND result is the one that
								// expires first; otherwise it is an absent key or null, so an
								// enclosing operator sees the combined term as present only when
								// both parts were.
								String andResult = getAndOperationResult(argLHSoperand, argRHSoperand);
								
								if (!StringUtils.isNull(andResult)) {
									result.append(andResult);
								}
								
								// An empty string is pushed when the result is null, and it
								// matches no license key.
								implicitFeatureStack.push(result.toString());
							} else if (token.charAt(0) == '.') {

								// createFlag still holds the outcome of the previous operator
								// here, so the AND operands collected so far are kept only when
								// that AND held.
								int size = overRideAndOpnds.size();

								if (createFlag && size > 0) {
									for (int index = 0; index < size; index++) {
										overRideRules.add(overRideAndOpnds.get(index));
									}
								}

								overRideAndOpnds.clear(); // Flush out the old And Operators.

								result.setLength(0);
								
								// OR holds when either key is present, and both operand keys are
								// recorded as overrides even if only one of them exists.
								if (performOROperation(argLHSoperand, argRHSoperand)) {
									createFlag = true;
									overRideRules.add(argLHSoperand);
									overRideRules.add(argRHSoperand);
								} else {
									createFlag = false;
								}
								
								// The OR result is the present key, or the one that expires later
								// when both are present; a tie selects the right operand.
								String argORResult = getOROperationResult(argLHSoperand, argRHSoperand);
								
								if (!StringUtils.isNull(argORResult)) {
									result.append(argORResult);
								}
								
								implicitFeatureStack.push(result.toString());
							}
						}
					}
				}
			}
			// --------------------------- GENERATE LICENSE
			if (createFlag) {
				// The source license is looked up by the final result key; for a single reference
				// or a bump, this is that key itself.
				oldLicenseDetails = (License) m_licenses.get(result.toString());

				// A missing left license is created for '=' and '<=', and its key must exist as a
				// feature in the product definition or 1001 is thrown.
				if ((!m_licenses.containsKey(argLHS)) && ((argOPT.equals("=")) || (argOPT.equals("<=")))) {
					
					if (m_features.get(argLHS) == null) {
						throw new RuleEngineException(1001,
								MESSAGES.getFormattedMessage("exception.feature.not.found", argLHS));
					}

					License newAddedLicense = new License();
					Feature feature = (Feature) m_features.get(argLHS);

					newAddedLicense.setFeatureDescription(feature.getFeatureDescription());
					newAddedLicense.setFeatureID(feature.getFeatureID());
					newAddedLicense.setFeatureVersion(feature.getFeatureVersion());
					// Capacity, LTU and created time start at -1; the paired capacity rule can
					// then set capacity, because this license is now in m_licenses.
					newAddedLicense.setCapacity(-1);
					newAddedLicense.setLTU(-1);
					newAddedLicense.setExtExpiryDate(oldLicenseDetails.getExtExpiryDate());
					
					newAddedLicense.setPasswordType(oldLicenseDetails.getPasswordType());
					newAddedLicense.setIODaysRemaining(oldLicenseDetails.getIODaysRemaining());
					newAddedLicense.setLockedTypeList(oldLicenseDetails.getLockedTypeList());
					newAddedLicense.setHostID(oldLicenseDetails.getHostID());
					newAddedLicense.setHostIDs(oldLicenseDetails.getHostIDs());
					newAddedLicense.setIPAddress(oldLicenseDetails.getIPAddress());
					newAddedLicense.setIpAddresses(oldLicenseDetails.getIpAddresses());
					newAddedLicense.setMACAdd(oldLicenseDetails.getMACAdd());
					newAddedLicense.setCloudID(oldLicenseDetails.getCloudID());
					newAddedLicense.setCloudIDs(oldLicenseDetails.getCloudIDs());

					// Walks the recorded right-hand operands down to the '#' sentinel; if any
					// present one has an IP address different from the copied one, the IP becomes
					// "multiple" and the walk stops.
					String excplicitFeatureID = (String) explicitFeatureStack.peek();
					explicitFeatureStack.pop();

					while (false == ("#".equals(excplicitFeatureID))) {
						if (m_licenses.containsKey(excplicitFeatureID)) {
							String ipAddress;
							if(newAddedLicense.getIPAddress() != null)
								ipAddress = newAddedLicense.getIPAddress();
							else
								ipAddress = "";
							if ((ipAddress != null) &&
								(!ipAddress.equals(((License) m_licenses.get(excplicitFeatureID)).getIPAddress()))) {
								newAddedLicense.setIPAddress("multiple");
								break;
							}
						}
						excplicitFeatureID = (String) explicitFeatureStack.peek();
						explicitFeatureStack.pop();
					}

					newAddedLicense.setValid(oldLicenseDetails.isValid());// validation...status
					newAddedLicense.setDeviceID(oldLicenseDetails.getDeviceID());
					newAddedLicense.setDeviceIDs(oldLicenseDetails.getDeviceIDs());
					newAddedLicense.setEncryptionType(oldLicenseDetails.getEncryptionType());
					newAddedLicense.setIOStartDate(oldLicenseDetails.getIOStartDate());
					newAddedLicense.setIODuration(oldLicenseDetails.getIODuration());
					newAddedLicense.setCreatedTime(-1);
					newAddedLicense.setExtStartDate(oldLicenseDetails.getExtStartDate());
					
				    // The source's enabler licenses are copied in before the new license is stored
				    // under the left key.
				    newAddedLicense.copyEnablerLicense(oldLicenseDetails.getEnablerLicense());
					m_licenses.put(argLHS, newAddedLicense);

				} else if ((argOPT.equals("=")) || (argOPT.equals("<="))) {
					
					License existLicense = (License) m_licenses.get(argLHS);

					// An existing left license always receives the source's enabler licenses, even
					// when none of its other fields change.
					existLicense.copyEnablerLicense(oldLicenseDetails.getEnablerLicense());
					
					// Other fields are replaced only when the source expires earlier than the
					// existing license and passes the expiry check below.
					if (oldLicenseDetails.getExtExpiryDate() < existLicense
							.getExtExpiryDate()) {

						if (oldLicenseDetails.getExtExpiryDate() != 900703) { // if
																						// it's
																						// not
																						// infinity
																						// expiry
																						// date
					
							existLicense.setLTU(-1);
							existLicense.setExtExpiryDate(oldLicenseDetails.getExtExpiryDate());
							existLicense.setPasswordType(oldLicenseDetails.getPasswordType());
							existLicense.setIODaysRemaining(oldLicenseDetails.getIODaysRemaining());
							existLicense.setLockedTypeList(oldLicenseDetails.getLockedTypeList());
							existLicense.setHostID(oldLicenseDetails.getHostID());
							existLicense.setHostIDs(oldLicenseDetails.getHostIDs());
							existLicense.setIPAddress(oldLicenseDetails.getIPAddress());
							existLicense.setIpAddresses(oldLicenseDetails.getIpAddresses());
							existLicense.setMACAdd(oldLicenseDetails.getMACAdd());
							existLicense.setCloudID(oldLicenseDetails.getCloudID());
							existLicense.setCloudIDs(oldLicenseDetails.getCloudIDs());

							String excplicitFeatureID = (String) explicitFeatureStack.peek();
							explicitFeatureStack.pop();

							while (false == ("#".equals(excplicitFeatureID))) {
								if (m_licenses.containsKey(excplicitFeatureID)) {
									String ipAddress = existLicense
											.getIPAddress();
									if (!ipAddress
											.equals(((License) m_licenses
													.get(excplicitFeatureID))
													.getIPAddress())) {
										existLicense.setIPAddress("multiple");
										break;
									}
								}
								excplicitFeatureID = (String) explicitFeatureStack
										.peek();
								explicitFeatureStack.pop();
							} 
							existLicense.setDeviceID(oldLicenseDetails
									.getDeviceID());
							existLicense.setDeviceIDs(oldLicenseDetails.getDeviceIDs());
							existLicense.setEncryptionType(oldLicenseDetails
									.getEncryptionType());
							existLicense.setIOStartDate(oldLicenseDetails
									.getIOStartDate());
							existLicense.setIODuration(oldLicenseDetails
									.getIODuration());
							existLicense.setCreatedTime(-1);
							existLicense.setExtStartDate(oldLicenseDetails
									.getExtStartDate());
							m_licenses.put(argLHS, existLicense);
						}
					}
				} else if ((!m_licenses.containsKey(argLHS))
						&& (argOPT.equals("<"))) {
					// A '<' rule whose left license is absent records no overrides, so
					// removeRHSFeature deletes nothing.
					overRideRules.clear();
				}
				// One occurrence of the left key is taken out of the overrides, so
				// removeRHSFeature does not delete the target license through it.
				overRideRules.remove(argLHS);
			}
			// --------------------------- GENERATE LICENSE
		}
		else
		{
			LOG.debug("applyFeatureRules", "Feature rule is null ");
		}
		return overRideRules;
	}

	private boolean performOROperation(String argLHS, String argRHS) {
		
		boolean result = true;
		
		if (!m_licenses.containsKey(argLHS)
				&& !m_licenses.containsKey(argRHS)) {
			result = false;
		}
		
		return result; 
	}

	/**
	 * @param argLHS
	 * @param argRHS
	 * @return
	 */
	private String getOROperationResult(String argLHS, String argRHS) {
		
		if ((!m_licenses.containsKey(argLHS))
				&& (m_licenses.containsKey(argRHS))) {
			return argRHS;
		}
		
		if ((!m_licenses.containsKey(argRHS))
				&& (m_licenses.containsKey(argLHS))) {
			return argLHS;
		}
		
		if ((!m_licenses.containsKey(argLHS))
				&& (!m_licenses.containsKey(argRHS))) {
			return null;
		}

		License licenseLHS = (License) m_licenses.get(argLHS);
		License licenseRHS = (License) m_licenses.get(argRHS);

		// Example: when [1:1] expires after [2:1] and both are present, the result is "[1:1]";
		// with only [2:1] present it is "[2:1]".
		return (licenseLHS.getExtExpiryDate() > licenseRHS
				.getExtExpiryDate()) ? argLHS : argRHS;
	}

	private boolean performAndOperation(String argLHS, String argRHS) {
		
		boolean result = false;
		
		if ((m_licenses.containsKey(argRHS))
				&& (m_licenses.containsKey(argLHS))) {
			result = true;
		}
		
		return result;
	}

	/**
	 * @param argLHS
	 * @param argRHS
	 * @return
	 */
	private String getAndOperationResult(String argLHS, String argRHS) {
		
		// When exactly one key is present, the absent one is returned, so the AND term reads as
		// absent to any enclosing operator.
		if ((!m_licenses.containsKey(argLHS))
				&& (m_licenses.containsKey(argRHS))) {
			return argLHS;
		}
		
		if ((!m_licenses.containsKey(argRHS))
				&& (m_licenses.containsKey(argLHS))) {
			return argRHS;
		}
		
		if ((!m_licenses.containsKey(argRHS))
				&& (!m_licenses.containsKey(argLHS))) {
			return null;
		}

		License licenseLHS = (License) m_licenses.get(argLHS);
		License licenseRHS = (License) m_licenses.get(argRHS);

		// With both present, the earlier expiry wins, and a tie selects the left key.
		return (licenseLHS.getExtExpiryDate() > licenseRHS
				.getExtExpiryDate()) ? argRHS : argLHS;
	}

	/**
	 * @param argRHS
	 * @param argPrecedenceMap
	 * @return
	 */
	private String convertInfixToPostfixNotation(String argRHS,
			HashMap<String, Integer> argPrecedenceMap) {

		// Multiple features stack
		HashMap<String, Integer> precedenceMap = argPrecedenceMap;
		Stack<String> infixStack = new Stack<String>();
		// '#' is both the stack sentinel and the end marker added to the input, so both precedence
		// maps must contain '#' and every operator; a missing entry fails when unboxed.
		infixStack.push("#");

		StringBuilder postfix = new StringBuilder();

		String infix = argRHS + "#";
		ArrayList<String> theTokens = getTokens(infix);
		String token = theTokens.get(0);
		infix = theTokens.get(1);

		while (!token.equals("#")) {

			if (token.length() > 1) { // number or string
				postfix.append(token);
			} else { // operators

				int currentPrecedence = precedenceMap.get(token);
				boolean pushed = false;

				// Operators whose precedence is at least the incoming one are popped first; with
				// '#' ranked below the operators, A+B+C becomes AB+C+.
				do {
					int topPrecedence = precedenceMap.get(infixStack.peek());

					if (currentPrecedence > topPrecedence) {

						infixStack.push(token);
						pushed = true;
						break;
					} else {
						postfix.append(infixStack.peek());
						infixStack.pop();
					}
				} while (!infixStack.peek().equals("#"));

				if (!pushed) {
					infixStack.push(token);
				}
			}

			theTokens = getTokens(infix);
			token = theTokens.get(0);
			infix = theTokens.get(1);
		}

		while (infixStack.peek().charAt(0) != "#".charAt(0)) { // # sign doesn't
																// append to
																// final
																// postfix
			postfix.append(infixStack.peek());
			infixStack.pop();
		}

		return postfix.toString();
	}

	/**
	 * @param argInfix
	 * @return
	 */
	public ArrayList<String> getTokens(String argInfix) {
		
		ArrayList<String> tokens = new ArrayList<String>();
		String token = "";
		String temp = "";
		int index = 0;
		int tempIndex = 0;

		// Characters that are neither a bracket, a brace nor an operator, such as spaces, are
		// skipped; the input must contain one of these, or charAt runs past the end.
		while (true) {

			if (argInfix.charAt(index) == "{".charAt(0)) {
				
				// The closing brace is the first '}' in the whole string, searched from index 0,
				// and the ']' below is found the same way.
				tempIndex = argInfix.indexOf("}");
				token = argInfix.substring(index, tempIndex + 1);
				temp = argInfix.substring(tempIndex + 1);
				break;
			} else if (argInfix.charAt(index) == "[".charAt(0)) {
				
				tempIndex = argInfix.indexOf("]");
				token = argInfix.substring(index, tempIndex + 1);
				temp = argInfix.substring(tempIndex + 1);
				break;
			} else if (argInfix.charAt(index) == "+".charAt(0) || 
					   argInfix.charAt(index) == ".".charAt(0) || 
					   argInfix.charAt(index) == "#".charAt(0) || 
					   argInfix.charAt(index) == "+".charAt(0) || 
					   argInfix.charAt(index) == "-".charAt(0) || 
					   argInfix.charAt(index) == "*".charAt(0) || 
					   argInfix.charAt(index) == "/".charAt(0) || 
					   argInfix.charAt(index) == "|".charAt(0)) {

				token = argInfix.substring(index, index + 1);
				temp = argInfix.substring(index + 1);
				break;
			} else {
				index++;
			}
		}

		// Returns the token and the remaining text, e.g. "[1:2]+{5}" gives "[1:2]" and "+{5}".
		tokens.add(token);
		tokens.add(temp);
		
		return tokens;
	}

	/**
	 * @param argRHS
	 * @return
	 */
	private String getFeatureIdBumpOperand(String argRHS) {

		return getBumpOperationResults(argRHS).get(1);
	}

	public ArrayList<String> getBumpOperationResults(String argRHS) {
		
		ArrayList<String> results = new ArrayList<String>();
		
		int bumpIndex = argRHS.indexOf("^");
		int constIndex = argRHS.indexOf("{");

		// Puts the brace side first, so "[7:2.0]^{50}" and "{50}^[7:2.0]" both give "{50}" then
		// "[7:2.0]". With no '{', indexOf returns -1 and the left side is taken as the constant,
		// which is why callers check for '{' first.
		if (constIndex < bumpIndex) {
			
			results.add(argRHS.substring(0, bumpIndex).trim());
			results.add(argRHS.substring(bumpIndex + 1).trim());
		} else {
			
			results.add(argRHS.substring(bumpIndex + 1).trim());
			results.add(argRHS.substring(0, bumpIndex).trim());
		}

		return results;
	}

	/**
	 * @param argRHS
	 * @return
	 */
	private boolean performBumpOperation(String argRHS) {

		boolean isBumpOperataionOK = false;

		ArrayList<String> results = getBumpOperationResults(argRHS);
		String tempBumpConstant = (String) results.get(0);
		String tempFeature = (String) results.get(1);

		int capacity;

		if (m_licenses.containsKey(tempFeature)) {
			
			License license = (License) m_licenses.get(tempFeature);
			// Strips the braces and parses an int; the comparison uses the license capacity, not
			// its actual capacity.
			String strCapacity = tempBumpConstant.substring(1, tempBumpConstant.length() - 1);
			capacity = StringUtils.getIntegerValue(strCapacity);
			
			if (license.getCapacityLong() >= capacity) {
				isBumpOperataionOK = true;
			}
		}
		
		return isBumpOperataionOK;
	}

	/**
	 * Validator that tests whether or not a feature rule from a product definition is syntactically valid or not.
	 * 
	 * @param argOperandsAndOperatorList ArrayList<String>
	 *            containing 3 string values. [ [LHSID:FeatureVersion], operator, [RHSID:FeatureVersion] ] 
	 *            
	 * @throws RuleEngineException
	 * 
	 */

	public void validateFeatureRule(ArrayList<String> argOperandsAndOperatorList) throws RuleEngineException {

		String argLHS = (String) argOperandsAndOperatorList.get(0);
		String argOPT = (String) argOperandsAndOperatorList.get(1);
		String argRHS = (String) argOperandsAndOperatorList.get(2);

		if ((!StringUtils.isNullOrWhitespace(argLHS))
				&& (!StringUtils.isNullOrWhitespace(argOPT))
				&& (!StringUtils.isNullOrWhitespace(argRHS))) {

			if (!argOPT.equals("=") && !argOPT.equals("<") && !argOPT.equals("<=")) {
				throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
			}

			// The right side may not contain the operator text, so a '<' rule cannot have '<' on
			// its right.
			if (countDelimeters(argRHS, argOPT) > 0) {
				throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
			}			

			int delim = countDelimeters(argRHS, "[");
			
			// The right side needs at least one reference, with one ']' and one ':' for each '['.
			if ((delim == 0) || (delim != countDelimeters(argRHS, "]"))
					|| (delim != countDelimeters(argRHS, ":"))) {
				throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
			}

			if (countDelimeters(argRHS, "{") != countDelimeters(argRHS, "}")) {
				throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
			}
			// The left side must be plain references with no constants.
			if (!((countDelimeters(argLHS, "{") <= 0) && (countDelimeters(argLHS, "}") <= 0))) {
				throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
			}
			
			int lhsDelim = countDelimeters(argLHS, "[");
			
			if ((lhsDelim == 0) || (lhsDelim != countDelimeters(argLHS, "]"))
					|| (lhsDelim != countDelimeters(argLHS, ":"))) {
				throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
			}

			// A bump right side is allowed only with '=' or '<='.
			if ((countDelimeters(argRHS, "^") > 0) && (argOPT.equals("<"))) {
				throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
			}
		} else {
			throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
		}
	}

	/**
	 * @param argRHS
	 * @param argOPT
	 * @return count of number of occurrences
	 */
	private int countDelimeters(String argRHS, String argOPT) {
		
		int result = 0;
		int pos = 0;
		int fromIndex = 0;

		while (pos != -1) {
			// Counts non-overlapping matches: "<=" in "a<=b<=c" gives 2, and "<" in "<=<" gives 2.
			result += (pos = argRHS.indexOf(argOPT, fromIndex)) == -1 ? 0 : 1;
			fromIndex = pos + argOPT.length();
		}
		
		return result;
	}

	/**
	 * 
	 * @param argFeature
	 * @return argOperandsAndOperatorList (LHS, OP, RHS) Returns ArrayList having 3 string values. [ [LHSID:FeatureVersion],
	 *         operator, [RHSID:FeatureVersion] ]
	 * @throws RuleEngineException
	 */
	public ArrayList<String> getOperandsAndOperator(String argFeature) throws RuleEngineException {
		
		ArrayList<String> tokens = new ArrayList<String>();
		
		try {
			// Tokenizing for getting LHS and rest of the tokens
			StringTokenizer st = new StringTokenizer(argFeature, "]");
			String argLHS = "";
			String argOPT = "";
			String argRHS = "";

			// The left side is everything up to the first ']' with the bracket put back, so
			// "[1:1.0] = [2:1.0]" gives "[1:1.0]".
			argLHS = st.nextToken().trim() + "]";

			// The operator runs to the next bracket, or also to the next '{' when the rule has a
			// bump, so "<= {50}^[2:1.0]" yields "<=".
			if (argFeature.indexOf("^") != -1) {
				argOPT = st.nextToken("{[]").trim();
			} else {
				argOPT = st.nextToken("[]").trim();
			}

			// Switching the delimiter to '~' returns the rest of the rule up to any '~' as one
			// token, so the whole right side, operators included, comes back together; a rule with
			// nothing after the operator throws NoSuchElementException.
			argRHS = st.nextToken("~").trim(); 
			tokens.add(argLHS);
			tokens.add(argOPT);
			tokens.add(argRHS);
			
			return tokens;

		} catch (NoSuchElementException noElemExcpObj) {
			// Any missing part is reported as an invalid feature rule with code 1001.
			throw new RuleEngineException(1001,MESSAGES.getMessage("exception.invalid.feature.rule"));
		}
	}
	
	/**
	 * Finds all the explicit enabler list for the given feature
	 * @param argProductDefinition
	 * @param argFeatureID
	 * @param argFeatureVersion
	 * @return
	 * @throws RuleEngineException
	 */
	public ArrayList<String> getAllExplicitEnablerList(ProductDefinition argProductDefinition, int argFeatureID, String argFeatureVersion) throws RuleEngineException {
		
		ArrayList<String> finalListOfEnablers = new ArrayList<String>();
		// A fresh RuleEngine is used only for parsing and tokenizing, which read no license state.
		RuleEngine ruleEngine = new RuleEngine();
		
		TreeMap<Integer, String> featureRules = ProductDefinitionUtility.getFeatureRules(argProductDefinition, 0);
		int featureRulesCount = featureRules.size();		
		// Rules are read as numbers 1 to n, and every rule is parsed and validated, so one
		// malformed rule fails the whole lookup even if its left side is different.
		for (int counter = 1 ; counter <= featureRulesCount; counter ++)
		{
			ArrayList<String> tempListOfEnablers = new ArrayList<String>();
			String tempFeature = featureRules.get(counter);
			ArrayList<String> operandsAndOperatorList = ruleEngine.getOperandsAndOperator(tempFeature);
			ruleEngine.validateFeatureRule(operandsAndOperatorList);			
			String argLHS = (String) operandsAndOperatorList.get(0);
			String argOPT = (String) operandsAndOperatorList.get(1);
			String argRHS = (String) operandsAndOperatorList.get(2);
			String featureKey = getRuleKey(Integer.toString(argFeatureID), argFeatureVersion);
			// Only rules whose left side is exactly the requested key are expanded.
			if(argLHS.equals(featureKey))
			{
				// Only '=' and '<=' rules contribute enablers; '<' rules add nothing.
				if (argOPT.equals("=") || (argOPT.equals("<="))) 
				{
					if (argRHS.indexOf("^") != -1) 
					{
						if (argRHS.indexOf("{") == -1) 
						{
							throw new RuleEngineException(1001, MESSAGES.getMessage("exception.invalid.feature.rule"));
						}
						ArrayList<String> results = ruleEngine.getBumpOperationResults(argRHS);
						String bumpFeature = results.get(1);
						int tempFeatureID = Integer.parseInt(bumpFeature.substring(1, bumpFeature.indexOf(':')));
						String featureVersion = bumpFeature.substring(bumpFeature.indexOf(':')+1, bumpFeature.indexOf(']'));
						ArrayList<String> newListOfEnablers = getAllExplicitEnablerList(argProductDefinition, tempFeatureID, featureVersion);
						
						// The bump feature is resolved recursively: if it has rules of its own,
						// their enabler strings are used, otherwise the bump feature key itself is
						// the enabler.
						if(newListOfEnablers.isEmpty())
						{
							tempListOfEnablers.add(bumpFeature);
						}
						else
						{
							for(String tempString: newListOfEnablers)
							{
								if (!tempListOfEnablers.contains(tempString))
								{
									tempListOfEnablers.add(tempString);
								}
							}
						}
					}
					else
					{
						String token;
						
						// The right side is scanned in its written infix order, left to right, and
						// operator precedence is not applied here.
						String postfix = argRHS;
						int postfixLength = postfix.length();
						ArrayList<String> saveListOfEnablers = new ArrayList<String>();
						
						while (postfixLength > 0) {

							ArrayList<String> tokens = ruleEngine.getTokens(postfix);
							String tempToken = tokens.get(0);
							postfix = tokens.get(1);
							postfixLength = postfix.length();
							
							if (tempToken.length() > 1) { // number or string
								token = tempToken;
								// Each reference is split into id and version so its own enablers
								// can be looked up recursively.
								int tempFeatureID = Integer.parseInt(token.substring(1, token.indexOf(':')));
								String featureVersion = token.substring(token.indexOf(':')+1, token.indexOf("]"));
								ArrayList<String> newListOfEnablers = getAllExplicitEnablerList(argProductDefinition, tempFeatureID, featureVersion);
								
								// A reference with no rules of its own is added, with a trailing
								// comma, to every combination built so far, or starts a new one.
								if(newListOfEnablers.isEmpty())
								{
									ArrayList<String> newSaveListOfEnablers = new ArrayList<String>();
									newSaveListOfEnablers.addAll(saveListOfEnablers);
									saveListOfEnablers = new ArrayList<String>();
									
									if(!newSaveListOfEnablers.isEmpty()){
										for (String saveEnablers: newSaveListOfEnablers) {								
											String tempString = saveEnablers + token +"," ;
											saveListOfEnablers.add(tempString);
										}
									} else {
										String multiFeature = token +"," ;
										saveListOfEnablers.add(multiFeature);
									}
								} 
								else 
								{
									// A reference that is itself enabled by other combinations
									// either starts the list or multiplies it, joining every saved
									// combination with each of its own.
									if(saveListOfEnablers.isEmpty() && !newListOfEnablers.isEmpty()){
										
										for (String newEnabler: newListOfEnablers) {
											saveListOfEnablers.add(newEnabler);
										}
									} else if(!saveListOfEnablers.isEmpty() && !newListOfEnablers.isEmpty()){
										ArrayList<String> newSaveListOfEnablers = new ArrayList<String>();
										newSaveListOfEnablers.addAll(saveListOfEnablers);
										saveListOfEnablers = new ArrayList<String>();
										for (String saveEnablers: newSaveListOfEnablers) {
											for (String newEnabler: newListOfEnablers) {
												String tempString = saveEnablers + newEnabler;
												saveListOfEnablers.add(tempString);
											}
										}
									}
								}												
							} else {

								token = tempToken;

								// '.' closes the current AND combination: its strings are added to
								// the result without duplicates and a new one starts. E.g.
								// "[2:1]+[3:1].[4:1]" with no deeper rules gives "[2:1],[3:1]" and
								// "[4:1]".
								if (token.charAt(0) == '.') {
									int size = saveListOfEnablers.size();
									if (size > 0) 
									{
										for (String tempString : saveListOfEnablers) 
										{
											if (!tempListOfEnablers.contains(tempString))
											{
												tempListOfEnablers.add(tempString);
											}
										}																			
									}
									saveListOfEnablers = new ArrayList<String>();
								}
							}
						}

						// The last combination has no '.' after it, so it is added here.
						for (String tempString : saveListOfEnablers) {
							
							if (!tempListOfEnablers.contains(tempString)) {
								tempListOfEnablers.add(tempString);
							}
						}
					}
				}
				
			 	if (argOPT.equals("<=")) 
			 	{
				}			 		
			 	else if (argOPT.equals("<")) 
			 	{
				}
				
				for (String tempString : tempListOfEnablers)
				{
					if(!finalListOfEnablers.contains(tempString))
					{
						String enablerString = null;
						// The trailing comma is trimmed, leaving comma-separated keys, so
						// "[2:1],[3:1]," becomes "[2:1],[3:1]".
						if (tempString.endsWith(",")) {
							enablerString = tempString.substring(0, tempString.length() - 1);
						} else {
							enablerString = tempString.substring(0, tempString.length());
						}
						finalListOfEnablers.add(enablerString);
					}
				}
			}
		}		

		return finalListOfEnablers;
	}
	
}
