/*
 * Acts as the JAXB registry for this package: it builds empty instances of the bound types and
 * their nested types, and wraps values in JAXBElement objects for elements declared with
 * @XmlElementDecl. Root-level wrappers use global element names in the empty namespace, while the
 * featureId and version wrappers apply only inside a DependencyGroup. The QName constants are
 * created once and shared by every wrapper built.
 */
package com.hp.autopassj.ls.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Marks the class so a JAXB context built for this package finds its factory methods and element
 * declarations.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _FeatureUsageDetails_QNAME= new QName("", "FeatureUsageDetails");
	private final static QName _ProductList_QNAME= new QName("", "productList");
	private final static QName _FeatureDetail_QNAME= new QName("", "FeatureDetail");
	private final static QName _FeatureUsageDetail_QNAME= new QName("", "FeatureUsageDetail");
	private final static QName _ProductFeature_QNAME= new QName("", "ProductFeature");
	/**
	 * Local names for elements that exist only within DependencyGroup; the same names elsewhere
	 * are not covered by these declarations.
	 */
	private final static QName _DependencyGroupFeatureId_QNAME= new QName("", "featureId");
	private final static QName _DependencyGroupVersion_QNAME= new QName("", "version");

	/**
	 * Holds no state; JAXB creates the registry through this public no-argument constructor.
	 */
	public ObjectFactory() {
	}

	/**
	 * Each no-argument create method returns a new, empty instance; nothing is cached or shared
	 * between calls.
	 */
	public Product createProduct() {
		return new Product();
	}

	public FeatureUsage createFeatureUsage() {
		return new FeatureUsage();
	}

	public FeatureInfo createFeatureInfo() {
		return new FeatureInfo();
	}

	public License createLicense() {
		return new License();
	}

	/**
	 * Nested types are built by their qualified name, e.g. License.Constraints.HostList.Host; the
	 * outer object is not created or linked, so callers attach the result themselves.
	 */
	public License.Constraints createLicenseConstraints() {
		return new License.Constraints();
	}

	public License.Constraints.HostList createLicenseConstraintsHostList() {
		return new License.Constraints.HostList();
	}

	public License.Constraints.LockList createLicenseConstraintsLockList() {
		return new License.Constraints.LockList();
	}

	public License.Constraints.LocationList createLicenseConstraintsLocationList() {
		return new License.Constraints.LocationList();
	}

	public LockList createLockList() {
		return new LockList();
	}

	public MachineDetailsType createMachineDetailsType() {
		return new MachineDetailsType();
	}

	public ProductFeature createProductFeature() {
		return new ProductFeature();
	}

	/**
	 * Overloaded with the one-argument createFeatureUsageDetails below: this one makes a bare
	 * object, the other wraps an existing one as a root element.
	 */
	public FeatureUsageDetails createFeatureUsageDetails() {
		return new FeatureUsageDetails();
	}

	public ProductList createProductList() {
		return new ProductList();
	}

	public FeatureDetail createFeatureDetail() {
		return new FeatureDetail();
	}

	public FeatureUsageDetail createFeatureUsageDetail() {
		return new FeatureUsageDetail();
	}

	public AttributeType createAttributeType() {
		return new AttributeType();
	}

	public LicenseList createLicenseList() {
		return new LicenseList();
	}

	public LicenseUsageType createLicenseUsageType() {
		return new LicenseUsageType();
	}

	public CustomAttributeList createCustomAttributeList() {
		return new CustomAttributeList();
	}

	public LicenseUsageList createLicenseUsageList() {
		return new LicenseUsageList();
	}

	public FeatureReport createFeatureReport() {
		return new FeatureReport();
	}

	public ClientInfo createClientInfo() {
		return new ClientInfo();
	}

	public ExecutedByInfo createExecutedByInfo() {
		return new ExecutedByInfo();
	}

	public DependencyGroup createDependencyGroup() {
		return new DependencyGroup();
	}

	public DependencyGroupList createDependencyGroupList() {
		return new DependencyGroupList();
	}

	public ProductVersionDetailsType createProductVersionDetailsType() {
		return new ProductVersionDetailsType();
	}

	public FeatureType createFeatureType() {
		return new FeatureType();
	}

	public Product.ProductFeatureList createProductProductFeatureList() {
		return new Product.ProductFeatureList();
	}

	public Product.AttributeList createProductAttributeList() {
		return new Product.AttributeList();
	}

	public FeatureUsage.ReportList createFeatureUsageReportList() {
		return new FeatureUsage.ReportList();
	}

	public FeatureUsage.AttributeList createFeatureUsageAttributeList() {
		return new FeatureUsage.AttributeList();
	}

	public FeatureInfo.AttributeList createFeatureInfoAttributeList() {
		return new FeatureInfo.AttributeList();
	}

	public License.LicenseStatus createLicenseLicenseStatus() {
		return new License.LicenseStatus();
	}

	public License.Origin createLicenseOrigin() {
		return new License.Origin();
	}

	public License.Feature createLicenseFeature() {
		return new License.Feature();
	}

	public License.AttributeList createLicenseAttributeList() {
		return new License.AttributeList();
	}

	public License.Constraints.Overrides createLicenseConstraintsOverrides() {
		return new License.Constraints.Overrides();
	}

	public License.Constraints.DependsOn createLicenseConstraintsDependsOn() {
		return new License.Constraints.DependsOn();
	}

	public License.Constraints.SupportedOSList createLicenseConstraintsSupportedOSList() {
		return new License.Constraints.SupportedOSList();
	}

	public License.Constraints.HostList.Host createLicenseConstraintsHostListHost() {
		return new License.Constraints.HostList.Host();
	}

	public License.Constraints.LockList.Lock createLicenseConstraintsLockListLock() {
		return new License.Constraints.LockList.Lock();
	}

	public License.Constraints.LocationList.Location createLicenseConstraintsLocationListLocation() {
		return new License.Constraints.LocationList.Location();
	}

	public LockList.Lock createLockListLock() {
		return new LockList.Lock();
	}

	public MachineDetailsType.IpAddressList createMachineDetailsTypeIpAddressList() {
		return new MachineDetailsType.IpAddressList();
	}

	public ProductFeature.LicensedFeatureList createProductFeatureLicensedFeatureList() {
		return new ProductFeature.LicensedFeatureList();
	}

	/**
	 * Wraps the value as a global FeatureUsageDetails element; the null scope means it is valid at
	 * document level rather than inside one particular type.
	 */
	@XmlElementDecl(namespace = "", name = "FeatureUsageDetails")
	public JAXBElement<FeatureUsageDetails> createFeatureUsageDetails(FeatureUsageDetails value) {
		// Arguments are the element name, the declared type, the scope (null for global) and the
		// value.
		return new JAXBElement<FeatureUsageDetails>(_FeatureUsageDetails_QNAME, FeatureUsageDetails.class, null, value);
	}

	/**
	 * Uses the lower-case local name productList, unlike the other root elements; marshalled
	 * output uses exactly this spelling.
	 */
	@XmlElementDecl(namespace = "", name = "productList")
	public JAXBElement<ProductList> createProductList(ProductList value) {
		return new JAXBElement<ProductList>(_ProductList_QNAME, ProductList.class, null, value);
	}

	@XmlElementDecl(namespace = "", name = "FeatureDetail")
	public JAXBElement<FeatureDetail> createFeatureDetail(FeatureDetail value) {
		return new JAXBElement<FeatureDetail>(_FeatureDetail_QNAME, FeatureDetail.class, null, value);
	}

	@XmlElementDecl(namespace = "", name = "FeatureUsageDetail")
	public JAXBElement<FeatureUsageDetail> createFeatureUsageDetail(FeatureUsageDetail value) {
		return new JAXBElement<FeatureUsageDetail>(_FeatureUsageDetail_QNAME, FeatureUsageDetail.class, null, value);
	}

	@XmlElementDecl(namespace = "", name = "ProductFeature")
	public JAXBElement<ProductFeature> createProductFeature(ProductFeature value) {
		return new JAXBElement<ProductFeature>(_ProductFeature_QNAME, ProductFeature.class, null, value);
	}

	/**
	 * Scoped to DependencyGroup, so this declaration only applies to featureId elements inside a
	 * DependencyGroup; the value is plain text.
	 */
	@XmlElementDecl(namespace = "", name = "featureId", scope = DependencyGroup.class)
	public JAXBElement<String> createDependencyGroupFeatureId(String value) {
		// Passing DependencyGroup.class as the scope argument matches the annotation's scope; a
		// null scope here would mark the element as global instead.
		return new JAXBElement<String>(_DependencyGroupFeatureId_QNAME, String.class, DependencyGroup.class, value);
	}

	/**
	 * Same scoping as featureId, for the version element.
	 */
	@XmlElementDecl(namespace = "", name = "version", scope = DependencyGroup.class)
	public JAXBElement<String> createDependencyGroupVersion(String value) {
		return new JAXBElement<String>(_DependencyGroupVersion_QNAME, String.class, DependencyGroup.class, value);
	}

}
