package com.hp.autopassj.common.interfaces;

import java.util.List;

/**
 * <p>Description:</p>
 * This interface describes one group of features of a check out request; the features of a
 * group are checked out together.
 */
public interface Groups {

	/**
	 * This method is used to get the features of the group.
	 *
	 * @return List of FeatureData
	 */
	public List<FeatureData> getFeatures();

	/**
	 * This method is used to set the features of the group.
	 *
	 * @param features
	 * @return void
	 */
	public void setFeatures(List<FeatureData> features);
}
