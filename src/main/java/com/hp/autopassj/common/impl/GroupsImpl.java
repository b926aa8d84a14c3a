package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.FeatureData;
import com.hp.autopassj.common.interfaces.Groups;

import java.util.List;

/**
 * Holds the features of one check out group; the list is the caller's own, not a copy.
 */
public class GroupsImpl implements Groups {

	/**
	 * Null until setFeatures runs. getFeatures returns the very list that was set.
	 */
	private List<FeatureData> m_features=null;

	@Override
	public List<FeatureData> getFeatures() {
		return m_features;
	}
	@Override
	public void setFeatures(List<FeatureData> argFeatures) {
		m_features=argFeatures;
	}
}
