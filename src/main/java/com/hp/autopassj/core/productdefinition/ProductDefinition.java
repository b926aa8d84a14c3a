/*
 * Builds a caller-facing snapshot of one product definition held in ProductDefinitionStore, chosen
 * by a context string. The constructor copies the scalar fields once and sorts the definition's
 * features into two FeatureInfo lists, explicit and implicit. After construction nothing reads the
 * store again, so later changes to the stored definition are not reflected here.
 */
package com.hp.autopassj.core.productdefinition;

import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.pdf.helper.Feature;

import java.util.ArrayList;
import java.util.List;

public class ProductDefinition {

    /**
     * Filled only by the constructor with explicit features other than ID 11111.
     */
    private ArrayList<FeatureInfo> ExplicitFeatures = new ArrayList<>();
    /**
     * Filled only by the constructor with non-explicit features that are reportable;
     * non-reportable implicit features are dropped entirely.
     */
    private ArrayList<FeatureInfo> ImplicitFeatures = new ArrayList<>();

    private String m_productCode;
    private String m_productDescription;
    private String m_productCurrentVersion;
    private String m_productFamily;
    private String m_productFamilyVersion;
    private List<String> m_questionIds;

    /**
     * This is the unique identifier of the product definition.
     */

    private String m_uniqueProductIdentifier;

    /**
     * Holds information on how reservation should be performed.
     */
    private int m_reservationConfiguration;

    /**
     * Whether implicit operations are allowed for the product
     */
    private boolean m_implicitOperationsAllowed;

    private String m_reportTemplateId;

    /**
     * Instantiates a new product definition.
     *
     * @param argProductDefinitionContext the product definition context
     */
    public ProductDefinition(String argProductDefinitionContext) {
        // The fully qualified name is needed because the store returns the pdf-package
        // ProductDefinition, a different class with the same simple name as this one.
        com.hp.autopassj.core.pdf.ProductDefinition pdef = ProductDefinitionStore.getInstance().getProductDefinition(argProductDefinitionContext);
        // Holds every feature of the definition, explicit and implicit alike, despite the name;
        // the loop below splits them.
        List<Feature> AllExpFeatures = pdef.getFeatures();

        this.m_productCode = pdef.getProductCode();
        this.m_productDescription = pdef.getProductDescription();
        this.m_productCurrentVersion = pdef.getProductVersion();
        this.m_productFamily = pdef.getProductFamily();
        this.m_productFamilyVersion = pdef.getProductFamilyVersion();
        this.m_questionIds = pdef.getQuestionIds();
        this.m_uniqueProductIdentifier = pdef.getUniqueProductIdentifier();
        this.m_reservationConfiguration = pdef.getReservationConfiguration();
        this.m_implicitOperationsAllowed = pdef.isImplicitOperationsAllowed();
        this.m_reportTemplateId = pdef.getReportTemplateId();

        for (final Feature fea : AllExpFeatures) {
            if (fea.isExplicit()) {
                // feature 11111 is not exposed as an explicit feature
                if (fea.getFeatureID() != 11111) {
                    // The license model number becomes the FEATURE_TYPE index, so a license model
                    // of 2 yields CONSUMABLE, and a value outside 0 to 7 makes this constructor
                    // throw.
                    final FeatureInfo f = new FeatureInfo(fea.getFeatureID(), fea.getFeatureVersion(), fea.getFeatureDescription(),
                            fea.getLicenseModel());
                    ExplicitFeatures.add(f);
                }
            }
            else {
                if (fea.isReportable()) {
                    final FeatureInfo f = new FeatureInfo(fea.getFeatureID(), fea.getFeatureVersion(), fea.getFeatureDescription(),
                            fea.getLicenseModel());
                    this.ImplicitFeatures.add(f);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes entries changes what
     * every later caller sees.
     */
    public ArrayList<FeatureInfo> getAllExplicitFeatureInfo() {
        return this.ExplicitFeatures;
    }

    /**
     * Returns the internal list itself, so changes made by a caller are shared with this object.
     */
    public ArrayList<FeatureInfo> getAllImplicitFeatureInfo() {
        return this.ImplicitFeatures;
    }

    public String getProductCode() {

        return this.m_productCode;

    }

    public String getProductDescription() {

        return this.m_productDescription;
    }

    public String getProductCurrentVersion() {

        return this.m_productCurrentVersion;
    }

    public String getProductFamily() {
        return this.m_productFamily;
    }

    public String getProductFamilyVersion() {
        return this.m_productFamilyVersion;
    }

    public List<String> getQuestionIds() {
        return this.m_questionIds;
    }

    public String getUniqueProductIdentifier() {
        return this.m_uniqueProductIdentifier;
    }

    public int getReservationConfiguration() {
        return this.m_reservationConfiguration;
    }

    public boolean isImplicitOperationsAllowed() {
        return this.m_implicitOperationsAllowed;
    }

    public String getReportTemplateId() {
        return this.m_reportTemplateId;
    }

}
