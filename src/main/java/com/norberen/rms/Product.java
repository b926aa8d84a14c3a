/*
 * Models one licensed product. Licenses for its features arrive from AP license reports, from
 * feature and license info records, or from commuter records, and are gathered into a map of
 * License objects and a sorted map of FeatureLicenses. Along the way the code tracks the product's
 * license count, its earliest expiry and its days left. Display methods turn that state into
 * total, type and days-left text. Action methods use the ceswrapper to revoke every feature and
 * get an online authorization code, to commute or return licenses, or to list commuted users. They
 * depend on the processLicenseInfo, processFeatureInfo or addLicense calls having filled the maps
 * first.
 */
package com.norberen.rms;

import com.norberen.ces.CesException;
import com.norberen.ces.ceswrapper;
import com.norberen.rms.exception.LicenseException;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class Product
{
    /**
     * Replaces every hyphen with a space, so "a-b" shows as "a b". The stored name keeps its
     * hyphens, and equals, hashCode and the revoke request all use the stored form.
     */
    public String GetName()
    {
        return name.replace('-',' ');
    }
    /**
     * Product kind chosen by the constructors: trial or commutable or full from SN info, commuted
     * or perpetual from commuter records, full for AP products, and unknown for copies.
     */
    public enum eType {
        eTypeUnknown,
        eTypeFull,
        eTypeTrial,
        eTypeCommuted,
        eTypeCommutable,
        eTypePerpetual
    }

    Set<eType> typeSet;

    private String name;

    public String GetHost()
    {
        return hostType;
    }

    public String GetSN()
    {
        return serial;
    }
    /**
     * Stays empty unless a constructor is given a serial. It is sent in the revoke request and
     * written to the auth-code log.
     */
    private String serial = "";
    private ceswrapper ces;
    /**
     * Keyed by the feature key built by FeatureLicenses, except in the SN paths, which key by
     * feature_name plus version. Only the first License stored under a key is kept.
     */
    private HashMap<String,License> licenses;
    /**
     * A live entry-set view of licenses, taken once right after the map is created. Iterating it
     * in commuteLicenses and returnLicenses therefore sees every license put in later.
     */
    private Set<Map.Entry<String,License>> licenseSet;

    public eType type = eType.eTypeUnknown;

    private boolean isStandalone;
    private boolean InUse;
    /**
     * Defaults to the localized local-host label. The SN constructor replaces it with the server
     * name only for non-standalone features on a remote server. It is part of equals and hashCode,
     * so the same product seen on two hosts gives two distinct entries.
     */
    private String hostType  = CesAdminTool.getText("HT_LOCAL");
    /**
     * Empty until SaveLRTs writes a file. revoke reads its length to decide whether to report a
     * saved file.
     */
    private String lastLRTFile = "";

    /**
     * Returns the raw count. This is -1 if no license-processing call has set it yet, and 0 after
     * CalculateLicenseCount on an empty product.
     */
    public int GetTotalInt()
    {
        return LicenseCount;
    }
    /**
     * Selects which branch commuteOrReturn takes: returnLicenses when true, commuteLicenses when
     * false.
     */
    public boolean IsCommuted = false;
    public boolean isRevokable = true;
    /**
     * isPA is recomputed from vendor info on every SN processLicenseInfo call. isAP is set by the
     * AP constructor. Either one lets GetTotal choose its unit label from extraType.
     */
    public boolean isPA = false;
    public boolean isAP = false;
    /**
     * The extra fields below are overwritten by each processLicenseInfo(APLicense) call, so they
     * describe the last AP license processed, not all of them.
     */
    String extraPlatform = "";
    int extraUnits = 0;
    String extraType = "";
    String extraBilledCustomer = "";
    String extraAPP = "";
    String extraOPROD = "";
    String extraID = "";
    String extraDGENDATE = "";
    String extraEndCustomer = "";
    /**
     * Boxed, so it stays null until an AP license sets it; the trace in GetDaysLeft then prints
     * "null".
     */
    Boolean Subscription;
    int graceDays;
    public boolean isType(eType et)
    {
        return type == et;
    }
    /**
     * A known expiry date wins over the type, so a trial with an earliest expiry is labelled as
     * timed. Full and Commutable share one label, and Commuted and Perpetual share the commuter
     * label.
     */
    public String getTypeDescription()
    {
        String ret = "?";
        if (earliestExpiryDate!=null)
        {
            ret = CesAdminTool.getText("HT_TIMED");
        }
        else
        {
            switch (type)
            {
                case eTypeFull:
                case eTypeCommutable:
                    ret = CesAdminTool.getText("HT_FULL");
                    break;
                case eTypeTrial:
                    ret = CesAdminTool.getText("HT_TRIAL");
                    break;
                case eTypeCommuted:
                case eTypePerpetual:
                    ret = CesAdminTool.getText("HT_COMMUTER");
                    break;
                case eTypeUnknown:
                    ret = "?";
                    break;
            }
        }
        return ret;
    }
    /**
     * Widest of the full, trial and commuter labels as measured by Menu.getWidth, for sizing a
     * type column.
     */
    public static int getMaxTypeDesctiptionWidth()
    {
        int width = 0;
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("HT_FULL")));
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("HT_TRIAL")));
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("HT_COMMUTER")));
        return width;
    }

    /**
     * Null means no expiring license has been seen. The AP path ignores the NOEXPIRY date when
     * setting it; the SN path takes any license's expiry date.
     */
    public LocalDateTime earliestExpiryDate;
    public LocalDateTime startDate;
    /**
     * A TreeMap, so iteration follows sorted feature keys. That fixes the order of revoke calls,
     * of client queries in showUsers and of the minimum scan.
     */
    TreeMap<String,FeatureLicenses> features;
    boolean isPerpetual = false;
    /**
     * Zero doubles as "not yet set": each minimum update replaces a 0 with the next candidate, so
     * a stored 0 never survives as the minimum.
     */
    private int daysLeft = 0;

    /**
     * Widest unit label, so that GetTotal pads every label to the same width and the column lines
     * up.
     */
    private static int typeWidth()
    {
        int width = 0;
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("TOTALTYPE_USERS")));
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("TOTALTYPE_IFLS")));
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("TOTALTYPE_CORES")));
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("TOTALTYPE_CPUS")));
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("TOTALTYPE_VCPUS")));
        width = Math.max(width,Menu.getWidth(CesAdminTool.getText("TOTALTYPE_ENTERPRISE")));
        return width;
    }
    /**
     * Only PA or AP products use extraType; all others fall through to the users label. The tests
     * run in order and the first match wins. For example, extraType "Named User" matches "Named"
     * and gets users, "3" gets IFLs, "2" gets cores and "4" gets CPUs. An extraType matching none
     * of them also falls through.
     */
    public String GetTotal()
    {
        int width = typeWidth();

        if (isPA || isAP)
        {
            // An enterprise count shows only the label, padded to width+5. That replaces the "%4d
            // " prefix (four digits and a space) so the column stays aligned.
            if (LicenseCount == CesAdminTool.enterpriseLicenseCount)
            {
                return String.format("%s",Menu.fillTo(CesAdminTool.getText("TOTALTYPE_ENTERPRISE"),width+5,false));
            }
            else if (extraType.contains("Named") || extraType.contains("Concurrent") || extraType.contains("User") || (extraType.contentEquals("1")) || (extraType.contentEquals("6")) || (extraType.contentEquals("5")))
            {
                return String.format("%4d %s", LicenseCount, Menu.fillTo(CesAdminTool.getText("TOTALTYPE_USERS"), width,false));
            }
            else if (extraType.contains("IFL") || extraType.contentEquals("3"))
            {
                return String.format("%4d %s", LicenseCount, Menu.fillTo(CesAdminTool.getText("TOTALTYPE_IFLS"), width,false));
            }
            else if (extraType.contains("Core") || extraType.contains("CORE") || extraType.contentEquals("2"))
            {
                return String.format("%4d %s", LicenseCount, Menu.fillTo(CesAdminTool.getText("TOTALTYPE_CORES"), width,false));
            }
            else if (extraType.contentEquals("4")) // CPU
            {
                return String.format("%4d %s", LicenseCount, Menu.fillTo(CesAdminTool.getText("TOTALTYPE_CPUS"), width,false));
            }
            else if (extraType.contentEquals("Virtual Central Processing Unit"))
            {
                return String.format("%4d %s", LicenseCount, Menu.fillTo(CesAdminTool.getText("TOTALTYPE_VCPUS"), width,false));
            }
        }
        // A count of exactly 2097150 prints the cores label after five spaces instead of a number.
        // Any other count prints, e.g. for 25, "  25 " followed by the padded users label.
        if (LicenseCount == 2097150)
        {
            return "     "+CesAdminTool.getText("TOTALTYPE_CORES");
        }
        return String.format("%4d %s", LicenseCount, Menu.fillTo(CesAdminTool.getText("TOTALTYPE_USERS"), width,false));
    }
    /**
     * Picks one of three cases in order: a start date still in the future, a known expiry, or
     * neither. In the expiry case the daysLeft field is recomputed and overwritten on every call.
     */
    public String GetDaysLeft(boolean showDetails)
    {
        if (startDate != null && startDate.isAfter(LocalDateTime.now()))
        {
            return String.format("[Starts %s]",startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
        }
        else if (earliestExpiryDate != null)
        {
            // Whole days, truncated: an expiry 36 hours away gives 1, one 20 hours away gives 0,
            // which shows as expired. A past expiry gives 0 or less.
            daysLeft = (int) LocalDateTime.now().until(earliestExpiryDate, ChronoUnit.DAYS);
            Utility.trace("product %s etype %s daysLeft %d subscrition %b,grace days %d\n",name,type.toString(),daysLeft,Subscription,graceDays);
            if (showDetails)
            {
                if (daysLeft <= 0 )
                {
                    return String.format("Expired %s",earliestExpiryDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)),daysLeft,CesAdminTool.getText("DETAILS_DAYSLEFT"));
                }
                else
                {

                  return String.format("%s  %d days left",earliestExpiryDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)),daysLeft,CesAdminTool.getText("DETAILS_DAYSLEFT"));
                }
            }
            else
            {
                if (daysLeft <= 0 )
                {
                    return String.format("Expired %s",earliestExpiryDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)),daysLeft, CesAdminTool.getText("DETAILS_DAYSLEFT"));
                }
                else
                {
                    // Compact form for list columns, e.g. "  12 (" plus the short localized expiry
                    // date and ")".
                    return String.format("  %d (%s)", daysLeft,earliestExpiryDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
                }

            }
        }
        else
        {
            // Without an expiry, perpetual products show the unlimited text. Trial and commuted
            // products show the stored daysLeft and the date that many days from now. Every other
            // type shows "-".
            if (type == eType.eTypePerpetual)
            {
                return CesAdminTool.getText("UNLIMITED");
            }
            Utility.trace("product %s etype %s daysLeft %d\n",name,type.toString(),daysLeft);
            return (type == eType.eTypeTrial || type == eType.eTypeCommuted) ? String.format("%d (%s)", daysLeft,LocalDateTime.now().plusDays(daysLeft).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))) : "-";
        }
    }
    /**
     * Equality uses only name, hostType and type, so the serial, licenses and counts are ignored.
     * Two Products that match on those three compare equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        Product other = (Product)obj;
        return (this.name.equals(other.name)) && this.hostType.equals(other.hostType) && this.type.equals(other.type);
    }
    /**
     * Sums the hashes of the same three fields equals compares, so equal products hash alike.
     */
    @Override
    public int hashCode()
    {
        int hash = name.hashCode() + hostType.hashCode() + type.hashCode();
        return hash;
    }

    /**
     * Constructor for AP products. It marks the product standalone, AP, full and revokable with
     * empty maps; licenses are added afterwards through processLicenseInfo(APLicense).
     */
    public Product(String name,String serial,ceswrapper ces,APLicenseReport.APLicense aplicense,String hostType)
    {
        this.name = name;
        this.serial = serial;
        this.ces = ces;
        this.hostType = hostType;
        licenses = new HashMap<String,License>();
        licenseSet = licenses.entrySet();
        features = new TreeMap<String, FeatureLicenses>();
        this.isStandalone = true;
        this.isAP = true;
        this.type = eType.eTypeFull;
        this.isRevokable = true;
    }
    /**
     * Constructor for SN products. It reads the type from li when present, otherwise from fi.
     * lic_type 1 means trial (not revokable), a non-zero commuter flag means commutable, and
     * anything else means full. Because daysLeft starts at 0, the trial branch always takes the
     * trial period left.
     */
    public Product(ceswrapper theces, String pname,String pserial,SNFeatureInfo80x fi,SNLicenseInfo li,String server)
    {
        name = pname;
        ces = theces;
        serial = pserial;
        licenses = new HashMap<>();
        licenseSet = licenses.entrySet();
        features = new TreeMap<>();

        // A non-zero lic_from_free_pool marks the product as in use; otherwise InUse stays false.
        if (fi.lic_from_free_pool!=0)
            InUse = true;
        if ((fi.is_standalone!=1) && (!Utility.isLocalHost(server)))
            hostType = server;

        this.isStandalone = fi.is_standalone == 1;
        // Standalone products cannot be revoked, even before their type is decided.
        if (this.isStandalone)
            isRevokable = false;

        if (li==null)
        {
            Utility.trace("Product %s: lic_type %d trial %s\n",name,fi.lic_type,fi.lic_type==1?"Yes":"No");
            if (fi.lic_type == 1)
            {
                type = eType.eTypeTrial;
                isRevokable = false;
                if (this.daysLeft == 0 || this.daysLeft > fi.trial_calendar_period_left)
                    this.daysLeft = fi.trial_calendar_period_left;
            }
            else if (fi.isCommuter != 0)
            {
                type = eType.eTypeCommutable;
            }
            else
            {
                type = eType.eTypeFull;
            }
        }
        else
        {
            Utility.trace("Product %s: lic_type %d trial %s\n",name,li.lic_type,li.lic_type==1?"Yes":"No");
            if (li.lic_type == 1)
            {
                type = eType.eTypeTrial;
                isRevokable = false;
                if (this.daysLeft == 0 || this.daysLeft > li.trial_calendar_period_left)
                    this.daysLeft = li.trial_calendar_period_left;
            }
            else if (li.isCommuter != 0)
            {
                type = eType.eTypeCommutable;
            }
            else
            {
                type = eType.eTypeFull;
            }
        }
    }

    /**
     * Constructor for commuted licenses, marked standalone and in use. A death year of 2500 makes
     * the product perpetual with daysLeft 0. Otherwise daysLeft counts whole days to midnight at
     * the start of the death date, e.g. 15:00 the day before gives 9 hours and so 0 days.
     */
    public Product(ceswrapper theces, String pname,String pserial,CommuterInfo ci)
    {
        name = pname;
        ces = theces;
        serial = pserial;
        licenses = new HashMap<>();
        licenseSet = licenses.entrySet();
        features = new TreeMap<>();

        InUse = true;
        this.isStandalone = true;
        this.daysLeft = 0;

        if (ci.death_year==2500)
        {
            type = eType.eTypePerpetual;
        }
        else
        {
            LocalDateTime calDeath = LocalDateTime.of(ci.death_year,ci.death_month,ci.death_day,0,0);
            daysLeft = (int) LocalDateTime.now().until(calDeath, ChronoUnit.DAYS);
            type = eType.eTypeCommuted;
        }
        Utility.trace("Product %s: commuted\n",name);
    }
    /**
     * Copies only name, ces and serial, with fresh empty maps. Type goes back to unknown, hostType
     * to the local default and LicenseCount to -1, so the copy must be refilled before use.
     */
    public Product(Product p)
    {
        this.name = p.name;
        this.ces = p.ces;
        this.serial = p.serial;
        licenses = new HashMap<>();
        licenseSet = licenses.entrySet();
        features = new TreeMap<>();
    }
    /**
     * A repeated commuter record with the same key reuses the stored License instead of creating
     * one, and passes it to the feature's addLicense again.
     */
    private License addCommuterInfo(CommuterInfo ci) throws LicenseException {
        String fk = FeatureLicenses.BuildFeatureKey(ci);
        License lic = null;
        if ((lic = licenses.get(fk)) == null)
        {
            lic = new License(ci);
            licenses.put(fk, lic);
        }

        // Find the licenses already collected for this feature.
        FeatureLicenses fl = features.get(fk);
        if (fl == null)
        {
            fl = new FeatureLicenses(ci);
            features.put(fk, fl);
        }
        // Add this license to its feature.
        fl.addLicense(lic);
        return lic;
    }
    // For each of the licensed features of this product, get the
    // lowest number of licenses allocated. All features on a product
    // should share the same pool of licenses.
    public void CalculateLicenseCount()
    {
        // An empty product gets 0 rather than leaving Integer.MAX_VALUE in place. Otherwise the
        // minimum wins: features holding 10 and 25 licenses give 10.
        if (features.isEmpty())
        {
            LicenseCount = 0;
        }
        else
        {
            LicenseCount = Integer.MAX_VALUE;
            for (Map.Entry<String, FeatureLicenses> entry : features.entrySet()) {
                FeatureLicenses fl = entry.getValue();
                LicenseCount = Math.min(LicenseCount, fl.GetLicenseCount());
            }
        }
    }
    /**
     * -1 marks that no license has been counted yet. The SN processLicenseInfo uses it to seed the
     * running minimum instead of comparing.
     */
    private int LicenseCount = -1;


    /**
     * A new License is built on every call, but the licenses map keeps only the first one for a
     * key, while every one goes into the FeatureLicenses for that key. LicenseCount is not touched
     * here, so CalculateLicenseCount is needed afterwards.
     */
    public License processLicenseInfo(APLicenseReport.APLicense aplic) throws LicenseException {
        String fk = FeatureLicenses.BuildFeatureKey(aplic);

        // Find the licenses already collected for this feature.
        FeatureLicenses fl = features.get(fk);

        License lic = new License(aplic);
        if (!licenses.containsKey(fk))
        {
            // Add license to the list.
            licenses.put(fk,lic);
        }
        if (fl == null)
        {
            fl = new FeatureLicenses(lic);
            features.put(fk, fl);
        }
        // Add this license to its feature.
        fl.addLicense(lic);

        // Only a real expiry earlier than the current one counts; the NOEXPIRY date is skipped.
        // daysLeft follows only if smaller: a stored 40 with a new expiry 15 days away becomes 15.
        if ((earliestExpiryDate == null || lic.expiryDate.compareTo(earliestExpiryDate)<0) && (lic.expiryDate.compareTo(APLicenseReport.NOEXPIRY()) !=0))
        {
            earliestExpiryDate = lic.expiryDate;
            int licDaysLeft = (int) LocalDateTime.now().until(earliestExpiryDate, ChronoUnit.DAYS);
            if (this.daysLeft == 0 || this.daysLeft > licDaysLeft)
            {
                this.daysLeft = licDaysLeft;
                Utility.trace("product:%s set days left %d\n",name,daysLeft);
            }
        }

        // These fields are overwritten, not merged, so after several AP licenses they hold the
        // last one's values.
        startDate = aplic.StartDate;
        extraType = aplic.LicenseType;
        extraUnits = aplic.Capacity;
        extraOPROD = aplic.OrderedProduct;
        extraBilledCustomer = aplic.BilledCustomer;
        extraEndCustomer = aplic.EndCustomer;
        graceDays = aplic.GracePeriod;
        Subscription = aplic.Subscription;
        return lic;
    }
    /**
     * Keys differ between the two maps here: licenses uses feature_name plus version, while
     * features uses the key BuildFeatureKey builds. The isPA flag is reassigned on each call, so
     * the last certificate processed decides it.
     */
    public License processLicenseInfo(SNFeatureInfo80x fi, SNLicenseInfo sfntli) throws LicenseException {
        // For licensed feature in the certificate add a license.
        String fk = FeatureLicenses.BuildFeatureKey(fi);

        // Find the licenses already collected for this feature.
        FeatureLicenses fl = features.get(fk);

        License lic = new License(sfntli);
        if (!licenses.containsKey(fi.feature_name + fi.version))
        {
            // Add license to the list.
            licenses.put(fi.feature_name + fi.version,lic);
        }
        if (fl == null)
        {
            fl = new FeatureLicenses(fi);
            features.put(fk, fl);
        }
        // Add this license to its feature.
        fl.addLicense(lic);
        this.isPA = Utility.CheckForPreAuth(sfntli.vendor_info,this);
        // All features on a product should share the same pool of licenses.
        // When calculating LicenseCount of this product,
        // assume one license for each feature for each activation certificate. If one certificate only has 10 licenses for one feature,
        // then 10 licenses for the rest of the feature in this certificate.
        // Therefore only 10 licenses in this certificate, which is the minimum of the features.
        // Thus the total licenses for this certificate should be the minimum number of licenses across all features

        if (LicenseCount == -1)
        {
            // first license, assume each feature have the same number of licenses.
            LicenseCount = fl.GetLicenseCount();
        }
        else
        {
            LicenseCount = Math.min(LicenseCount,fl.GetLicenseCount());
        }
        // get the earliest expirydate
        if (earliestExpiryDate == null || lic.expiryDate.compareTo(earliestExpiryDate)<0)
        {
            earliestExpiryDate = lic.expiryDate;
        }
        // daysLeft takes the trial period left from every license, whatever its type, whenever it
        // is smaller or daysLeft is still 0.
        if (this.daysLeft == 0 || this.daysLeft > sfntli.trial_calendar_period_left)
        {
            this.daysLeft = sfntli.trial_calendar_period_left;
            Utility.trace("product:%s set days left %d\n",name,sfntli.trial_calendar_period_left);
        }

        return lic;
    }
    /**
     * Used when a feature has no license info. The License is built from the feature record alone.
     */
    public void processFeatureInfo(SNFeatureInfo80x fi)
    {
        // Builds a license from the feature info alone.
        addFakeLicenseToProductList(fi);
    }
    private void addFakeLicenseToProductList(SNFeatureInfo80x fi)
    {
        String fk = FeatureLicenses.BuildFeatureKey(fi);

        // Find the licenses already collected for this feature.
        FeatureLicenses fl = features.get(fk);

        License lic = new License(fi);
        if (!licenses.containsKey(fi.feature_name + fi.version))
        {
            // Add license to the list.
            licenses.put(fi.feature_name + fi.version,lic);
            // For each new key, LicenseCount is replaced by that license's count instead of a
            // minimum, so the last new feature's count stands until CalculateLicenseCount runs.
            LicenseCount = lic.GetLicenseCount();
        }
        if (fl == null)
        {
            fl = new FeatureLicenses(fi);
            features.put(fk, fl);
        }
        // Add this license to its feature.
        fl.addLicense(lic);
    }
    /**
     * Adds an already-built License under its own feature key. A new key overwrites LicenseCount,
     * as in addFakeLicenseToProductList.
     */
    public void addLicense(License lic)
    {
        String fk = FeatureLicenses.BuildFeatureKey(lic);

        // Find the licenses already collected for this feature.
        FeatureLicenses fl = features.get(fk);
        if (!licenses.containsKey(fk))
        {
            // Add license to the list.
            licenses.put(fk,lic);
            LicenseCount = lic.GetLicenseCount();
        }
        if (fl == null)
        {
            fl = new FeatureLicenses(lic);
            features.put(fk, fl);
        }
        // Add this license to its feature.
        fl.addLicense(lic);
    }
    /**
     * Revokes every feature locally, collecting one ticket per success. A failure is reported and
     * the loop goes on with the rest, but any failure skips the online step, and features already
     * revoked stay revoked. The online step runs only with no failures and at least one ticket; if
     * it throws, the tickets are saved to an LRT file instead.
     */
    public void revoke(int cnt)
    {
        Menu.outputInfo(CesAdminTool.getText("ACK_REVOKE",name));
        String secret = "<REVOKE_SECRET>";

        ArrayList<String> tickets = new ArrayList<String>();
        boolean revokeFailed = false;
        Menu.outputInfo(CesAdminTool.getText("REVOKE_PROGRESS_LOCAL"));
        for (Map.Entry<String, FeatureLicenses> fe : features.entrySet())
        {
            int docount = cnt;
            String rvkticket;
            FeatureLicenses fl = fe.getValue();
            rvkticket = "";
            // A feature holding exactly 2097150 licenses is revoked with that count instead of
            // cnt.
            if (2097150 == fl.GetLicenseCount())
            {
                docount = 2097150;
            }
            try
            {
                rvkticket = ces.VLSrevokeLicense("LOCALHOST", fl.GetFeatureName(), fl.GetFeatureVersion(), secret, docount);
                tickets.add(rvkticket);
            } catch (CesException e)
            {
                Menu.outputError(Error.getError("REVOKE_FAIL", fl.GetFeatureName()));
                Menu.outputError(Error.getError("REVOKE_FAIL_REASON",e.getMessage()));
                revokeFailed = true;
            }
        }
        if (!revokeFailed && !tickets.isEmpty()) {
            try {
                Menu.outputInfo(CesAdminTool.getText("REVOKE_DONE"));
                completeRevoke(tickets);
            }
            catch (LicenseException e) {
                Menu.outputError(Error.getError("REVOKE_AUTH_FAIL",e.getErrorMessage()));
                // SaveLRTs writes lastLRTXML. That holds this revoke's request only if
                // completeRevoke got as far as building it before failing.
                SaveLRTs(tickets);
                if (lastLRTFile.length()!=0)
                {
                    Menu.outputInfo(CesAdminTool.getText("REVOKE_LRT_SAVED",lastLRTFile));
                    Menu.outputInfo(CesAdminTool.getText("CONTACT_MF_SUPPORT"));
                }
            }
        }
    }

    public void commuteOrReturn()
    {
        if (IsCommuted)
            returnLicenses();
        else
            commuteLicenses();
    }
    /**
     * Lists users holding commuted licenses, gathered over all features into a TreeMap. The key
     * joins user, host and days left with "_", so an identical entry seen under several features
     * appears once, and rows sort by that key.
     */
    public void showUsers()
    {
        Menu.outputTitle(CesAdminTool.getText("USER_LIST_TITLE",name),'=');
        Map<String,String> dict = new TreeMap<String,String>();
        for (Map.Entry<String, FeatureLicenses> fe : features.entrySet())
        {
            FeatureLicenses fl = fe.getValue();
            try
            {
                SNClientInfo ci = new SNClientInfo();
                int index = 0;
                GregorianCalendar.getInstance();
                DateFormat.getDateInstance();

                // Walks client indexes from 0 until VLSgetClientInfo returns non-zero, reusing one
                // SNClientInfo for every call. A CesException stops the walk for this feature
                // only.
                while (ces.VLSgetClientInfo(fl.GetFeatureName(), fl.GetFeatureVersion(), index++, ci) == 0)
                {
                    if (ci.is_commuted!=0)
                    {
                        try {
                            // A null expiry means the commuted license never expires. Any
                            // exception while formatting an entry drops that entry silently.
                            LocalDateTime exp = License.deathDay2ExpiryDate(ci.end_time);
                            String daysLeft;
                            if (exp != null)
                            {
                                int daysLeftInt;

                                daysLeftInt = (int) LocalDateTime.now().until(exp, ChronoUnit.DAYS);
                                daysLeft = String.format("%d (%s)", daysLeftInt,exp.format(DateTimeFormatter.BASIC_ISO_DATE));
                            }
                            else
                                daysLeft =  CesAdminTool.getText("COMMUTE_NEVER_EXPIRES");

                            dict.put(ci.user_name + "_" + ci.host_name + "_" + daysLeft, ci.user_name + "_" + ci.host_name);
                        }
                        catch (Exception dfe)
                        {}
                    }

                }

            }
            catch (CesException e)
            {
                Menu.outputError(Error.getError("CLIENT_FAIL",fl.GetFeatureName()));
                Menu.outputError(Error.getError("CLIENT_FAIL_REASON",e.getMessage()));
            }
        }
        if (dict.isEmpty())
            Menu.outputInfo("None.");
        else
        {
            Menu.outputInfo(String.format("    %-20s %-20s %s",CesAdminTool.getText("PRODUCT_COLUMN_USER"),CesAdminTool.getText("PRODUCT_COLUMN_HOST"),CesAdminTool.getText("PRODUCT_COLUMN_DAYS_LEFT")));
            Menu.outputDivider();
            for (Map.Entry<String,String> entry : dict.entrySet()) {
                String key = entry.getKey();
                // Splits the key back on "_" into user, host and days-left columns.
                String[] names = key.split("_");
                Menu.outputInfo(String.format("    %-20s %-20s %s",names[0],names[1],names[2]));
            }
        }
    }
    /**
     * Loops until it gets a valid duration: 0 cancels, 1 to 30 is accepted, and anything else,
     * including text that does not parse, re-prompts. Each license is then commuted in map order,
     * stopping at the first error. With three licenses and a failure on the second, licsCommuted
     * is 1, so NewLics runs and the partial message is shown.
     */
    private void commuteLicenses()
    {
        int duration = 0;
        String choice = Menu.promptUser(CesAdminTool.getText("DURATION_PROMPT",name));

        int c;
        while (true)
        {
            try
            {
                c = Integer.parseInt(choice);
                if (c == 0)
                    return;
                if ((c < 1) || (c > 30))
                {
                    Menu.outputInfo("?");
                    choice = Menu.promptUser(CesAdminTool.getText("DURATION_PROMPT",name));
                    continue;
                }
            } catch (NumberFormatException e)
            {
                Menu.outputInfo("?");
                choice = Menu.promptUser(CesAdminTool.getText("DURATION_PROMPT",name));
                continue;
            }
            duration = c;
            Menu.outputInfoNoLn(CesAdminTool.getText("COMMUTING",name));

            int errors = 0;
            int licsCommuted = 0;
            for (Map.Entry<String,License> le : licenseSet)
            {
                License l = le.getValue();
                int[] commuteData = new int[2];
                commuteData[0] = 1;
                commuteData[1] = duration;
                int err = 0;
                try
                {
                    // A non-zero return code counts as a failure, like an exception; its text
                    // comes from GetErrorMessage.
                    if ((err = ces.VLSgetAndInstallCommuterCode(l.GetFeatureName(), l.GetFeatureVersion(), commuteData)) != 0) {
                    errors++;
                    Menu.outputLn();
                    Menu.outputError(Error.getError("COMMUTE_FAIL", l.GetFeatureName()));
                    String errMsg = ces.GetErrorMessage(err);
                    Menu.outputError(Error.getError("COMMUTE_FAIL_REASON", errMsg));
                    }
                } catch (CesException e)
                {
                    errors++;
                    Menu.outputLn();
                    Menu.outputError(Error.getError("COMMUTE_FAIL", l.GetFeatureName()));
                    Menu.outputError(Error.getError("COMMUTE_FAIL_REASON",e.getMessage()));
                }
                if (errors>0)
                    break;
                licsCommuted++;
            }
            if (0 == errors)
            {
                ces.NewLics();
                Menu.outputInfoAdd("OK");
                Menu.outputLn();
            }
            else if (licsCommuted > 0)
            {
                ces.NewLics();
                Menu.outputInfo("Some of the licenses for this product have been commuted");
            }
            return;
        }
    }
    /**
     * Unlike commuting, this tries every license even after failures. NewLics and the OK line
     * happen only when all returns succeed.
     */
    private void returnLicenses()
    {
        Menu.outputInfoNoLn(CesAdminTool.getText("RETURNING",name));

        int errors = 0;
        for (Map.Entry<String,License> le : licenseSet)
        {
            License l = le.getValue();
            try
            {
                ces.VLSuninstallAndReturnCommuterCode(l.GetFeatureName(), l.GetFeatureVersion());
            } catch (CesException e)
            {
                errors++;
                Menu.outputError(Error.getError("RETURN_FAIL",l.GetFeatureName()));
                Menu.outputError(Error.getError("RETURN_FAIL_REASON",e.getMessage()));
            }
        }
        if (0 == errors)
        {
            ces.NewLics();
            Menu.outputInfoAdd("OK");
            Menu.outputLn();
        }
    }

    /**
     * Writes LRT_ plus the timestamp plus ".txt" in the working directory. The file holds header
     * lines, an 80-dash divider, then either the no-LRT text or lastLRTXML. tickets serves only
     * the empty test. lastLRTFile is set only after a successful write, so a failed open leaves it
     * empty and revoke reports nothing.
     */
    private void SaveLRTs(ArrayList<String> tickets)
    {
        String timestamp = Utility.GetTimeStamp();

        String file = "LRT_"+timestamp+".txt";
        try
        {
            PrintWriter pw = new PrintWriter(file);
            pw.println(CesAdminTool.getText("REVOKE_DETAILS",timestamp,name,System.getProperty("user.name")));
            pw.println(CesAdminTool.getText("REVOKE_DETAILS2"));
            pw.println(CesAdminTool.getText("REVOKE_DETAILS3"));
            pw.println(CesAdminTool.getText("REVOKE_DETAILS4"));
            pw.println(Menu.repeats('-',80));
            if (tickets.size()==0)
            {
                pw.write(CesAdminTool.getText("REVOKE_NO_LRT"));
            }
            else
            {
                pw.println(lastLRTXML);
            }
            pw.close();
            lastLRTFile = file;
        } catch (FileNotFoundException e)
        {
            Menu.outputError(Error.getError("LRT_SAVE_FAIL",e.getMessage()));
        }
    }

    /**
     * The last revoke request built by completeRevoke, kept so SaveLRTs can write it to file.
     */
    String lastLRTXML="";
    /**
     * Builds one request, sends it, and saves the returned auth code. Any non-LicenseException
     * failure, from parsing, sending or reading tags, becomes a NO_ONLINE_AUTH LicenseException,
     * so callers handle only LicenseException.
     */
    private void  completeRevoke(ArrayList<String> tickets) throws LicenseException {
        try {
                Menu.outputInfo(CesAdminTool.getText("REVOKE_PROGRESS_AUTH"));
                Menu.outputInfo(CesAdminTool.getText("REVOKE_PROGRESS_SEND_LRT"));
                ListIterator<String> iter = tickets.listIterator();
                String requeststartXml = "<root><RequestFunction>GetRevokeAuthStrings</RequestFunction>";
                SimpleDateFormat outfmt;
                String expiry = "";
                if (earliestExpiryDate != null)
                {
                    outfmt = new SimpleDateFormat("yyyy-MM-dd");
                    // BASIC_ISO_DATE gives yyyyMMdd. With no expiry, an empty string is sent and
                    // "None" is logged.
                    expiry = earliestExpiryDate.format(DateTimeFormatter.BASIC_ISO_DATE);
                }
                // Each ticket adds one revoke block carrying the ticket, the hyphenated stored
                // name, the serial and the shared expiry. Two tickets give a root with the request
                // function followed by two revoke blocks, then the closing tag.
                while (iter.hasNext()) {
                    String lrt = iter.next();
                    String requestXml = "\n" +
                            "<revoke>\n" +
                            "<certificate>REVOKE_CERT_REPLACEME</certificate>\n" +
                            "<group>GROUPNAME_REPLACEME</group>\n" +
                            "<serial>SERIALNUM_REPLACEME</serial>\n" +
                            "<expiry>EXPIRY_REPLACEME</expiry>\n" +
                            "</revoke>";
                    requestXml = requestXml.replace("REVOKE_CERT_REPLACEME", lrt);
                    requestXml = requestXml.replace("GROUPNAME_REPLACEME", name);
                    requestXml = requestXml.replace("SERIALNUM_REPLACEME", serial);
                    requestXml = requestXml.replace("EXPIRY_REPLACEME", expiry);
                    requeststartXml += requestXml;
                }
                requeststartXml += "</root>";
                lastLRTXML = requeststartXml;

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // The request carries no DTD; refuse one so no external entities get resolved.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(requeststartXml.getBytes()));

                doc = Utility.sendAndReceive(doc);

                String v = Utility.getSingleTagStringValue(doc,"retcode");
                String errorMsg = Utility.getSingleTagStringValue(doc,"errmsg");
                // Failure is decided by a non-empty errmsg alone; retcode is read but not tested.
                if (errorMsg.length() > 0)
                {
                    throw new LicenseException(Error.getError("REMOTE_REQUEST_ERROR",errorMsg));
                }

                String authcode = Utility.getSingleTagStringValue(doc,"authcode");
                Menu.outputInfo(CesAdminTool.getText("REVOKE_NEW_AUTH",authcode));
                Menu.outputInfo(CesAdminTool.getText("REVOKE_AUTH_INFO"));
                String timestamp = Utility.GetTimeStamp();

                String file = "authcode_"+timestamp+".txt";
                // Tries the default log directory, then the backup directory, then the working
                // directory. usedPath records which one opened. If all three fail, an error is
                // shown and nothing is saved, but the method still returns normally after the auth
                // code was displayed.
                String defaultPath = "/var/microfocuslicensing/logs/";
                String backupPath = "/tmp/";
                PrintWriter sw = null;
                String usedPath = defaultPath+file;
                try
                {
                    sw = new PrintWriter(defaultPath+file);
                }
                catch (IOException ioe)
                {
                    try
                    {
                        sw = new PrintWriter(backupPath+file);
                        usedPath = backupPath+file;
                    }
                    catch (IOException ioe2)
                    {
                        try
                        {
                            sw = new PrintWriter(file);
                            usedPath = file;
                        }
                        catch (IOException ioe3)
                        {
                            Menu.outputError(Error.getError("REVOKE_AUTH_SAVE_FAIL",ioe.getMessage()));
                        }
                    }
                }
                if (sw!=null)
                {
                    sw.println(CesAdminTool.getText("LOG_REVOKER",timestamp,name,System.getProperty("user.name"),serial,earliestExpiryDate==null?"None":expiry));
                    sw.println(CesAdminTool.getText("LOG_AUTHCODE",timestamp,authcode));
                    sw.close();
                    Menu.outputInfo(String.format(CesAdminTool.getText("SAVED_AUTHCODE",usedPath)));
                }
            }
        catch (LicenseException le)
        {
            // Rethrown as is so the generic catch below does not rewrap it as NO_ONLINE_AUTH.
            throw le;
        }
        catch (Exception e)
        {
            throw new LicenseException(Error.getError("NO_ONLINE_AUTH"));
        }
    }

    /**
     * Commuter records go through addCommuterInfo and leave LicenseCount, expiry and daysLeft
     * unchanged.
     */
    public License processLicenseInfo(CommuterInfo ci) throws LicenseException
    {
        return addCommuterInfo(ci);
    }
}
