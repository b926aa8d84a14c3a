/*
 * Builds a sorted product list at construction by reading license records through the ces wrapper,
 * then offers filtered lists, console listings and license removal for those products. populate
 * reads commuter records first, then feature and license records from each configured server, then
 * standalone features, then AP licenses. Each record goes through a processLicense overload that
 * files it in products under a composed key and, for server feature licenses, in the features map
 * used for duplicate handling. savedLicStrings is shared state: SaveDuplicateLicenses and
 * DeleteLicenses fill it with deleted license strings, and RestoreUnrevokedLicenses re-adds
 * whatever it holds, so a restore must follow the deletion it undoes.
 */
package com.norberen.rms;

import com.norberen.ces.CesException;
import com.norberen.ces.ceswrapper;
import com.norberen.rms.exception.LicenseException;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Parse all the licences on the server producing a consolidated product list
 *
 */
public class ProductDatabase {
	/**
	 * The selection given at construction decides which records populate keeps. COMMUTABLE and
	 * SHOWUSERS drop non-commuter features, RETURNABLE drops every server feature license,
	 * standalone features are kept only for ALL, and AP licenses only for ALL, PREAUTHORIZED and
	 * REVOKABLE.
	 */
	public enum DisplayView { ALL, COMMUTABLE, RETURNABLE, REVOKABLE, SHOWUSERS, PREAUTHORIZED };
	/**
	 * Keys come from formProductKey or formcommuterProductKey, or the bare product name for
	 * standalone features; the TreeMap keeps every listing in key order.
	 */
	private TreeMap<String, Product> products;
	/**
	 * Live entry view of products, so it also shows entries that populate adds after the
	 * constructor takes it.
	 */
	private Set<Map.Entry<String, Product>> productSet;
	private ceswrapper ces;

	/**
	 * Codes are compared against the value ResetPrinter returns; the end-of-list codes stop the
	 * commuter scan without an error message.
	 */
	private static final int VLS_CALLING_ERROR             = 11;
	private static final int VLS_NO_MORE_LICENSES          = 139;
	private static final int VLS_NO_SUCH_FEATURE           = 18;
	private static final int VLS_NO_MORE_COMMUTER_CODE     = 72;
	private static final int VLS_NO_MORE_FEATURES          = 10;
	private static final int VLS_DUPLICATE_LICENSE         = 93;
	private static final int VLS_TERMINAL_SERVER_FOUND	   = 88;

	/**
	 * When the decoded commuter code equals this, no message is shown; ret is still nonzero, so
	 * the scan stops there.
	 */
	private static final int LS_LICENSE_EXPIRED = 0xC800100D;

	private boolean includeFullStandalone;
	
	/**
	 * Filled by the constructor and used as type filters by CommutableList and RevokeList.
	 */
	Set<Product.eType> commutableTypes = new HashSet<Product.eType>();
	Set<Product.eType> revokableTypes  = new HashSet<Product.eType>();
	Set<Product.eType> removableTypes  = new HashSet<Product.eType>();
	Set<Product.eType> detailsTypes    = new HashSet<Product.eType>();

	/**
	 * Groups every server feature license seen across all products by
	 * FeatureLicenses.BuildFeatureKey, so SaveDuplicateLicenses can find licenses that belong to
	 * other products.
	 */
	private HashMap<String, FeatureLicenses> features;
	
	private DisplayView selected;

	/**
	 * populate runs inside the constructor, so theces must already be usable, and the type sets
	 * are filled first because later filtering reads them.
	 */
	public ProductDatabase(ceswrapper theces, DisplayView mySelection) {
		ces = theces;
		selected = mySelection;
		products = new TreeMap<String, Product>();
		productSet = products.entrySet();
		
		commutableTypes.add(Product.eType.eTypeCommutable);
		commutableTypes.add(Product.eType.eTypePerpetual);
		revokableTypes.add(Product.eType.eTypePerpetual);
		revokableTypes.add(Product.eType.eTypeCommutable);
		revokableTypes.add(Product.eType.eTypeFull);
		
		features = new HashMap<String, FeatureLicenses>();
		
		populate();
	}

	public void OutputDetails()
	{
		Menu.outputTitle(CesAdminTool.getText("TITLE_LICENSED_PRODUCTS"), '=');

		if( Utility.usingLSFH ) {
			Menu.outputInfo(CesAdminTool.getText("USING_LSFORCEHOST", Utility.lsfh));
		}
		if (products.isEmpty()) {
			System.out.println(CesAdminTool.getText("NO_LICENSES_FOUND"));
			return;
		}

		
		Menu.outputInfo(String.format("%s", CesAdminTool.getText("PRODUCT_COLUMN_NAME")));
		// Header widths match the row format below: serial 20, type padded to the widest type
		// description, days left 18, total 12, host 18.
		Menu.outputInfo(String.format("%s %s %s %s %s",
				Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_SN"), 20, true),
				Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_TYPE"), Product.getMaxTypeDesctiptionWidth(), true),
				Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_DAYS_LEFT"), 18, true),
				Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_TOTAL"), 12, true),
				Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_HOSTED"), 18, true)));

		// print out all of the features and some info
		for (Map.Entry<String, Product> pe : productSet) {
			Product p = pe.getValue();
			Menu.outputInfo(Menu.repeats('-', 72));
			Menu.outputInfo(String.format("%s", p.GetName()));
			Menu.outputInfo(String.format("%-20s %s %-18s %s %-18s",
					p.GetSN(),
					Menu.fillTo(p.getTypeDescription(), Product.getMaxTypeDesctiptionWidth(), true),
					p.GetDaysLeft(false),
					Menu.fillTo(p.GetTotal(),12, false),
					p.GetHost()));
		}
	}

	/**
	 * Returns null rather than an empty list when no product qualifies. A product passes if its
	 * type is revokable or it is preauthorized, and then only if it is AP or its host matches the
	 * HT_LOCAL text.
	 */
	public ArrayList<Product> RevokeList() {
		ArrayList<Product> productList = null;

		if( products.isEmpty() )
			return productList;

		System.out.println();
		for (Map.Entry<String, Product> pe : productSet) {
			Product p = pe.getValue();
			if( !revokableTypes.contains(p.type) && !p.isPA)
				continue;

			// Filter out non-Autopass products not on localhost, as they are just instances of shared licences
			if( (!p.isAP) && ( p.GetHost() != CesAdminTool.getText("HT_LOCAL")) )
				continue;

			// The list is created only for the first match, which is why callers get null when
			// nothing matches.
			if( productList == null )
				productList = new ArrayList<Product>();
			productList.add(p);
		}
		return productList;
	}

	/**
	 * Keeps commutable and perpetual products; like RevokeList, it returns null when none match.
	 */
	public ArrayList<Product> CommutableList() {
		ArrayList<Product> productList = null;

		if( products.isEmpty() )
			return productList;

		for (Map.Entry<String, Product> pe : productSet) {
			Product p = pe.getValue();
			Utility.trace("CommutableList: %s type %s\n", p.GetName(), p.type.toString());
			if( !commutableTypes.contains(p.type) )
				continue;

			if( productList == null )
				productList = new ArrayList<Product>();
			productList.add(p);
		}
		return productList;
	}

	/**
	 * Keeps products flagged as preauthorized or AP and returns null when none match.
	 */
	public ArrayList<Product> DetailsList() {
		ArrayList<Product> productList = null;

		if( products.isEmpty() )
			return productList;

		for (Map.Entry<String, Product> pe : productSet) {
			Product p = pe.getValue();
			Utility.trace("DetailsList: %s type %s\n", p.GetName(), p.type.toString());
			if( !p.isPA && !p.isAP )
				continue;

			if( productList == null )
				productList = new ArrayList<Product>();
			productList.add(p);
		}
		return productList;
	}
	
	/**
	 * Entries are numbered from 1 in list order, so choice n is productList.get(n - 1).
	 * productList must not be null, because the list methods above return null when they find
	 * nothing.
	 */
	public void OutputProductList( ArrayList<Product> productList, DisplayView view )
	{
		if( view == DisplayView.PREAUTHORIZED)
			Menu.outputTitle(CesAdminTool.getText("TITLE_PREAUTHORIZED_PRODUCTS"), '=');
		else if( ( view == DisplayView.COMMUTABLE ) || ( view == DisplayView.RETURNABLE ) )
			Menu.outputTitle(CesAdminTool.getText("TITLE_COMMUTABLE_PRODUCTS"), '=');
		else
			Menu.outputTitle(CesAdminTool.getText("TITLE_AUTHORIZED_PRODUCTS"), '=');
		
		// Headers
		Menu.outputInfo(String.format("    %-20s ", CesAdminTool.getText("PRODUCT_COLUMN_NAME")));
		// The uninstall column header appears only in the REVOKABLE view, matching the last field
		// of each row.
		Menu.outputInfo(String.format("    %s %s %s %s",
						Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_SN"), 20, true),
						Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_DAYS_LEFT"), 18, true), 
						Menu.fillTo(CesAdminTool.getText("PRODUCT_COLUMN_TOTAL"), 16, false),
						Menu.fillTo((view == DisplayView.REVOKABLE) ? 
										CesAdminTool.getText("PRODUCT_COLUMN_UNINSTALL") : 
										"",
									10, true)));

		int option = 1;
		for( Product p : productList )
		{
			// Mark products that are already commuted
			String commuted      = (p.IsCommuted) ? CesAdminTool.getText("COMMUTED")  : "";
			// Preauthorized and AP products are labelled as removable and all others as revokable;
			// the label is printed only in the REVOKABLE view.
			String uninstallable = CesAdminTool.getText((p.isPA || p.isAP) ? "UNINSTALL_REMOVE" : "UNINSTALL_REVOKE");

			Menu.outputDivider();
			System.out.printf("\t%2d. %-25s \n", option, p.GetName());
			System.out.printf("\t    %-20s %-18s %s %-10s\n",
					p.GetSN(),
					p.GetDaysLeft(false),
					Menu.fillTo(p.GetTotal(),16,false),
					(view == DisplayView.REVOKABLE) ? uninstallable : "");

			option++;
		}

		// printf adds no line break, so the prompt leaves the cursor on the same line.
		System.out.printf(CesAdminTool.getText("EXIT_CHOICE"));
	}

	/**
	 * Any CesException or LicenseException ends the scan at the point where it is thrown, reports
	 * it, and still runs the license count pass over the products added so far.
	 */
	public void populate()
	{
		int     findex = 0;

		try {

			int ret = 0;
			// The property may list several servers separated by ':', each optionally suffixed by
			// '@port'. For example, "hostA@7070:hostB" sets port 7070 before contacting hostA and
			// makes no port call before hostB.
			String serverConfig = System.getProperty("rms.lserv.host");
			
			//
			//	Stage 1: Get the SafeNet VLS commuter information
			//
			
			int index = 1;
			// Commuter indices start at 1, and the loop runs until a call returns nonzero. Any
			// nonzero return ends it, whether or not an error is printed.
			while( (Utility.isSafenetConfigured()) && (ret == 0))
			{
				CommuterInfo ci = new CommuterInfo();
				ret = ces.VLSgetCommuterInfo(index, ci);
				Utility.trace("\t\tCommuterInfo ret %d, vi %s lics %d\n", ret, ci.vendor_info, ci.num_of_licenses );
				if( ret == 0 ) {
					processLicense(ci);
				}
				else
				{
					int lret2 = ces.ResetPrinter(ret);
					if( LS_LICENSE_EXPIRED == lret2 ) {
						// skip
					} else {
						Utility.trace("\t\tLicense decoded lret %d, vi %s\n", lret2, ci.vendor_info);
						// These codes mark the normal end of the commuter records. Other codes are
						// reported only when isSafenetSupported is true.
						if( lret2 != VLS_NO_MORE_LICENSES &&
							lret2 != VLS_NO_MORE_FEATURES &&
							lret2 != VLS_NO_MORE_COMMUTER_CODE &&
							lret2 != VLS_NO_SUCH_FEATURE &&
							lret2 != VLS_TERMINAL_SERVER_FOUND ) {
							if( Utility.isSafenetSupported() ) {
									Menu.outputError(Error.getError("LIC_INFO_FAIL", ces.GetErrorMessage(ret)));
							}
						}

						ret = 1;
					}
				}

				index++;
			}

			//
			//	Stage 2: Get the SafeNet VLS product information from the configured server(s)
			//

			if( Utility.isSafenetConfigured() ) {
				String serverList[];

				// The force-host setting replaces the property list with a single server.
				if( Utility.usingLSFH ) {

					serverList = new String[1];
					serverList[0] = Utility.lsfh;
					Utility.trace("\tSeen lsforcehost %s\n", Utility.lsfh);
				}
				else
				{
					if(serverConfig.contains(":"))
						serverList = serverConfig.split(":");
					else
					{
						serverList = new String[1];
						serverList[0] = serverConfig;
					}
				}

				for (String server : serverList) {
					Utility.trace("\tParse server name %s\n", server);
					// A port is set only when the entry splits into exactly two parts; a
					// non-numeric port makes parseInt throw NumberFormatException, which neither
					// catch block handles.
					String[] serverBits = server.split("@");
					if( serverBits.length == 2 ){
						int port = Integer.parseInt(serverBits[1]);
						ces.VLSsetPort(port);
						Utility.trace("\tset port %s\n", serverBits[1]);
					}

					Utility.trace("\tContacting %s\n", server);
					ces.VLSsetContactServer(serverBits[0]);
					// Feature indices restart at 0 for each server, and ret is cleared so the
					// feature loop runs again.
					findex = 0;
					ret = 0;

					while (ret == 0) {
						SNFeatureInfo80x fi = new SNFeatureInfo80x();
						ret = ces.VLSgetFeatureInfo(findex, fi);
						Utility.trace("\t\t[%d]Feature ret %d %s num=%d com=%d SA=%d,commuter=%d\n",
								findex, ret, fi.feature_name, fi.num_licenses, fi.isCommuter,
								fi.is_standalone, fi.isCommuter);
						if (ret == 0) {
							int lret = 0, lret2 = 0;
							SNLicenseInfo li = new SNLicenseInfo();
							int lindex = 0;

							// Licenses of feature findex are read from index 0 until a nonzero
							// return. Only a decoded code other than VLS_NO_MORE_LICENSES is
							// reported.
							while (lret == 0) {
								lret = ces.VLSgetLicenseInfo(findex, lindex, li);
								Utility.trace("\t\t[%d]License lret %d, vi %s num %d tdl=%d\n", lindex, lret, li.vendor_info, li.num_licenses,
										li.trial_calendar_period_left);
								if (lret == 0) {
									// In the COMMUTABLE view only commuter features are passed on;
									// processLicense applies the same check again along with the
									// other view filters.
									if( selected == DisplayView.COMMUTABLE) {
										if(fi.isCommuter != 0) {
											processLicense(fi, li, server);						
										}
									}
									else
										processLicense(fi, li, server);						
								} else {
									lret2 = ces.ResetPrinter(lret);
									Utility.trace("\t\tLicense decoded lret %d, vi %s\n", lret2, li.vendor_info);
									if (lret2 != VLS_NO_MORE_LICENSES) {
										Menu.outputError(Error.getError("LIC_INFO_FAIL", ces.GetErrorMessage(lret)));
									}
								}
								lindex++;
							}

						}
						findex++;
					}
				}

				//
				//	Stage 3: Get the SafeNet Standalone licenses
				//
		
				ret = 0;
				// The standalone scan starts at index -1 and moves up one index at a time until
				// the decoded return is nonzero.
				findex = -1;
				
				while (ret == 0) {
					SNFeatureInfo80x sfi = new SNFeatureInfo80x();
					ret = ces.DecodeRetcode(ces.CESgetFeatureInfo(findex, sfi));
					if( ret == 0) {
						// Standalone entries are labelled "LOCALHOST" as their server.
						processStandaloneLicense(sfi, "LOCALHOST");
					}
					findex++;
				}
			}

			//
			//	Stage 4: Get the Autopass licenses
			//
			if( Utility.isAutopassConfigured() )
			{
				if(  (selected == DisplayView.ALL)
					|| (selected == DisplayView.PREAUTHORIZED) 
					|| (selected == DisplayView.REVOKABLE))
				{
					APLicenseReport aplr;

					// A null report or a zero license count skips this stage; each license is
					// labelled "APLocal" as its server.
					if( ( ( aplr = APLicenseReport.CreateInstance(ces) ) != null ) && ( aplr.LicenseCount > 0 ) )
					{
						for(APLicenseReport.APLicense lic : aplr.Licenses )
							processLicense( lic, "APLocal" );
					}
				}
			}
		} catch (CesException e) {
			Menu.outputError(Error.getError("LIC_INFO_FAIL", e.getMessage()));
		} catch (LicenseException e) {
			Menu.outputError(Error.getError("LIC_INFO_FAIL", e.getMessage()));
		}

		// Populate the license count by looking at the individual components.
		for (Map.Entry<String, Product> pe : products.entrySet()) {
			Product p = pe.getValue();

			p.CalculateLicenseCount();
		}
	}
	
	/**
	 * Example: name "Editor", serial "1234" and an empty expiry give "Editor::1234::". Records for
	 * the same name and serial but with different expiry strings become separate products.
	 */
	public static String formProductKey(String name, String serial, String expiry) {
		String productKey = name + "::" + serial + "::" + expiry;
		return productKey;
	}

	/**
	 * Example: "Editor" and "1234" give "Editor::1234::commuter", which the server feature path
	 * checks to find an existing commuter entry.
	 */
	public static String formcommuterProductKey(String name, String serial) {
		String productKey = name + "::" + serial + "::commuter";
		return productKey;
	}
	
	/**
	 * The expiry is formatted in the localized short style, or left empty when the license has the
	 * no-expiry value. An expired license is kept only if it is a subscription with a positive
	 * grace period.
	 */
	private void processLicense(APLicenseReport.APLicense aplic, String server)
	throws LicenseException {
		String productname = aplic.LicenseGroup;
		String serial      = aplic.SerialNumber;
		DateFormat dt = DateFormat.getDateInstance();
		String expiryString = "";

		LocalDateTime noexp = APLicenseReport.NOEXPIRY();
		if( ! aplic.ExpiryDate.equals(noexp) )
			expiryString = aplic.ExpiryDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));

		if( (productname == "") || (serial == "") )
			return;
		
		if( ! aplic.ExpiryDate.equals(noexp) && aplic.ExpiryDate.isBefore(LocalDateTime.now())){
			if( (!aplic.Subscription) || (aplic.GracePeriod <= 0) )
				return;
		}

		String productKey = formProductKey(productname, serial, expiryString);
		Utility.trace("Feature is in %s\n", productKey);
	
		Product currentproduct = products.get(productKey);
		if (currentproduct == null) {
			currentproduct = new Product(productname, serial, ces, aplic, server);
			products.put(productKey, currentproduct);
			Utility.trace("Populate:Added %s %s\n", currentproduct.GetName(), productKey);
		}
		else {
			// A record that maps to a product already marked as commuted is not merged into it.
			if( currentproduct.IsCommuted )
				return;
		}
		currentproduct.processLicenseInfo(aplic);
	}

	/**
	 * Name and serial come from vendor_info, and a known expiry is formatted as yyyyMMdd for the
	 * key. Records with zero licenses or that are expired are dropped, and the view filters below
	 * drop more.
	 */
	private void processLicense(SNFeatureInfo80x fi, SNLicenseInfo li, String server)
	throws LicenseException {
		String productname = "unknown";
		String serial = "";
		productname = Utility.ExtractProductName(li.vendor_info);
		serial      = Utility.ExtractSerial(li.vendor_info);
		DateFormat dt = DateFormat.getDateInstance();
		String expiryString = "";
		LocalDateTime thisExpiryDate = License.getExpiryDate(li);

		if( thisExpiryDate != null ) 
			expiryString = thisExpiryDate.format(DateTimeFormatter.BASIC_ISO_DATE);

		if( (productname == "") || (serial == "") )
			return;

		if( li.num_licenses == 0 )
			return;
		
		if( License.isExpired( li ))
			return;

		// If we are just listing commuters, skip all non-commuters
		
		if( ( ( selected == DisplayView.COMMUTABLE ) || ( selected == DisplayView.SHOWUSERS ) ) && ( fi.isCommuter == 0 ) )
			return;
		
		// Returnable listings only come from commuter information
		
		if( selected == DisplayView.RETURNABLE )
			return;

		String productKey = formProductKey(productname, serial, expiryString);
		String commuterKey = formcommuterProductKey(productname, serial);
		Utility.trace("Feature is in %s\n", productKey);
		
		// Stage 1 runs first, so a commuter entry for this name and serial already exists here; in
		// the COMMUTABLE and SHOWUSERS views the product is then shown once, as the commuter
		// entry.
		Product commutedProduct = products.get(commuterKey);
		if( commutedProduct != null ) {
			if( ( selected == DisplayView.COMMUTABLE ) || ( selected == DisplayView.SHOWUSERS  ) )
				return;
		}

		Product currentproduct = products.get(productKey);
		if (currentproduct == null) {
			currentproduct = new Product(ces, productname, serial, fi, li, server);
			products.put(productKey, currentproduct);
			Utility.trace("Populate:Added %s %s\n", currentproduct.GetName(), productKey);
		}
		else {
			if( currentproduct.IsCommuted )
				return;
		}
		// The License returned here is also filed under its feature key so that licenses from
		// different products for the same feature are grouped together.
		License lic = currentproduct.processLicenseInfo(fi, li);
		
		// Map the feature to the license to aid de-duplication
		String key = FeatureLicenses.BuildFeatureKey(fi);
		FeatureLicenses fl = features.get(key);
		if( fl == null ) {
			fl = new FeatureLicenses(fi);
			features.put(key, fl);			
		}
		fl.addLicense(lic);
	}

	/**
	 * The split keeps empty fields because of the -1 limit. Field 2 is the product name and field
	 * 1 the serial: "a_1234_Editor" gives "Editor" and "1234". Records with fewer than three
	 * fields, no licenses, or status 0 are skipped.
	 */
	private void processLicense(CommuterInfo ci) 
			throws LicenseException {
		String productname = "unknown";
		String serial = "";

		String[] licBits = ci.vendor_info.split("_", -1);
		if( licBits.length >= 3 ) {
			productname = licBits[2];
			serial      = licBits[1];
		}
		else
			return;

		if( ci.num_of_licenses   == 0 )
			return;

		if( ci.status == 0 )
			return;  // Not a valid commuter

		String productKey = formcommuterProductKey(productname, serial);
		
		Product currentproduct = products.get(productKey);
		if (currentproduct == null) {
			currentproduct = new Product(ces, productname, serial, ci);
			products.put(productKey, currentproduct);
		}
		currentproduct.processLicenseInfo(ci);
		// The flag is set after each merge, so any later record that reaches this product through
		// another overload is not merged into it.
		currentproduct.IsCommuted = true;
	}

	/**
	 * Standalone features are keyed by the bare product name, so every serial for a name shares
	 * one product, unlike the name, serial and expiry keys used elsewhere.
	 */
	private void processStandaloneLicense(SNFeatureInfo80x fi, String server) {
		String productname = "unknown";
		String serial = "";

		String[] licBits = fi.vendor_info.split("_", -1);
		if( licBits.length >= 3 ) {
			productname = licBits[2];
			serial      = licBits[1];
		}
		else
			return;

		if( fi.is_standalone == 0 )
			return;

		// Skip commuter features
		if( fi.isCommuter != 0 )
			return;

		// Standalone licences are only listed in the full view
		if (selected != DisplayView.ALL)
			return;

		Product currentproduct = products.get(productname);
		if (currentproduct == null) {
			currentproduct = new Product(ces, productname, serial, fi, null, server);
			products.put(productname, currentproduct);
		}
		currentproduct.processFeatureInfo(fi);
	}
	
	/** 
	 * Deduplicate, for a given feature, Infinite keys that are on more than one licence
	 * @param p Product to De-Duplicate
	 * @return Updated product
	 */
	public Product DeDuplicateInfiniteKeys(Product p)
	{
		// Builds a new Product from p and copies every license into it, except that per feature
		// key only the first license with count 0x1FFFFE is kept. For example, counts 0x1FFFFE, 5,
		// 0x1FFFFE under one feature give the first and the second.
		Product newp = new Product(p);
		ArrayList<String> keyList = new ArrayList<String>();
		
		Utility.trace("Deduplicating product: %s", p.GetName());
		Set<Map.Entry<String, FeatureLicenses>> productfeatures = p.features.entrySet();
		for (Map.Entry<String, FeatureLicenses> pfl : productfeatures) {
			String fk = pfl.getKey();
			FeatureLicenses fl = pfl.getValue();
			Utility.trace("... feature %s",  fl.GetFeatureName());
			for(License lic : fl.lics )
			{
				if( lic.GetLicenseCount() == 0x1FFFFE )
				{
					if(!keyList.contains(fk))
					{
						keyList.add(fk);
						newp.addLicense(lic);
						Utility.trace("Add IK license %s", lic.hash);
					}
				}
				else
				{
					newp.addLicense(lic);
					Utility.trace("Add NK license %s", lic.hash);
				}
			}
		}
		return newp;
	}
	/**
	 * Holds the license strings removed by the latest SaveDuplicateLicenses or DeleteLicenses;
	 * both clear it first, and RestoreUnrevokedLicenses reads it.
	 */
	ArrayList<String> savedLicStrings = new ArrayList<String>();
	
	/**
	 * For each feature of p, every license in the shared features map whose hash is not among p's
	 * own licenses for that feature is deleted from the license file and its string saved.
	 * Afterwards the file keeps only p's licenses for those features. Each of p's feature keys
	 * must be present in features.
	 */
	public void SaveDuplicateLicenses(Product p) throws CesException
	{
		savedLicStrings.clear();
		Utility.trace("Hide duplicates licenses from product: %s", p.GetName());
		
		try {
			Set<Map.Entry<String, FeatureLicenses>> productfeatures = p.features.entrySet();
			for (Map.Entry<String, FeatureLicenses> pfl : productfeatures) {
				String fk = pfl.getKey();
				FeatureLicenses fl = pfl.getValue();
				FeatureLicenses pdfl = features.get(fk);
				Boolean foundLic = false;
				Utility.trace("... feature %s %s\n",  pdfl.GetFeatureName(), pdfl.GetFeatureVersion());
				for(License pdlic : pdfl.lics) {
					foundLic = false;
					Utility.trace("...... license %s %s\n",  pdlic.hash, pdlic.serial);
					for(License plic : fl.lics) {
						if (plic.hash.compareTo(pdlic.hash)==0) {
							Utility.trace("...... Keep it in revoke list\n");
							foundLic = true;
						}
					}
					if(!foundLic) {
						Utility.trace("Delete+save %s %s %s %s\n", pdlic.GetFeatureName(), pdlic.GetFeatureVersion(), pdlic.hash, pdlic.serial);
						// The string returned for the deleted license is what
						// RestoreUnrevokedLicenses later passes back to VLSaddFeatureToFile.
						String licString = ces.VLSdeleteLicenseFromFile(pdlic.GetFeatureName(), pdlic.GetFeatureVersion(), pdlic.hash);
						savedLicStrings.add(licString);						
					}
				}
			}
		} catch (CesException e) {
			// A failure stops further deletions; strings saved before it stay in savedLicStrings
			// so they can still be restored.
			Menu.outputError(CesAdminTool.getText("REVOKE_FAIL", p.GetName()));
			Menu.outputError(CesAdminTool.getText("REVOKE_FAIL_REASON", e.getMessage(), e.retcode));
		}
	}
	
	/**
	 * Sends one removal request containing the hashes of every license of p, each quoted and
	 * joined by commas, for example "\"h1\",\"h2\",\"h3\"". A null response or a "Failure" status
	 * is reported through the LicenseException handler.
	 */
	public void DeleteAPLicenses(Product p) throws CesException {
		String AllTheLicenses = "";
		List<String> featureList = new ArrayList<String>();
		try {
			Set<Map.Entry<String, FeatureLicenses>> productfeatures = p.features.entrySet();
			for (Map.Entry<String, FeatureLicenses> pfl : productfeatures) {
				FeatureLicenses fl = pfl.getValue();
				String licensesForFeature = fl.lics.stream()
						.map(l -> "\"" + l.hash + "\"")
						.collect(Collectors.joining(","));
				featureList.add (licensesForFeature);
			}
			AllTheLicenses = String.join(",", featureList);
	        APRemoveLicenses resp = APRemoveLicenses.CreateInstance(AllTheLicenses);
	        if( resp == null ) {
	        	throw new LicenseException("Bad response");
	        }
	        if( resp.Status.equalsIgnoreCase( "Failure" ) ) {
	        	throw new LicenseException(resp.ErrorCode,
	        			resp.ErrorCode+ ":" + resp.ErrorMessage);
	        }
		} catch (LicenseException e) {
			Menu.outputError(CesAdminTool.getText("REVOKE_FAIL", p.GetName()));
			Menu.outputError(CesAdminTool.getText("REVOKE_FAIL_REASON", e.getMessage(), ""));
		}
	}
	
	/**
	 * Deletes every license of p from the license file, saving each returned string, then writes
	 * those strings to a text file. If a deletion fails partway, the file still records the
	 * strings removed before the failure.
	 */
	public void DeleteLicenses(Product p) throws CesException
	{

		savedLicStrings.clear();
		
		try {
			Set<Map.Entry<String, FeatureLicenses>> productfeatures = p.features.entrySet();
			for (Map.Entry<String, FeatureLicenses> pfl : productfeatures) {
				FeatureLicenses fl = pfl.getValue();
				for(License plic : fl.lics) {
					Utility.trace("Delete+save %s %s %s %s\n", plic.GetFeatureName(), plic.GetFeatureVersion(), plic.hash, plic.serial);
					String licString = ces.VLSdeleteLicenseFromFile(plic.GetFeatureName(), plic.GetFeatureVersion(), plic.hash);
					savedLicStrings.add(licString);
				}
			}
		} catch (CesException e) {
			Menu.outputError(CesAdminTool.getText("REVOKE_FAIL", p.GetName()));
			Menu.outputError(CesAdminTool.getText("REVOKE_FAIL_REASON", e.getMessage(), e.retcode));
		}

		PrintWriter pw = null;
		// The name is relative, so the file is created in the process's working directory, one per
		// timestamp.
		String file = "removed_" + Utility.GetTimeStamp() + ".txt";

		// Write out selected keys
		try {
			pw = new PrintWriter(file);
			pw.println("# Licenses for " + p.GetName() + " removed.");
			for (String s : savedLicStrings) {
				pw.println(s);
			}
			Menu.outputLn();
			Menu.outputInfo("Licenses removed.");
			Menu.outputInfo("Licenses saved to " + file);
			Menu.waitForUser();
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the removed strings are not written but remain in
			// savedLicStrings.
			e.printStackTrace();
		} finally {
			if (pw != null)
				pw.close();
		}
	}
	
	/**
	 * Re-adds each saved string in order. A nonzero status or an exception is reported and the
	 * loop moves on to the next string; the list is not cleared afterwards.
	 */
	public void RestoreUnrevokedLicenses(Product p) {
		for (String licString : savedLicStrings) {
			try {
				int status = ces.VLSaddFeatureToFile(licString);
				if (status != 0) {
					Menu.outputError(CesAdminTool.getText("REVOKE_FAIL", p.GetName()));
					try {
						Menu.outputError(CesAdminTool.getText("REVOKE_FAIL_REASON",ces.GetErrorMessage(status)));
					} catch (CesException e) {
						e.printStackTrace();
					}
				}
			} catch (CesException e) {
				Menu.outputError(CesAdminTool.getText("REVOKE_FAIL", p.GetName()));
				Menu.outputError(CesAdminTool.getText("REVOKE_FAIL_REASON", e.getMessage(), e.retcode));
			}
		}
	}

		
	/**
	 * Return the list of products, ordered by product key.
	 * 
	 * @return ArrayList<Product> sorted list of detected products.
	 */
	public ArrayList<Product> productList()
	{
		// A new list of the current products in key order; changing the list does not change the
		// products map.
		ArrayList<Product> list = new ArrayList<Product>(products.values());

		return list;
	}
		
}
