package com.hp.autopassj.core.license.concurrent;

import com.hp.autopassj.core.Result;

import java.io.File;
import java.util.List;

/**
 * Outcome of a commuter check out for another client: the file written with the licenses, the
 * unique id and description of the check out, and the results of the features refused.
 */
public class RemoteCommuterCheckOutBean {

	private File m_checkOutfile;
	private String m_uniqueId;
	private String m_description;
	/**
	 * Holds only the results of the features refused. Licenses checked out go to the file, not
	 * here.
	 */
	private List<Result> m_errorResults;

	public File getCheckOutfile() {
		return m_checkOutfile;
	}

	public void setCheckOutfile(File argCheckOutfile) {
		m_checkOutfile = argCheckOutfile;
	}

	public String getUniqueId() {
		return m_uniqueId;
	}

	public void setUniqueId(String argUniqueId) {
		m_uniqueId = argUniqueId;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String argDescription) {
		m_description = argDescription;
	}

	public List<Result> getErrorResults() {
		return m_errorResults;
	}

	public void setErrorResults(List<Result> argErrorResults) {
		m_errorResults = argErrorResults;
	}
}
