/*
 * Holds one license record for XML binding: a License plus its ID, checksum, installation and
 * state-change times, and a state string. With access type NONE only the annotated fields are
 * marshalled, so the state lives only in memory. The ID is taken from the license's creation time
 * when the bean is built, and later setLicense calls do not update it.
 */
package com.hp.autopassj.core.license.subscription;

import com.hp.autopassj.core.license.License;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "LicenseBean")
@XmlAccessorType(XmlAccessType.NONE)
public class LicenseBean {

	public static enum Status {
		Active, Inactive, Deleted
	};

	@XmlAttribute(name = "LicenceID")
	private long LicenceID;

	@XmlElement(name = "license")
	License license = new License();

	@XmlElement(name = "Checksum")
	private long Checksum;

	@XmlElement(name = "InstallationDate")
	private long InstallationDate;

	@XmlElement(name = "StateChangeDate")
	private long StateChangeDate;

	// status will take only one of the above three values
	private String m_State = Status.Inactive.toString();;

	public LicenseBean() {
		super();
		// The license field initializer has already run, so this reads the new License created
		// above.
		this.LicenceID = license.getCreatedTime();
	}

	// copies the license and its dates; the state is not copied
	public LicenseBean(LicenseBean lb) {
		super();
		// The ID is re-derived from the source license rather than read from lb's LicenceID, and
		// the License object itself is shared by reference.
		this.LicenceID = lb.license.getCreatedTime();
		this.license = lb.license;
		this.Checksum = lb.getChecksum();
		this.InstallationDate = lb.getInstallationDate();
		this.StateChangeDate = lb.getStateChangeDate();
	}

	public long getLicenseID() {
		return LicenceID;
	}

	public void setLicenseID(long argLicenseID) {
		LicenceID = argLicenseID;
	}

	public License getLicense() {
		return license;
	}

	public void setLicense(License argLic) {
		license = argLic;
	}

	public long getChecksum() {
		return Checksum;
	}

	public void setChecksum(long argChecksum) {
		this.Checksum = argChecksum;
	}

	public long getInstallationDate() {
		return InstallationDate;
	}

	public void setInstallationDate(long argInstallationDate) {
		InstallationDate = argInstallationDate;
	}

	public long getStateChangeDate() {
		return StateChangeDate;
	}

	public void setStateChangeDate(long argStateChangeDate) {
		StateChangeDate = argStateChangeDate;
	}

	public String getState() {
		return m_State;
	}

	public void setState(String argState) {
		m_State = argState;
	}

}
