package com.hp.autopassj.core.ls.web.service.bean;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;


/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.autopassj.core.ls.web.service.bean package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every QName uses the empty namespace, so these root elements are unqualified. They must
     * match the names in the XmlElementDecl annotations below.
     */
    private final static QName _LmsLockRequest_QNAME = new QName("", "LmsLockRequest");
    private final static QName _LmsLockResponse_QNAME = new QName("", "LmsLockResponse");
    private final static QName _LicenseManagementServiceResponse_QNAME = new QName("", "LicenseManagementServiceResponse");
    private final static QName _RemoveLicenseRequest_QNAME = new QName("", "RemoveLicenseRequest");
    private final static QName _ReportLicenseRequest_QNAME = new QName("", "ReportLicenseRequest");
    private final static QName _ReportLicenseResponse_QNAME = new QName("", "ReportLicenseResponse");
    /**
     * The constants are shared static immutable QNames, safe to reuse across threads.
     */
    private final static QName _LicenseListResponse_QNAME = new QName("", "LicenseListResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.autopassj.core.ls.web.service.bean
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ReservationPoolResult }
     * 
     */
    public ReservationPoolResult createReservationPoolResult() {
        // Each create method returns a new, empty instance. List properties start null and are
        // created on first getter access.
        return new ReservationPoolResult();
    }

    /**
     * Create an instance of {@link RemoveLicenseInfoType }
     * 
     */
    public RemoveLicenseInfoType createRemoveLicenseInfoType() {
        return new RemoveLicenseInfoType();
    }

    /**
     * Create an instance of {@link LicenseInfoType }
     * 
     */
    public LicenseInfoType createLicenseInfoType() {
        return new LicenseInfoType();
    }

    /**
     * Create an instance of {@link Members }
     * 
     */
    public Members createMembers() {
        return new Members();
    }

    /**
     * Create an instance of {@link ClientConfiguration }
     * 
     */
    public ClientConfiguration createClientConfiguration() {
        return new ClientConfiguration();
    }

    /**
     * Create an instance of {@link LicenseManagementServiceResponse }
     * 
     */
    public LicenseManagementServiceResponse createLicenseManagementServiceResponse() {
        return new LicenseManagementServiceResponse();
    }

    /**
     * Create an instance of {@link LmsLockRequest }
     * 
     */
    public LmsLockRequest createLmsLockRequest() {
        return new LmsLockRequest();
    }

    /**
     * Create an instance of {@link LmsLockResponse }
     * 
     */
    public LmsLockResponse createLmsLockResponse() {
        return new LmsLockResponse();
    }

    /**
     * Create an instance of {@link LicenseListResponse }
     * 
     */
    public LicenseListResponse createLicenseListResponse() {
        return new LicenseListResponse();
    }

    /**
     * Create an instance of {@link ProductConfiguration }
     * 
     */
    public ProductConfiguration createProductConfiguration() {
        return new ProductConfiguration();
    }

    /**
     * Create an instance of {@link Feature }
     * 
     */
    public Feature createFeature() {
        return new Feature();
    }

    /**
     * Create an instance of {@link ErrorDetail }
     * 
     */
    public ErrorDetail createErrorDetail() {
        return new ErrorDetail();
    }

    /**
     * Create an instance of {@link ProductProperties }
     * 
     */
    public ProductProperties createProductProperties() {
        return new ProductProperties();
    }

    /**
     * Create an instance of {@link RemoveLicenseRequest }
     * 
     */
    public RemoveLicenseRequest createRemoveLicenseRequest() {
        return new RemoveLicenseRequest();
    }

    /**
     * Create an instance of {@link ReportLicenseRequest }
     * 
     */
    public ReportLicenseRequest createReportLicenseRequest() {
        return new ReportLicenseRequest();
    }

    /**
     * Create an instance of {@link ReportLicenseResponse }
     * 
     */
    public ReportLicenseResponse createReportLicenseResponse() {
        return new ReportLicenseResponse();
    }

    /**
     * Create an instance of {@link ReservationPool }
     * 
     */
    public ReservationPool createReservationPool() {
        return new ReservationPool();
    }

    /**
     * Create an instance of {@link ReservationPoolResult.Summary }
     * 
     */
    public ReservationPoolResult.Summary createReservationPoolResultSummary() {
        // Nested static types get their own factory methods, named after the outer class followed
        // by the inner class.
        return new ReservationPoolResult.Summary();
    }

    /**
     * Create an instance of {@link ReservationPoolResult.ErrorList }
     * 
     */
    public ReservationPoolResult.ErrorList createReservationPoolResultErrorList() {
        return new ReservationPoolResult.ErrorList();
    }

    /**
     * Create an instance of {@link ProductFeaturePeakUsage }
     * 
     */
    public ProductFeaturePeakUsage createProductFeaturePeakUsage() {
        return new ProductFeaturePeakUsage();
    }

    /**
     * Create an instance of {@link FeatureUsageType }
     * 
     */
    public FeatureUsageType createFeatureUsageType() {
        return new FeatureUsageType();
    }

    /**
     * Create an instance of {@link FeatureType }
     * 
     */
    public FeatureType createFeatureType() {
        return new FeatureType();
    }

    /**
     * Create an instance of {@link AttributeType }
     * 
     */
    public AttributeType createAttributeType() {
        return new AttributeType();
    }

    /**
     * Create an instance of {@link CapacityUsageType }
     * 
     */
    public CapacityUsageType createCapacityUsageType() {
        return new CapacityUsageType();
    }

    /**
     * Create an instance of {@link CheckoutsUsageType }
     * 
     */
    public CheckoutsUsageType createCheckoutsUsageType() {
        return new CheckoutsUsageType();
    }

    /**
     * Create an instance of {@link ApplicationUsage }
     * 
     */
    public ApplicationUsage createApplicationUsage() {
        return new ApplicationUsage();
    }

    /**
     * Create an instance of {@link ProductDetailsType }
     * 
     */
    public ProductDetailsType createProductDetailsType() {
        return new ProductDetailsType();
    }

    /**
     * Create an instance of {@link ClientPropertyListType }
     * 
     */
    public ClientPropertyListType createClientPropertyListType() {
        return new ClientPropertyListType();
    }

    /**
     * Create an instance of {@link ClientPropertyType }
     * 
     */
    public ClientPropertyType createClientPropertyType() {
        return new ClientPropertyType();
    }

    /**
     * Create an instance of {@link LockValues }
     * 
     */
    public LockValues createLockValues() {
        return new LockValues();
    }

    /**
     * Create an instance of {@link LockDetailType }
     * 
     */
    public LockDetailType createLockDetailType() {
        return new LockDetailType();
    }

    /**
     * Create an instance of {@link LicenseServiceStatusType }
     * 
     */
    public LicenseServiceStatusType createLicenseServiceStatusType() {
        return new LicenseServiceStatusType();
    }

    /**
     * Create an instance of {@link LicenseServiceOperationType }
     * 
     */
    public LicenseServiceOperationType createLicenseServiceOperationType() {
        return new LicenseServiceOperationType();
    }

    /**
     * Create an instance of {@link Pagenation }
     * 
     */
    public Pagenation createPagenation() {
        return new Pagenation();
    }

    /**
     * Create an instance of {@link LmsClientInfoRequest }
     * 
     */
    public LmsClientInfoRequest createLmsClientInfoRequest() {
        // LmsClientInfoRequest and LmsClientInfoResponse carry @XmlRootElement, so they can be
        // marshalled directly without a JAXBElement wrapper.
        return new LmsClientInfoRequest();
    }

    /**
     * Create an instance of {@link LmsClientInfoResponse }
     * 
     */
    public LmsClientInfoResponse createLmsClientInfoResponse() {
        return new LmsClientInfoResponse();
    }

    /**
     * Create an instance of {@link LmsClientInfoList }
     * 
     */
    public LmsClientInfoList createLmsClientInfoList() {
        return new LmsClientInfoList();
    }

    /**
     * Create an instance of {@link LmsClientInfo }
     * 
     */
    public LmsClientInfo createLmsClientInfo() {
        return new LmsClientInfo();
    }

    /**
     * Create an instance of {@link PoolFeatureUsage }
     * 
     */
    public PoolFeatureUsage createPoolFeatureUsage() {
        return new PoolFeatureUsage();
    }

    /**
     * Create an instance of {@link FeatureUsageDetails }
     * 
     */
    public FeatureUsageDetails createFeatureUsageDetails() {
        return new FeatureUsageDetails();
    }

    /**
     * Create an instance of {@link PoolUsageType }
     * 
     */
    public PoolUsageType createPoolUsageType() {
        return new PoolUsageType();
    }

    /**
     * Create an instance of {@link PoolFeatureDetailsType }
     * 
     */
    public PoolFeatureDetailsType createPoolFeatureDetailsType() {
        return new PoolFeatureDetailsType();
    }

    /**
     * Create an instance of {@link PaginationType }
     * 
     */
    public PaginationType createPaginationType() {
        return new PaginationType();
    }

    /**
     * Create an instance of {@link PropertyType }
     * 
     */
    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    /**
     * Create an instance of {@link PropertyListType }
     * 
     */
    public PropertyListType createPropertyListType() {
        return new PropertyListType();
    }

    /**
     * Create an instance of {@link LicenseType }
     * 
     */
    public LicenseType createLicenseType() {
        return new LicenseType();
    }

    /**
     * Create an instance of {@link LicenseKeyType }
     * 
     */
    public LicenseKeyType createLicenseKeyType() {
        return new LicenseKeyType();
    }

    /**
     * Create an instance of {@link LicenseListType }
     * 
     */
    public LicenseListType createLicenseListType() {
        return new LicenseListType();
    }

    /**
     * Create an instance of {@link RemoveLicenseInfoType.LicenseIDList }
     * 
     */
    public RemoveLicenseInfoType.LicenseIDList createRemoveLicenseInfoTypeLicenseIDList() {
        return new RemoveLicenseInfoType.LicenseIDList();
    }

    /**
     * Create an instance of {@link LicenseInfoType.LicenseString }
     * 
     */
    public LicenseInfoType.LicenseString createLicenseInfoTypeLicenseString() {
        return new LicenseInfoType.LicenseString();
    }

    /**
     * Create an instance of {@link Members.UserNameList }
     * 
     */
    public Members.UserNameList createMembersUserNameList() {
        // Members' list holders have to be created and set on Members separately; Members does not
        // create them itself.
        return new Members.UserNameList();
    }

    /**
     * Create an instance of {@link Members.IpAddressList }
     * 
     */
    public Members.IpAddressList createMembersIpAddressList() {
        return new Members.IpAddressList();
    }

    /**
     * Create an instance of {@link Members.HostList }
     * 
     */
    public Members.HostList createMembersHostList() {
        return new Members.HostList();
    }

    /**
     * Create an instance of {@link Members.ClientIDList }
     * 
     */
    public Members.ClientIDList createMembersClientIDList() {
        return new Members.ClientIDList();
    }

    /**
     * Create an instance of {@link ClientConfiguration.Entry }
     * 
     */
    public ClientConfiguration.Entry createClientConfigurationEntry() {
        return new ClientConfiguration.Entry();
    }

    /**
     * Create an instance of {@link LicenseManagementServiceResponse.ErrorList }
     * 
     */
    public LicenseManagementServiceResponse.ErrorList createLicenseManagementServiceResponseErrorList() {
        return new LicenseManagementServiceResponse.ErrorList();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LmsLockRequest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "LmsLockRequest")
    public JAXBElement<LmsLockRequest> createLmsLockRequest(LmsLockRequest value) {
        // A scope of null makes this a global element declaration. The value is wrapped as given,
        // so a null value gives an element with nil content.
        return new JAXBElement<LmsLockRequest>(_LmsLockRequest_QNAME, LmsLockRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LmsLockResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "LmsLockResponse")
    public JAXBElement<LmsLockResponse> createLmsLockResponse(LmsLockResponse value) {
        // The JAXBElement pairs the QName with the declared type, so the object marshals as a root
        // element even though the class itself lacks @XmlRootElement.
        return new JAXBElement<LmsLockResponse>(_LmsLockResponse_QNAME, LmsLockResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LicenseListResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "LicenseListResponse")
    public JAXBElement<LicenseListResponse> createLicenseListResponse(LicenseListResponse value) {
        // The element name LicenseListResponse must stay identical to the name in the
        // @XmlElementDecl annotation above it, or lookup during unmarshalling fails.
        return new JAXBElement<LicenseListResponse>(_LicenseListResponse_QNAME, LicenseListResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LicenseManagementServiceResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "LicenseManagementServiceResponse")
    public JAXBElement<LicenseManagementServiceResponse> createLicenseManagementServiceResponse(LicenseManagementServiceResponse value) {
        // Same pattern: the QName constant and the annotation name must change together.
        return new JAXBElement<LicenseManagementServiceResponse>(_LicenseManagementServiceResponse_QNAME, LicenseManagementServiceResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemoveLicenseRequest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "RemoveLicenseRequest")
    public JAXBElement<RemoveLicenseRequest> createRemoveLicenseRequest(RemoveLicenseRequest value) {
        // Wrapping does not copy or validate the request; later changes to the value are visible
        // through this element.
        return new JAXBElement<RemoveLicenseRequest>(_RemoveLicenseRequest_QNAME, RemoveLicenseRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReportLicenseRequest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ReportLicenseRequest")
    public JAXBElement<ReportLicenseRequest> createReportLicenseRequest(ReportLicenseRequest value) {
        // Changing the empty namespace here and in the annotation would qualify the element and
        // break existing unqualified documents.
        return new JAXBElement<ReportLicenseRequest>(_ReportLicenseRequest_QNAME, ReportLicenseRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReportLicenseResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ReportLicenseResponse")
    public JAXBElement<ReportLicenseResponse> createReportLicenseResponse(ReportLicenseResponse value) {
        // The wrapped response is marshalled under the name ReportLicenseResponse, whatever the
        // object's own annotations say.
        return new JAXBElement<ReportLicenseResponse>(_ReportLicenseResponse_QNAME, ReportLicenseResponse.class, null, value);
    }

}
