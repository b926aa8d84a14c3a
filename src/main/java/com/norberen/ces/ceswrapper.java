/*
 * Wraps native licensing and print functions in Java methods, loading the native libraries once
 * per process on the first loading construction, under a class-wide lock. Most checked methods
 * call a private native counterpart, pass its status through DecodeRetcode, store it in
 * peer_retcode or a local, and throw a CesException when the result differs from ERROR_SUCCESS.
 * Other methods return the raw native result without any check. Several methods return or check
 * fields such as licenseHandle, actualCount or a *_retcode field rather than the native return
 * value. A loading constructor must have run in the process before any native method is called, or
 * the call fails with UnsatisfiedLinkError.
 */
package com.norberen.ces;

public class ceswrapper {

    /**
     * Status of the most recent checked call on this instance; each such call overwrites it, so it
     * only reflects the latest one.
     */
    protected int peer_retcode;

	/**
	 * Null until a loading constructor has loaded every library it needs; after that it holds
	 * libName and marks the libraries as loaded for the whole process.
	 */
	private static String libNameFirst = null;
	/**
	 * Static monitor, so library loading is serialized across all instances and threads, not just
	 * per object.
	 */
	static final Object lock = new Object();

	// ReturnCode from VLS
	public static final int VLS_CALLING_ERROR           = 11;
	public static final int VLS_NO_MORE_LICENSES        = 139;
	public static final int VLS_NO_SUCH_FEATURE         = 18;
	public static final int VLS_NO_MORE_COMMUTER_CODE 	= 72;
	public static final int VLS_NO_MORE_FEATURES 		= 10;
	public static final int VLS_DUPLICATE_LICENSE 		= 93;
	public static int ERROR_SUCCESS = 0;

	public static final int MFCES_ERROR_SYSTEM_ERROR = -1;
	public static final int MFCES_ERROR_SUCCESS = 0;
	public static final int MFCES_ERROR_INVALID_PARAMETER = 1;
	public static final int MFCES_ERROR_NOT_YET_IMPLMENTED = 2;
	public static final int MFCES_ERROR_BLOCKSIZE = 3;
	public static final int MFCES_ERROR_HASH_FAILURE = 4;
	public static final int MFCES_ERROR_SECURITY_UNCONFIRMED = 5;
	public static final int MFCES_ERROR_INI_NOT_FOUND = 6;
	public static final int MFCES_ERROR_INI_PATH_TOO_LONG = 7;
	public static final int MFCES_ERROR_OUT_OF_MEMORY = 8;
	public static final int MFCES_ERROR_ALREADY_INITIALIZED = 9;
	public static final int MFCES_ERROR_LSHOST_NOT_INITIALIZED = 10;
	public static final int MFCES_ERROR_INVALID_HANDLE = 11;
	public static final int MFCES_ERROR_LOAD_LIBRARY = 12;
	public static final int MFCES_ERROR_END_OF_COLLECTION = 13;
	public static final int MFCES_ERROR_INI_FOLDER = 14;
	public static final int MFCES_ERROR_NOT_INITIALIZED = 15;
	public static final int MFCES_ERROR_SYNC_FUNC_FAILED = 16;
	public static final int MFCES_ERROR_LS_HOST_TOO_LONG = 17;
	public static final int MFCES_ERROR_IS_TRIAL_LICENSE = 18;
	public static final int MFCES_ERROR_INI_PARSER_LINE_LENGTH = 21;
	public static final int MFCES_ERROR_INI_PARSER_SYNTAX = 22;
	public static final int MFCES_ERROR_INI_PARSER_MEMORY = 23;
	public static final int MFCES_ERROR_LOADING_CES = 24;
	public static final int MFCES_ERROR_LAUNCH_TOOL_FAILED = 26;
	public static final int MFCES_ERROR_INI_NO_ENV = 27;
	public static final int MFCES_ERROR_INI_ACCESS = 28;
	public static final int MFCES_ERROR_THREAD_CREATE = 29;
	public static final int MFCES_ERROR_THREAD_TIMEOUT = 30;
	public static final int MFCES_ERROR_IPC_FAIL = 31;
	public static final int MFCES_ERROR_TERM_DISALLOWED = 32;
	public static final int MFCES_ERROR_EVENT_CREATE = 33;
	public static final int MFCES_REVOKE_ON_UNINSTALL = 99;
	public static final int MFCES_JVM_RT_ERROR = 1023;

	/**
	 * The two setters map Automatic to AUTO_HANDLE (1) and NotAutomatic to NO_AUTO_HANDLE (0)
	 * before the native call.
	 */
	public enum AutoHandleStates { Automatic, NotAutomatic }

	/**
	 * Label handed to CesException.Create by most checked calls; it stays empty unless a caller
	 * sets it before a call.
	 */
	public String context = "";

	/**
	 * Returned unchanged by the GetLicense methods once the native status decodes to success.
	 */
	private volatile long licenseHandle;
	/**
	 * Held as a long but narrowed to int when GetLicenseExt copies it into the caller's holder.
	 */
	private volatile long actualCount;
	private volatile int guai_retcode;
	private volatile int gem_retcode;
	private volatile int geml_retcode;
	private static int AUTO_HANDLE=1;
	private static int NO_AUTO_HANDLE=0;
	private volatile int gi_retcode;
	/**
	 * A non-static inner class, so callers outside need an existing instance to create one, as in
	 * wrapper.new IntHolder().
	 */
	public final class IntHolder { public int value = 0; public IntHolder () {} public IntHolder (final int value) { this.value = value;} }

	private volatile int si_retcode;

	int ail_retcode;
	int arl_retcode;
	int aplr_retcode;
	/**
	 * Used in place of any index other than -1 in CESgetFeatureInfo.
	 */
	private volatile int gfi_index;

	private volatile int rl_retcode;
	private volatile int tdl_retcode;
	private volatile int dff_retcode;
	private static String libName="ces";
	private static String adminlibName="cesadmin";
	private static String wrapperName = "mfprnt";

	// Does not load the native libraries.
	public ceswrapper( long company, long attributable)
	{
	}

	/**
	 * Same as ceswrapper(false, null): non-client library names, resolved through
	 * java.library.path.
	 */
	public ceswrapper() {

		this(null);
	}

	/**
	 * Non-interactive names; a non-null path switches loading from library-path lookup to absolute
	 * file loading.
	 */
	public ceswrapper(String path) {

		this(false, path);
	}

	/**
	 * Interactive names are resolved through java.library.path because path is null.
	 */
	public ceswrapper(boolean interactive_app) {

		this(interactive_app, null);
	}

	public ceswrapper(boolean interactive_app, String path) {

		// the native libraries are loaded only once per process

		synchronized(lock) {

			// A 64-bit JVM reports "64" here, giving suffix "64"; a 32-bit JVM reports "32", so
			// ext stays empty.
			final String bitArch = System.getProperty("sun.arch.data.model");
            final String osName = System.getProperty("os.name");

			String ext="";
            String interactive_app_ext = "";

            if (interactive_app)
                interactive_app_ext = "client";

			if (bitArch.contains("64"))
				ext = "64";

			// Only the first successful construction loads; later ones take the else branch and
			// load nothing.
			if (libNameFirst == null)
			{
                // first time we have been here, since one of the ceswrapper class types was created

				if (path == null) {

					// Names are built as base, then client suffix, then bit suffix; for example an
					// interactive app on a 64-bit JVM loads cesclient64 and then mfprntclient64.
					System.loadLibrary(libName + interactive_app_ext + ext);
					System.loadLibrary(wrapperName + interactive_app_ext + ext);

				} else {

					// The path is prepended with no separator, so it must end with one;
					// mapLibraryName adds the platform prefix and extension, for example ces64
					// becomes libces64.so on Linux and ces64.dll on Windows.
					System.load(path + System.mapLibraryName(libName + interactive_app_ext + ext));
					System.load(path + System.mapLibraryName(wrapperName + interactive_app_ext + ext));

					// The admin library is loaded only with an explicit path and an interactive
					// app, and takes the bit suffix but no client suffix, for example cesadmin64.
					if (interactive_app)
						System.load(path + System.mapLibraryName(adminlibName + ext));
				}

				// Set only after every load has succeeded; if any load throws, this stays null and
				// the next construction tries all the loads again.
				libNameFirst = libName;

			} else {

				// throw an exception if we are trying to load library with different name then before
				if ( ! libName.equals(libNameFirst)) {

					throw new RuntimeException("Attempt to load same library with different names");
				}
			}
		}
	}



	private native int MFPrint_GetPrintersList(String clientsettings);

	public void Initialize(String clientsettings) throws CesException {

		// The status of MFPrint_GetPrintersList becomes peer_retcode; a failure is labelled
		// "Initializing", not with the context field, and is not passed through DecodeRetcode.
		peer_retcode = MFPrint_GetPrintersList(clientsettings);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create("Initializing", peer_retcode, this);
	}

	private native int MFCancelPrintJob(int jobid);

	// maps a native return code through the native decoder
	public int DecodeRetcode(int jobid) {

		// The value goes to MFCancelPrintJob as its jobid argument; each checked method that
		// decodes its status routes it through here, so this result decides whether that method
		// throws.
		return MFCancelPrintJob(jobid);

	}

	protected native int MFResetPrinter(int printer_id);

	public int ResetPrinter(int printer_id) {

		// Plain passthrough: the native status is returned without decoding or throwing.
		return MFResetPrinter(printer_id);
	}


    private native int MFCESDyn_GetLicense(String s_feature, String s_version, int i_num, int[] i_array);

    private native int MFCESDyn_GetLicenseExt(String s_feature, String s_version, int i_num, int[] i_array);

    /**
     * Locks the instance. The native status is decoded and any nonzero value throws with the
     * context label; on success the method returns the licenseHandle field, not the status.
     */
    public synchronized long GetLicense(String s_feature, String s_version, int i_num, int[] i_array) throws CesException {


		peer_retcode =  MFCESDyn_GetLicense(s_feature, s_version, i_num, i_array);
		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);

        return licenseHandle;
    }

    private native int MFCESDyn_GetLicense2(String s_feature, String s_version, int i_num, int[] i_array);

    /**
     * Follows the same lock, decode and throw steps as GetLicense, but calls the second native
     * variant.
     */
    public synchronized long GetLicense2(String s_feature, String s_version, int i_num, int[] i_array) throws CesException {


		peer_retcode =  MFCESDyn_GetLicense2(s_feature, s_version, i_num, i_array);
		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);

        return licenseHandle;
    }


    /**
     * The parameter actualCount shadows the field of the same name, so the field is read through
     * this.actualCount; a null holder throws NullPointerException only after the native call has
     * succeeded.
     */
    public synchronized long GetLicenseExt(String s_feature, String s_version, int i_num, int[] i_array, ceswrapper.IntHolder actualCount) throws CesException {


		peer_retcode =  MFCESDyn_GetLicenseExt(s_feature, s_version, i_num, i_array);
		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);

		// The cast keeps the low 32 bits, for example 4294967297 becomes 1.
		actualCount.value = (int)this.actualCount;

		return licenseHandle;
	}

	private native int MFCESDyn_ReleaseLicense(long handle, int i_num);

    /**
     * Not synchronized, unlike GetLicense; it uses the same decode-and-throw steps and writes the
     * shared peer_retcode.
     */
    public void ReleaseLicense(long handle, int i_num) throws CesException {

		peer_retcode = MFCESDyn_ReleaseLicense(handle, i_num);

		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);
    }
    private native int MFCESDyn_GetUpdateAllInterval();

    public synchronized int GetUpdateAllInterval() throws CesException {

		// The native result is the interval itself, so the status is taken from guai_retcode,
		// decoded, and the interval is returned only when that decodes to 0.
		int i_interval = MFCESDyn_GetUpdateAllInterval();
		guai_retcode = DecodeRetcode(guai_retcode);

		if (guai_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, guai_retcode, this);
        return i_interval;
    }

	private native int MFCESDyn_UpdateAll();

    public void UpdateAll() throws CesException {

		// The decoded status of the native update call decides whether this throws with the
		// context label.
		peer_retcode = MFCESDyn_UpdateAll();

		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);

    }

	private native int MFCESDyn_CleanUp();

    public void CleanUp() throws CesException {

		// A nonzero decoded status throws, labelled with the current context.
		peer_retcode = MFCESDyn_CleanUp();

		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);
    }

	private native String MFCESDyn_GetErrorMsg(String context, int i_num);

    public synchronized String GetErrorMessage(int i_num) throws CesException {

		// The current context string goes to the native side along with the code; the result is
		// returned unchecked.
		return MFCESDyn_GetErrorMsg(context, i_num);
    }


	private native int MFCESDyn_GetErrorMsgLength(String context, int i_num);

	public synchronized int TestUseOnly_GetErrorMessageLength(int i_num) throws CesException {

		int l = MFCESDyn_GetErrorMsgLength(context, i_num);

		// geml_retcode is compared without going through DecodeRetcode, unlike most checked calls.
		if (geml_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, geml_retcode, this);
		return l;
	}

    private native int MFCESDyn_SetAutoHandleErrors(int i_num);

    public void SetAutoHandleErrors(AutoHandleStates handlestate) throws CesException {

		int handle = AUTO_HANDLE;
		// A null handlestate fails the equality test and so selects AUTO_HANDLE.
		if(handlestate == AutoHandleStates.NotAutomatic) handle = NO_AUTO_HANDLE;

		peer_retcode =  MFCESDyn_SetAutoHandleErrors(handle);
		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);
    }

    private native int MFCESDyn_SetAutoHandleTrialWarning(int i_num);

    public void SetAutoHandleTrialWarning(AutoHandleStates handlestate) throws CesException {

		int handle = AUTO_HANDLE;
		// Same mapping as SetAutoHandleErrors, including null giving AUTO_HANDLE.
		if(handlestate == AutoHandleStates.NotAutomatic) handle = NO_AUTO_HANDLE;

		peer_retcode =  MFCESDyn_SetAutoHandleTrialWarning(handle);
		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);
    }

    private native String MFCESDyn_cesGetIni(String attname, int size);

    public synchronized String GetIni(String attname, int size) throws CesException {

		// The size argument goes unchanged to the native side; the returned string is not checked.
		return MFCESDyn_cesGetIni(attname, size);
    }

    private native int MFCESDyn_cesSetIni(String attname, String attval);

    public synchronized int SetIni(String attname, String attval) throws CesException {

		peer_retcode = MFCESDyn_cesSetIni(attname, attval);
		peer_retcode = DecodeRetcode(peer_retcode);

		if (peer_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, peer_retcode, this);
		// Reaching this line means the decoded status was 0, so the method returns 0 whenever it
		// returns normally.
		return peer_retcode;
    }



    private native int MFCESDyn_cesGetLockCode(int type, int[] buffer);

	public int GetLockCode(int type, int[] buffer) throws CesException {

		// This local shadows the peer_retcode field, so the field is left untouched and the raw
		// code is returned without decoding or throwing.
		int peer_retcode;
		peer_retcode= MFCESDyn_cesGetLockCode(type, buffer);

		return peer_retcode; 
    }


	private native String MFCESDyn_cesGetNewLockCode(int type);

	// returns lock string by type
	public String GetNewLockCode(int type) throws CesException {

		return MFCESDyn_cesGetNewLockCode(type);
    }

    private native int MFCESDyn_VLSSetContactServer(String machine);

    public int VLSsetContactServer(String machine) throws CesException {

		// The raw native status is returned; the caller must test it.
		return MFCESDyn_VLSSetContactServer(machine);
    }

    private native int MFCESDyn_VLSsetPort(int port);

    public int VLSsetPort(int port) throws CesException {

		// The raw native status is returned unchecked.
		return MFCESDyn_VLSsetPort(port);
    }


    private native int MFCESDyn_VLSAddFeature(String feature);

    public int VLSaddFeature(String feature) throws CesException {

		int ret_code;

		ret_code = MFCESDyn_VLSAddFeature(feature);
		// The status is compared raw, without DecodeRetcode, and a failure is labelled "adding
		// feature".
		if (ret_code != ERROR_SUCCESS)
			throw CesException.Create("adding feature", ret_code, this);
        return ret_code;
    }

    private native int MFCESDyn_APInstallLicenseFromFile(String licensefilepath);

    public int APInstallLicenseFromFile(String licensefilepath) throws CesException {

		int ai_retcode;
		// The native status is decoded inline before the comparison, and a failure is labelled
		// "adding AP license".
		ai_retcode = DecodeRetcode(MFCESDyn_APInstallLicenseFromFile(licensefilepath));

		if (ai_retcode != ERROR_SUCCESS)
			throw CesException.Create("adding AP license", ai_retcode, this);
		return ai_retcode;
	}

	private native int MFCESDyn_APRemoveLicenses(String fpath);

    public int APRemoveLicenses(String fpath) throws CesException {

		int arl_retcode;
		// This local shadows the package-level arl_retcode field, which therefore keeps its old
		// value.
		arl_retcode = DecodeRetcode(MFCESDyn_APRemoveLicenses(fpath));

		if (arl_retcode != ERROR_SUCCESS)
			throw CesException.Create("removing AP license", arl_retcode, this);

		return arl_retcode;
    }

    private native String MFCESDyn_APReportLicenses(int i_num);

    public String APReportLicenses() throws CesException {

		// Passes the fixed argument 2048, then checks the aplr_retcode field rather than anything
		// the call returned.
		String rtval = MFCESDyn_APReportLicenses(2048);

		if (aplr_retcode != ERROR_SUCCESS)
			throw CesException.Create("Reporting AP licenses", aplr_retcode, this);

		return rtval;
    }

    private native int MFCESDyn_VLSGetCommuterInfo(int i_licnum, Object lic_arr);

    public int VLSgetCommuterInfo(int i_licnum, Object lic_arr) throws CesException {

		// Both arguments go straight to the native side and its status is returned unchecked.
		return MFCESDyn_VLSGetCommuterInfo(i_licnum, lic_arr);
    }

    private native int MFCESDyn_VLSGetFeatureInfo(int i_licnum, Object feature);

    public int VLSgetFeatureInfo(int i_licnum, Object feature) throws CesException {
		// The feature object is handed over unchanged and the native status is returned unchecked.
		return MFCESDyn_VLSGetFeatureInfo(i_licnum, feature);
    }

    private native int MFCESDyn_cesGetFeatureInfo( int i_licnum, Object feature);

    // -1 is passed through; any other index is replaced by gfi_index
    public int CESgetFeatureInfo(int i_licnum, Object feature) throws CesException {

		int apigfi_index;

		// For example, -1 is passed on as -1, while 3 or 0 are both replaced by the current
		// gfi_index.
		if (i_licnum == -1)
			apigfi_index = -1;
		else
			apigfi_index = gfi_index;

		return MFCESDyn_cesGetFeatureInfo(apigfi_index, feature);
    }

    private native int MFCESDyn_VLSGetLicenseInfo(int i_licnum, int i, Object licenses_arr);

    public int VLSgetLicenseInfo(int i_licnum, int i, Object licenses_arr) throws CesException {

		// Arguments pass through unchanged and the status is returned unchecked.
		return MFCESDyn_VLSGetLicenseInfo(i_licnum, i, licenses_arr);
    }

    private native String MFCESDyn_VLSrevokeLicense(String client, String user, String feat, String ver, int i);

    public String VLSrevokeLicense(String client, String user, String feat, String ver, int i) throws CesException {

        String retval = MFCESDyn_VLSrevokeLicense(client, user, feat, ver, i);

		// rl_retcode is checked undecoded; when it is 0 the native string is returned.
		if (rl_retcode != ERROR_SUCCESS)
			throw CesException.Create("revoke", rl_retcode, this);
		return retval;
    }

	private native int MFCESDyn_TrialDaysLeft(long handle);

	public synchronized int TrialDaysLeft(long handle) throws CesException {

		int trialdaysleft = MFCESDyn_TrialDaysLeft(handle);
		// As in GetUpdateAllInterval, the return value is data, so the status comes from the
		// decoded tdl_retcode field.
		tdl_retcode = DecodeRetcode(tdl_retcode);

		if (tdl_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, tdl_retcode, this);

		return trialdaysleft;
	}

	public synchronized int InitFeature(String s_feature, String s_version, String s_publisher) throws CesException {

		// Makes no native call; 2 is the same value as MFCES_ERROR_NOT_YET_IMPLMENTED.
		int swinitfeature = 2; // not implemented in CES
		return swinitfeature;
	}

	public synchronized String GetInitErrorMessage(int i_num) throws CesException {

		// Makes no native call and returns the same fixed text for every code.
		String referr = "Not implemented";
		return referr;
	}

	private native int MFCESDyn_SetUser(String s_user);

	public synchronized int SetUser(String s_user) throws CesException {

		// The native status is returned without decoding or throwing.
		int refuser = MFCESDyn_SetUser(s_user);
		return refuser;
	}

	private native int MFCESDyn_GetFeatureAvailability(String feat, String ver, int[] License);

	public synchronized long GetFeatureAvailability(String feat, String ver, int[] License) throws CesException {

		// The License array goes to the native side as is; a nonzero decoded status throws, and
		// success always returns 0.
		int fa_retcode = DecodeRetcode(MFCESDyn_GetFeatureAvailability(feat, ver, License));

		if (fa_retcode != ERROR_SUCCESS)
			throw CesException.Create(context, fa_retcode, this);

		return 0;
	}

	private native int MFCESDyn_VLSgetAndInstallCommuterCode(String filename, String host, int[] licenseInfo);

    public int VLSgetAndInstallCommuterCode(String filename, String host, int[] licenseInfo) throws CesException {

		// The raw native status is returned unchecked.
		return MFCESDyn_VLSgetAndInstallCommuterCode(filename, host, licenseInfo);
    }

    private native int MFCESDyn_VLSuninstallAndReturnCommuterCode(String filename, String user);

    public int VLSuninstallAndReturnCommuterCode(String filename, String user) throws CesException {

		// The raw native status is returned unchecked.
		return MFCESDyn_VLSuninstallAndReturnCommuterCode(filename, user);
    }

	private native String MFCESDyn_GetLicenseSN(String feature, String version);

	public synchronized String GetLicenseSN(String feature, String version)  throws CesException {

		// Locks the instance and returns the native string without a status check.
		return MFCESDyn_GetLicenseSN(feature, version);
	}

	private native long cesGeteuid();

	public long geteuid(){

		// Passthrough to the native effective-user-id call.
		return cesGeteuid();
	}

	private native int MFCESDyn_UsageHost(String usagef, int servport);

	public int AutopassConfig(String usagef, int servport) {

	// Passes both arguments to MFCESDyn_UsageHost and returns its status unchecked.
	return MFCESDyn_UsageHost(usagef, servport);
}

	private native int MFCESDyn_NewHostname(String hostname);

	public int NewHost(String hostname) {

		// The raw status from the native call is returned.
		return MFCESDyn_NewHostname(hostname);
	}

	private native int MFCESDyn_UpdateAutoCommute(String host);

	public int UpdateAutoCommute(String host) {

		// The raw status from the native call is returned.
		return MFCESDyn_UpdateAutoCommute(host);
	}

	private native int MFCESDyn_NewLics();

	public int NewLics() {

		// The raw status from the native call is returned.
		return MFCESDyn_NewLics();
	}

	private native int MFCESDyn_CleanCache();

	public int CleanCache() {

		// The raw status from the native call is returned.
		return MFCESDyn_CleanCache();
	}

	private native String MFCESDyn_VLSdeleteLicenseFromFile(String feature, String filename, String version);

	public String VLSdeleteLicenseFromFile(String feature, String filename, String version) throws CesException {
		String retval = MFCESDyn_VLSdeleteLicenseFromFile(feature, filename, version);

		// The status is read from the dff_retcode field, decoded, and compared with a literal 0.
		int del_retcode = DecodeRetcode(dff_retcode);

		// Built with the constructor rather than Create, so the exception gets a fixed message and
		// no reference to this wrapper.
		if (del_retcode != 0)
			throw new CesException("Failed to delete license", del_retcode);

		return retval;
	}


	private native int MFCESDyn_VLSaddFeatureToFile(String f);

	public int VLSaddFeatureToFile(String f) throws CesException {

		int ret_code;

		// Checked raw, without DecodeRetcode, as in VLSaddFeature, and labelled "addFeature".
		ret_code = MFCESDyn_VLSaddFeatureToFile(f);
		if(ret_code != ERROR_SUCCESS)
			throw CesException.Create("addFeature", ret_code, this);
		return ret_code;

	}

	private native int MFCESDyn_VLSGetClientInfo(String host, String port, int i, Object the_client);

	public synchronized int VLSgetClientInfo(String host, String port, int i, Object the_client) throws CesException {

		// Locks the instance; the host and port strings and the client object pass straight
		// through, and the status is returned unchecked.
		return MFCESDyn_VLSGetClientInfo(host, port, i, the_client);
	}
}
