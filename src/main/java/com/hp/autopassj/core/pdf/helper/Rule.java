package com.hp.autopassj.core.pdf.helper;

/**
 * One entry of a rule table: a count used as the ordering key plus a feature rule and a capacity
 * rule string.
 */
public class Rule {

	private int m_ruleCount;
	private String m_featureRule;
	private String m_capacityRule;

	/**
	 * @return the ruleCount
	 */
	public int getRuleCount() {
		return m_ruleCount;
	}

	/**
	 * @param ruleCount
	 *            the ruleCount to set
	 */
	public void setRuleCount(int ruleCount) {
		this.m_ruleCount = ruleCount;
	}

	/**
	 * @return the featureRule
	 */
	public String getFeatureRule() {
		return m_featureRule;
	}

	/**
	 * @param featureRule
	 *            the featureRule to set
	 */
	public void setFeatureRule(String featureRule) {
		this.m_featureRule = featureRule;
	}

	/**
	 * @return the capacityRule
	 */
	public String getCapacityRule() {
		return m_capacityRule;
	}

	/**
	 * @param capacityRule
	 *            the capacityRule to set
	 */
	public void setCapacityRule(String capacityRule) {
		this.m_capacityRule = capacityRule;
	}

	@Override
	public String toString() {
		// Throws NullPointerException if the feature rule is unset; the two rules are joined with
		// no separator.
		return new StringBuilder(m_featureRule).append(m_capacityRule).toString();
	}
}
