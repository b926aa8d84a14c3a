package com.hp.autopassj.core.license.concurrent;

import com.hp.autopassj.core.Result;

import java.util.List;

/**
 * Outcome of a commuter check out: the result of each feature, the description given and the
 * check out id the server returned (null when no result carries one).
 */
public class CheckOutBean {

	private List<Result> m_results;
	private String m_checkOutDescription;
	/**
	 * Stays null when no result carries a check out id, so a non-null value means the server
	 * returned one.
	 */
	private String m_checkOutId;

	public List<Result> getResults() {
		return m_results;
	}

	public void setResults(List<Result> argResults) {
		m_results = argResults;
	}

	public String getCheckOutDescription() {
		return m_checkOutDescription;
	}

	public void setCheckOutDescription(String argCheckOutDescription) {
		m_checkOutDescription = argCheckOutDescription;
	}

	public String getCheckOutId() {
		return m_checkOutId;
	}

	public void setCheckOutId(String argCheckOutId) {
		m_checkOutId = argCheckOutId;
	}
}
