/*
 * Drives license administration either from one command-line option or from an interactive,
 * localized text menu, and every path acts through one shared CesAdmin instance. main loads the
 * resource bundle first, because every message goes through getText. It then either dispatches
 * -authorize, -install, -set or -list to the matching routine, or builds the main menu, whose
 * items are small MenuRoutines classes that pair a localized title with an action. The CesAdmin
 * instance has to be initialized through initCes before any operation uses it, and the
 * configuration submenu reinitializes it after settings change. Settings are read and written as
 * ENVIRONMENT: keys through GetIni and SetIni, and a few keys trigger extra calls such as NewHost
 * or UpdateAutoCommute.
 */
package com.norberen.rms;

import com.norberen.ces.CesException;
import com.norberen.ces.ceswrapper;
import com.norberen.rms.exception.LicenseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

/* 
 * CesAdminTool
 * 
 * Command line interface to Rights Management Services.
 * 
 * Display text is held in the CesAdminTool resource bundle
 * (CesAdminTool_<locale>.properties files).
 */

public class CesAdminTool
{
    /**
     * Shared by every operation and menu item in this class; it is only usable after initCes has
     * run Initialize and Utility.initProperties on it.
     */
    static private CesAdmin ces = new CesAdmin();
    /**
     * Setting keys handed to GetIni and SetIni; setIniTo compares incoming names against these to
     * decide whether a follow-up such as NewHost, URL validation or UpdateAutoCommute comes after
     * the write.
     */
    static private final String iniLicenseServer = "ENVIRONMENT:lshost";
    static private final String iniLicenseServerFile = "ENVIRONMENT:lsnetfile";
    static private final String iniStandaloneLicense = "ENVIRONMENT:lsfile";
    static private final String iniAuthorizationURL = "ENVIRONMENT:activateservername";
    static private final String iniautocommutedays = "ENVIRONMENT:autocommutedays";
    static private final String iniAutopassHost = "ENVIRONMENT:autopasshost";
    static private final String iniAutopassPort = "ENVIRONMENT:autopassport";
    static private final String DefaultInstallDir = "/var/microfocuslicensing/bin";
    /**
     * Filled by getMyBundle; getText reads it without a null check, so getMyBundle has to run
     * before any text is fetched, which main does on both of its branches.
     */
    static private ResourceBundle displayText;

    /**
     * Unit count that doLicenseDetails compares against to print the TOTALTYPE_ENTERPRISE label
     * instead of a number; doRevoke tests the same value, written as a literal, to choose its
     * confirm-and-deduplicate path.
     */
    static public int enterpriseLicenseCount = 2097150;

    public static void main(String[] args) throws Exception
    {

        // With no arguments the interactive menu runs; otherwise only args[0] selects an option,
        // and at most two further arguments are read.
        if (args.length == 0)
        {
            getMyBundle();
            displayMenu();
        } else
        {
            // Handle command line arguments
            getMyBundle();
            // Options are matched case-insensitively, so -AUTHORIZE and -authorize both work. A
            // CesException from initialization or from the operation is swallowed here, so the
            // process ends without a message from this level.
            if (args[0].equalsIgnoreCase("-authorize"))
            {
                if (args.length < 2)
                {
                    System.out.printf("Missing argument: -authorize <auth code>");
                } else
                    try
                    {
                        String authCode = args[1];
                        initCes();
                        doAuthorize(authCode);
                    } catch (CesException e)
                    {
                    }
            } else if (args[0].equalsIgnoreCase("-install"))
            {
                if (args.length < 2)
                {
                    System.out.printf("Missing argument: -install <license file>");
                } else
                    try
                    {
                        String licFile = args[1];
                        initCes();
                        installFromFile(licFile, false);
                    } catch (CesException e)
                    {
                    }
            } else if (args[0].equalsIgnoreCase("-set"))
            {
                if (args.length < 3)
                {
                    System.out.printf("Missing arguments: -set <setting> <value>");
                } else
                {
                    // A failed initialization is ignored for -set so the value is still written;
                    // setIniTo prints its own CesException.
                    try
                    {
                        initCes();
                    } catch (Exception e)
                    {
                    }
                    // The setting name gets the ENVIRONMENT: prefix. So -set lshost host1 writes
                    // ENVIRONMENT:lshost, which matches iniLicenseServer and therefore also calls
                    // NewHost. Any other name is written only when the value is non-empty.
                    setIniTo("ENVIRONMENT:" + args[1], args[2]);
                }
            } else if (args[0].equalsIgnoreCase("-list"))
            {
                // Unlike the other options, exceptions from initCes are not caught here and leave
                // main through its throws clause; status is printed without waiting for the user.
                initCes();
                doLicenseStatus(false);
            } else
            {
                System.out.printf("Unknown option %s\n", args[0]);
            }
        }
    }

    // Localization stuff 

    static void getMyBundle()
    {
        // The JVM default locale picks which CesAdminTool properties file backs displayText, with
        // the standard ResourceBundle fallback to the base file.
        Locale currentLocale = Locale.getDefault();
        displayText = ResourceBundle.getBundle("com/norberen/rms/CesAdminTool", currentLocale);
    }

    /**
     * Returns the raw bundle text; a missing key makes ResourceBundle.getString throw
     * MissingResourceException.
     */
    static String getText(String resourceName)
    {
        return displayText.getString(resourceName);
    }

    /**
     * Substitutes args into MessageFormat placeholders, so a text of Code {0} with the argument
     * ABC yields Code ABC. MessageFormat also treats single quotes as escape characters, so bundle
     * texts used through this overload need any literal apostrophe doubled.
     */
    static String getText(String resourceName, Object... args)
    {
        String retMessage = "";
        // A call that passes a null array as args returns an empty string instead of the bundle
        // text.
        if (args != null)
        {
            String msg = displayText.getString(resourceName);
            retMessage = MessageFormat.format(msg, args);
        }
        return retMessage;
    }

    /**
     * This handles all of the menu navigation.
     * 
     * @throws Exception
     */

    private static void displayMenu() throws Exception
    {
        // The main menu takes a welcome line, a title underlined with '=' and an option prompt;
        // items are offered in the order they are added.
        Menu mainMenu = new Menu(getText("WELCOME"), getText("TITLE"), '=', getText("OPTION_PROMPT"));
        mainMenu.addMenuItem(new authMenuItem());
        mainMenu.addMenuItem(new statusMenuItem());
        mainMenu.addMenuItem(new confMenuItem());
        mainMenu.addMenuItem(new installMenuItem());
        mainMenu.addMenuItem(new revokeMenuItem());
        mainMenu.addMenuItem(new machineIdMenuItem());
        mainMenu.addMenuItem(new commuterMenuItem());
        mainMenu.addMenuItem(new detailsMenuItem());

        try
        {
            // initCes() outputs license errors itself
            initCes();
        } catch (CesException ce)
        {
            mainMenu.outputTitle();
            Menu.outputLn(3);
            Menu.outputError(Error.getError("INIT_ERROR", ce.getMessage()));

            // Return code 31 from initialization adds guidance to restart the daemon. Every
            // initialization failure ends the process with status 0 without showing the menu.
            if (ce.retcode == 31)
            {
                Menu.outputLn();
                Menu.outputInfo(getText("RESTART_DAEMON"));
                Menu.outputLn();
                Menu.outputInfo(getText("ACK_EXIT"));
            }
            System.exit(0);
        }
        // Control stays inside the menu until the user leaves it; only then is the CES session
        // cleaned up.
        mainMenu.display();

        if (ces != null)
        {
            try
            {
                // Cleanup errors are ignored because the tool exits right afterwards.
                ces.CleanUp();
            } catch (CesException e)
            {
            }
        }

        // Leaving the menu normally ends the process with status 0 after the exit acknowledgement.
        Menu.outputInfo(getText("ACK_EXIT"));
        System.exit(0);
    }

    /**
     * Switches error handling to NotAutomatic before initializing, so failures reach this code as
     * exceptions. A LicenseException from initialization is printed here and not rethrown, while a
     * CesException passes up to the caller; that is how displayMenu and main see initialization
     * failures.
     */
    private static void initCes() throws CesException, LicenseException
    {
        ceswrapper.AutoHandleStates ah = ceswrapper.AutoHandleStates.NotAutomatic;
        ces.SetAutoHandleErrors(ah);
        try
        {
            initializeCES();
        } catch (LicenseException e)
        {
            Menu.outputError(Error.getError("INIT_ERROR", e.getMessage()));
        }

    }

    /**
     * Utility.initProperties is given the session only after Initialize has run on it;
     * reinitializeCES repeats both steps in the same order.
     */
    private static void initializeCES() throws CesException, LicenseException
    {
        ces.Initialize("CesAdminTool");
        Utility.initProperties(ces);
    }

    /**
     * Used after configuration changes so the session picks up new settings; the old session is
     * torn down first, and a cleanup failure does not stop the fresh Initialize.
     */
    private static void reinitializeCES() throws CesException, LicenseException
    {
        try
        {
            ces.CleanUp();
        } catch (CesException e)
        {
            // Ignore errors on cleanup
        }
        initializeCES();
    }

    /**
     * Handles authorize menu option
     * 
     * @param argAuthCode
     *            - Pass in authcode from menu here
     */
    static void doAuthorize(String argAuthCode)
    {
        // An empty argAuthCode marks an interactive call from the menu: the code is then prompted
        // for and each outcome pauses with waitForUser, while a command-line code is used as given
        // and never pauses. The checks run in order (support, configuration, then permission), and
        // the first failing one ends the method with its error.
        try
        {
            if (!Utility.isSafenetSupported())
            {
                Menu.outputError(Error.getError("NOT_SUPPORTED"));
                return;
            }

            if (!Utility.isSafenetConfigured())
            {
                Menu.outputError(Error.getError("AUTH_NOT_CONFIGURED"));
                return;
            }

            Menu.outputInfo(getText("ACK_AUTH"));

            if (!LicenseAuthorisation.canAuthorize())
            {
                Menu.outputError(Error.getError("AUTH_PERMISSION"));
                if (argAuthCode.length() == 0)
                {
                    Menu.waitForUser();
                }
                return;
            }

            String authCode = "";

            // The prompt repeats until the entry is exactly 16 characters or empty; a 15-character
            // entry, for example, is asked for again, while pressing return aborts below.
            if (argAuthCode.length() == 0)
            {
                do
                {
                    Menu.outputInfo(getText("AUTH_CODE_INFO"));
                    authCode = Menu.promptUser(getText("AUTH_CODE_PROMPT"));
                } while (authCode.length() != 16 && authCode.length() != 0);
            } else
            {
                authCode = argAuthCode;
            }

            if (authCode.length() == 0)
            {
                Menu.outputInfo(getText("AUTH_ABORTED"));
            } else
            {
                // Ok and auth are set only when the constructor returns normally, so the retrieve
                // step below runs only after a successful connection.
                boolean Ok = false;
                LicenseAuthorisation auth = null;

                // Connecting may cause errors, let's handle them here...
                try
                {
                    Menu.outputInfo(getText("ACK_AUTH_CONNECTING"));
                    LicenseAuthorisation.displayOutput(true);
                    auth = new LicenseAuthorisation(ces, authCode);
                    Ok = true;
                } catch (LicenseException e)
                {
                    int[] outVals = new int[2];
                    ces.GetNewLockCode(12);
                    ces.GetLockCode(12, outVals);
                    Menu.outputError(Error.getError("AUTH_FAIL", e.getErrorMessage()));
                    Menu.outputInfo(getText("AUTH_RESOLUTION1"));
                    Menu.outputInfo(getText("AUTH_RESOLUTION2"));
                    Menu.outputInfo(getText("AUTH_RESOLUTION3"));
                    Menu.outputInfo(getText("AUTH_RESOLUTION4", authCode));
                    // When the constructor throws, auth is still null, so this branch prints the
                    // machine id through doGetMachineId in place of the old and new lock codes.
                    if (auth != null)
                    {
                        Menu.outputInfo(getText("AUTH_RESOLUTION5", auth.getOldLockCodeString(), auth.getNewLockCodeString()));
                    } else
                    {
                        doGetMachineId();
                    }
                    Menu.outputInfo(getText("AUTH_RESOLUTION6"));
                    if (argAuthCode.length() == 0)
                    {
                        Menu.waitForUser();
                    }
                }

                if (auth != null && Ok)
                {
                    try
                    {
                        // Retrieve can also lead to errors being thrown, so let's handle them
                        Menu.outputInfo(getText("RETRIEVE_PROGRESS"));
                        // Authorize performs the retrieval. A LicenseException from it is reported
                        // with the same resolution steps, and because auth is known here, its old
                        // and new lock codes are shown.
                        auth.Authorize();
                        Menu.outputInfo(getText("INSTALL_DONE"));
                        if (argAuthCode.length() == 0)
                        {
                            Menu.waitForUser();
                        }
                    } catch (LicenseException e)
                    {
                        int[] outVals = new int[2];
                        ces.GetNewLockCode(12);
                        ces.GetLockCode(12, outVals);
                        Menu.outputLn();
                        Menu.outputError(String.format(Error.getError("RETRIEVE_FAIL", e.getErrorMessage())));
                        //  previous line is localized
                        Menu.outputInfo(getText("AUTH_RESOLUTION1"));
                        Menu.outputInfo(getText("AUTH_RESOLUTION2"));
                        Menu.outputInfo(getText("AUTH_RESOLUTION3"));
                        Menu.outputInfo(getText("AUTH_RESOLUTION4", authCode));
                        Menu.outputInfo(getText("AUTH_RESOLUTION5", auth.getOldLockCodeString(), auth.getNewLockCodeString()));
                        Menu.outputInfo(getText("AUTH_RESOLUTION6"));
                        if (argAuthCode.length() == 0)
                        {
                            Menu.waitForUser();
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            // Any other exception ends up here with its stack trace printed, including a
            // CesException from the lock-code calls inside the handlers above.
            Menu.outputError(Error.getError("AUTH_FAIL", e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Interactive install: after the permission check, an empty file name aborts; otherwise
     * installFromFile runs and then waits for the user.
     */
    private static void doInstallLicenses()
    {
        String licFile;
        Menu.outputInfo(getText("ACK_INSTALL"));

        if (!LicenseAuthorisation.canAuthorize())
        {
            Menu.outputError(Error.getError("INSTALL_PERMISSION"));
            Menu.waitForUser();
            return;
        }

        Menu.outputInfo(getText("INSTALL_INFO1"));
        Menu.outputInfo(getText("INSTALL_INFO2"));
        licFile = Menu.promptUser(getText("INSTALL_PROMPT"));
        if (licFile.length() == 0)
        {
            Menu.outputInfo(getText("ABORTED"));
            return;
        }
        installFromFile(licFile);
    }

    /**
     * Menu-facing overload that pauses afterwards; the command line calls the two-argument form
     * with wait set to false.
     */
    static void installFromFile(String licFile)
    {
        installFromFile(licFile, true);
    }

    // Backslashes are doubled so the path can be used as a regex replacement
    private static final String USER_HOME = (System.getProperty("user.home") + java.io.File.separatorChar).replace("\\", "\\\\");
    /**
     * Matches a leading tilde followed by a slash or backslash, so ~/lic.txt becomes the home
     * directory followed by lic.txt; a tilde anywhere else is left alone.
     */
    private static final String TILDE_HOME = "^~(\\\\|/)";

    /**
     * Routes by extension: names ending in .xml go to Utility.InstallLicenseFromFile when Autopass
     * is configured, and any other file is read line by line, with each non-blank line passed to
     * Utility.addLicense. Failures are printed rather than thrown, so caught errors still reach
     * the optional wait at the end.
     */
    static void installFromFile(String licFile, boolean wait)
    {
        // Remove quotes if user surrounded the filename with quotes
        // Linux/Unix attempts to place a tilde (~) will be replaced with the user home directory
        licFile = licFile.replaceAll("^\"|\"$", "").replaceAll(TILDE_HOME, USER_HOME).trim();
        // The extension test is case-sensitive, so a name ending in .XML takes the line-by-line
        // path.
        if (licFile.endsWith(".xml"))
        {
            if (Utility.isAutopassConfigured())
            {
                try
                {
                    Utility.InstallLicenseFromFile(licFile);
                } catch (LicenseException e)
                {
                    Menu.outputLn();
                    Menu.outputError(Error.getError("INSTALL_FAIL", e.getErrorMessage()));
                }
            } else
            {
                Menu.outputError(getText("AP_NOT_CONFIGURED"));
            }
        } else
        {
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(licFile));

                try
                {
                    boolean isStandalone = false;
                    String line = null;
                    // A progress text is printed without a newline, and one INSTALL_DOT is
                    // appended per processed line, so a three-line file shows three dots before
                    // INSTALL_DONE.
                    Menu.outputInfoNoLn(getText("INSTALL_PROGRESS"));
                    while ((line = reader.readLine()) != null)
                    {
                        // Skips empty lines and lines made of exactly one whitespace character; a
                        // line of two spaces is still handed to addLicense.
                        if (line.length() != 0 && !line.matches("^\\s$"))
                        {
                            // A true result marks the file as holding at least one standalone
                            // license; NewLics is then called once after the whole file, not once
                            // per line.
                            if (Utility.addLicense(line))
                            {
                                isStandalone = true;
                            }
                            Menu.outputInfoAdd(getText("INSTALL_DOT"));
                        }
                    }
                    if (isStandalone)
                    {
                        ces.NewLics();
                    }

                    Menu.outputInfoAdd(getText("INSTALL_DONE"));
                } catch (IOException ioe)
                {
                    Menu.outputLn();
                    Menu.outputError(Error.getError("LICENSE_FILE_ACCESS", licFile, ioe.getMessage()));
                } catch (LicenseException e)
                {
                    Menu.outputLn();
                    Menu.outputError(Error.getError("INSTALL_FAIL", e.getMessage()));
                } finally
                {
                    try
                    {
                        // Closing in finally releases the file whether reading succeeded or
                        // failed; a close error is ignored because the outcome has already been
                        // reported.
                        reader.close();
                    } catch (IOException e)
                    {
                    }
                }
            } catch (FileNotFoundException fnf)
            {
                // Java throws this exception if no read perms on file as well
                Menu.outputError(String.format(Error.getError("LICENSE_FILE_MISSING", licFile)));
            }
        }
        // The pause happens after success and after each caught failure alike.
        if (wait)
        {
            Menu.waitForUser();
        }
    }

    /**
     * Utility for finding the longest configuration item name so the contents can be
     * aligned into columns.
     * 
     * @return width of longest names
     */
    private static int getConfigLabelWidth()
    {
        // Starts at 0 and keeps the largest Menu.getWidth among the four labels, so label widths
        // of 10, 14, 8 and 12 give 14, and each configuration item pads its label to that width.
        int width = 0;
        width = Math.max(width, Menu.getWidth(getText("CI_SERVER")));
        width = Math.max(width, Menu.getWidth(getText("CI_NETFILE")));
        width = Math.max(width, Menu.getWidth(getText("CI_STAFILE")));
        width = Math.max(width, Menu.getWidth(getText("CI_AUTH_URL")));
        return width;
    }

    /**
     * Opens the configuration submenu only after a write probe succeeds, then reinitializes the
     * session once the submenu is left so later status views see the new settings.
     */
    private static void doConfigure() throws Exception
    {
        try
        {
            try
            {
                // Reads the license server setting and writes the same value back. This changes
                // nothing, but it fails with CesException when settings cannot be written, which
                // stops the method before any prompt.
                String oldValue = ces.GetIni(iniLicenseServer, 100);
                ces.SetIni(iniLicenseServer, oldValue);
            } catch (CesException e)
            {
                Menu.outputError(Error.getError("CONFIG_PERMISSION"));
                Menu.outputError(e.getMessage());
                Menu.waitForUser();
                return;
            }

            Menu.outputInfo(getText("CONFIG_WARNING"));
            Menu.outputInfo(getText("CONFIG_WARNING2"));
            // The answer is discarded; the prompt only keeps the warning on screen until the user
            // presses return.
            Menu.promptUser(getText("CONTINUE"));

            int maxWidth = getConfigLabelWidth();
            // Configuration items receive the shared label width so their titles line up in one
            // column.
            Menu configureMenu = new Menu(getText("CONFIG_TITLE"), '-', getText("CONFIG_PROMPT"), getText("CONFIG_EXIT"));
            configureMenu.addMenuItem(new serverMenuItem(maxWidth));
            configureMenu.addMenuItem(new sfileMenuItem(maxWidth));
            configureMenu.addMenuItem(new authserverMenuItem(maxWidth));
            configureMenu.addMenuItem(new autopassMenuItem(maxWidth));

            configureMenu.display();

            // Details are now out of date, so refresh
            reinitializeCES();
        } catch (LicenseException e)
        {
            Menu.outputError(Error.getError("CONFIG_ERROR", e.getMessage()));
        } catch (CesException e)
        {
            Menu.outputError(Error.getError("CONFIG_ERROR", e.getMessage()));
        }
    }

    /**
     * Prompts for a value and hands it to setIniTo. An empty answer leaves most settings
     * unchanged, because setIniTo ignores empty values for every key except the license server.
     */
    private static void doSetIni(String iniName)
    {
        String value = Menu.promptUser(getText("NEW_PROMPT"));

        setIniTo(iniName, value);
    }

    /**
     * Writes one setting and runs its follow-up. The license server key is written even when empty
     * and then passed to NewHost, so an empty value switches the host off. Other keys skip empty
     * values. The authorization URL is written first and then checked with java.net.URL, and a
     * malformed value raises a CesException with code 0 that is printed as CONFIG_ERROR_SET. A new
     * autocommutedays value is also passed to UpdateAutoCommute.
     */
    static void setIniTo(String iniName, String value)
    {
        try
        {
            if (iniName.compareTo(iniLicenseServer) == 0)
            {
                ces.SetIni(iniName, value);
                ces.NewHost(value);
            } else
            {
                if (0 == value.length())
                {
                    return;
                }
                ces.SetIni(iniName, value);
                if (iniName.compareTo(iniAuthorizationURL) == 0)
                {
                    try
                    {
                        new URL(value);
                    } catch (MalformedURLException e)
                    {
                        throw new CesException(e.getMessage(), 0);
                    }
                } else if (iniName.compareTo(iniautocommutedays) == 0)
                {
                    ces.UpdateAutoCommute(value);
                }
            }
        } catch (CesException e)
        {

            Menu.outputError(String.format(Error.getError("CONFIG_ERROR_SET", e.getMessage())));
        }
    }

    /**
     * Builds a ProductDatabase over the shared session with the ALL view and prints its details;
     * the wait flag lets -list print and exit while the menu version pauses.
     */
    private static void doLicenseStatus(boolean wait)
    {
        // display license status
        ProductDatabase serverLics = new ProductDatabase(ces, ProductDatabase.DisplayView.ALL);
        serverLics.OutputDetails();
        if (wait)
        {
            Menu.waitForUser();
        }
    }

    private static void doLicenseStatus()
    {
        doLicenseStatus(true);
    }

    /**
     * Same column-width rule as getConfigLabelWidth, applied to the labels that doLicenseDetails
     * prints.
     */
    private static int detailWidth()
    {
        int width = 0;

        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_PRODUCT")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_PRODUCT")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_ORDERED")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_LICTYPE")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_LICCOUNT")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_PLATFORM")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_BILLED_CUST")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_END_CUST")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_APP")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_DATEGEN")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_SERIAL")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_ID")));
        width = Math.max(width, Menu.getWidth(getText("DETAIL_LINE_EXPIRY")));
        return width;
    }

    /**
     * Loops until the user enters 99. The list is reprinted each round, a number from 1 to the
     * list size selects the product at that number minus one, and anything else gets
     * INVALID_INPUT. Only products flagged isPA or isAP show details; any other valid choice just
     * redisplays the list.
     */
    private static void doLicenseDetails()
    {
        String choice;
        ProductDatabase pd = new ProductDatabase(ces, ProductDatabase.DisplayView.PREAUTHORIZED);
        ArrayList<Product> detailsProducts = pd.DetailsList();

        // A null list is the no-details case and returns before the prompt loop starts.
        if (detailsProducts == null)
        {
            Menu.outputInfo(getText("NO_DETAILS_LICENSES_FOUND"));
            return;
        }

        do
        {
            pd.OutputProductList(detailsProducts, ProductDatabase.DisplayView.PREAUTHORIZED);
            choice = Menu.promptUser(getText("DETAILS_PROMPT"));
            try
            {
                // Non-numeric text lands in the NumberFormatException handler, which echoes the
                // raw entry.
                int c = Integer.parseInt(choice);
                if (c == 99)
                {
                    return;
                }
                if (c > 0 && c <= detailsProducts.size())
                {
                    Product p = detailsProducts.get(c - 1);
                    if (p != null && (p.isPA || p.isAP))
                    {
                        // format - EN-us yyyy-MM-dd
                        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd");

                        // Falls back to the raw text when it does not parse as yyyy-MM-dd; a value
                        // that parses is reformatted in the default locale's date style.
                        String LocalDateGenerated = p.extraDGENDATE;
                        try
                        {
                            Date foreignDate = parser.parse(p.extraDGENDATE);
                            DateFormat localDate = DateFormat.getDateInstance();

                            LocalDateGenerated = localDate.format(foreignDate);
                        } catch (ParseException e)
                        {
                            // we'll just output unchanged format
                        }

                        int width = detailWidth();
                        Menu.outputLn();
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_PRODUCT"), width, true), p.GetName()));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_ORDERED"), width, true), p.extraOPROD));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_LICTYPE"), width, true), getLicTypeString(p)));
                        // A unit count equal to enterpriseLicenseCount is shown as the localized
                        // enterprise label rather than as a number.
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_LICCOUNT"), width, true),
                                (p.extraUnits == enterpriseLicenseCount) ? getText("TOTALTYPE_ENTERPRISE") : Integer.toString(p.extraUnits)));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_PLATFORM"), width, true), p.extraPlatform));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_BILLED_CUST"), width, true), p.extraBilledCustomer));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_END_CUST"), width, true), p.extraEndCustomer));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_APP"), width, true), p.extraAPP));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_DATEGEN"), width, true), LocalDateGenerated));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_SERIAL"), width, true), p.GetSN()));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_ID"), width, true), p.extraID));
                        Menu.outputInfo(String.format("%s : %s", Menu.fillTo(getText("DETAIL_LINE_EXPIRY"), width, true), p.GetDaysLeft(true)));
                        Menu.waitForUser();
                    }
                } else
                {
                    // Here c parsed as a number but is out of range, so the number itself is
                    // echoed.
                    Menu.outputInfo(Error.getError("INVALID_INPUT", c));
                }
            } catch (NumberFormatException e)
            {
                Menu.outputInfo(Error.getError("INVALID_INPUT", choice));
            }
        } while (true);
    }

    /**
     * Checks run top to bottom and the first hit wins, matching either a word inside extraType or
     * an exact numeric code: 1 or Named, 6 or Concurrent, 3 or IFL, 2 or Core/CORE, then 4 and 5
     * only as codes. Unmatched values are returned unchanged, so an extraType of 7 prints as 7.
     */
    private static String getLicTypeString(Product p)
    {
        if ((p.extraType.contains("Named")) || (p.extraType.contentEquals("1")))
        {
            return getText("LICTYPE_NAMEDUSER");
        } else if ((p.extraType.contains("Concurrent")) || (p.extraType.contentEquals("6")))
        {
            return getText("LICTYPE_CONCURRENTUSER");
        } else if ((p.extraType.contains("IFL")) || (p.extraType.contentEquals("3")))
        {
            return getText("LICTYPE_IFL");
        } else if (p.extraType.contains("Core") || p.extraType.contains("CORE") || p.extraType.contentEquals("2"))
        {
            return getText("LICTYPE_CORE");
        }
        else if (p.extraType.contentEquals("4"))
        {
            return getText("LICTYPE_PROCESSOR");
        } else if (p.extraType.contentEquals("5"))
        {
            return getText("LICTYPE_VIRTUALUSER");
        } else
        {
            return p.extraType;
        }
    }

    /**
     * Requires authorization permission and a local license host, then loops over the revocable
     * list until 99 is entered. The chosen product takes one of four paths. PA licenses are
     * deleted after a file-permission probe, AP licenses go to DeleteAPLicenses, and products
     * whose total equals the enterprise count are revoked after a yes confirmation and
     * deduplication. The rest ask for a count to revoke.
     */
    private static void doRevoke() throws IOException
    {
        int c;
        String choice;

        if (!LicenseAuthorisation.canAuthorize())
        {
            Menu.outputError(Error.getError("REVOKE_PERMISSION"));
            Menu.waitForUser();
            return;
        }

        if (!Utility.isLocalHost())
        {
            Menu.outputError(Error.getError("REVOKE_REMOTE"));
            Menu.outputError(Error.getError("REVOKE_REMOTE2"));
            Menu.waitForUser();
            return;
        }

        ProductDatabase pd = new ProductDatabase(ces, ProductDatabase.DisplayView.REVOKABLE);
        // revocable List
        ArrayList<Product> revokableProducts = pd.RevokeList();

        // A null list from RevokeList is the no-products case and returns before any prompt.
        if (revokableProducts == null)
        {
            Menu.outputInfo(Error.getError("REVOKE_NO_PRODUCTS"));
            return;
        }

        do
        {
            pd.OutputProductList(revokableProducts, ProductDatabase.DisplayView.REVOKABLE);
            choice = Menu.promptUser(getText("REVOKE_PROMPT"));
            try
            {
                c = Integer.parseInt(choice);
                if (c == 99)
                {
                    return;
                }
                if (c > 0 && c <= revokableProducts.size())
                {
                    // valid option, pull it out
                    Product p = revokableProducts.get(c - 1);
                    if (p != null)
                    {
                        // Products that are neither revocable nor PA are refused; continue jumps
                        // to the loop test, which is always true, so the list is shown again.
                        if (!(p.isRevokable || p.isPA))
                        {
                            Menu.outputInfo(Error.getError("REVOKE_COMPLEX", c));
                            continue;
                        }

                        // actual is the upper bound shown in the count prompt and checked against
                        // the entered count below.
                        int actual = p.GetTotalInt();
                        String count = "";
                        int cnt = 0;

                        if (p.isPA)
                        {
                            try
                            {
                                // Check for read/write/delete permissions
                                boolean canDelete = false;
                                // A probe file in the working directory checks delete and create
                                // rights first: an existing probe has to be deletable and a new
                                // one creatable, otherwise DELETE_PERMISSION is shown and nothing
                                // is deleted. The probe is removed again after DeleteLicenses.
                                File file = new File("testwrite.txt");
                                if (file.exists())
                                {
                                    if (file.delete())
                                    {
                                        canDelete = true;
                                    } else
                                    {
                                        Menu.outputError(Error.getError("DELETE_PERMISSION"));
                                        Menu.waitForUser();
                                        return;
                                    }
                                } else
                                {
                                    canDelete = true;
                                }
                                if (canDelete && file.createNewFile())
                                {
                                    pd.DeleteLicenses(p);
                                    file.delete();
                                    return;
                                } else
                                {
                                    Menu.outputError(Error.getError("DELETE_PERMISSION"));
                                    Menu.waitForUser();
                                    return;
                                }
                            } catch (Exception e)
                            {
                                Menu.outputError(Error.getError("DELETE_PERMISSION"));
                                Menu.waitForUser();
                                return;
                            }
                        } else if (p.isAP)
                        {
                            pd.DeleteAPLicenses(p);
                            return;
                        } else if (p.GetTotalInt() == 2097150)
                        {
                            // Infinite
                            // process duplicate licenses to prevent this
                            // being an issue
                            String yesno = Menu.promptUser(getText("REVOKE_PROMPT_INFINITE"));
                            // Accepts y or Y optionally followed by repeated es, so y, Y, yes and
                            // Yes confirm, while YES, n or an empty answer abort.
                            if (yesno.matches("[yY](es)*"))
                            {
                                // The deduplicated product, not p, is what gets saved, revoked and
                                // restored in the following steps.
                                Product deDupedProduct = pd.DeDuplicateInfiniteKeys(p);
                                try
                                {
                                    // Save the updated licenses first so that they can be restored
                                    pd.SaveDuplicateLicenses(deDupedProduct);
                                } catch (CesException e)
                                {
                                    // The revoke goes ahead even if the duplicates could not be saved
                                }

                                deDupedProduct.revoke(cnt);
                                pd.RestoreUnrevokedLicenses(deDupedProduct);
                                Menu.waitForUser();
                                return;
                            } else
                            {
                                Menu.outputInfo(getText("ABORTED"));
                                return;
                            }
                        }

                        // Only the direct count values can get here

                        count = Menu.promptUser(String.format(getText("REVOKE_PROMPT_COUNT"), actual));
                        // validate count etc.
                        do
                        {
                            // Only counts from 1 to actual are accepted. With actual 5, an entry
                            // of 0 or 6 is turned into a NumberFormatException, so it shares the
                            // reprompt path with non-numeric text.
                            try
                            {
                                cnt = Integer.parseInt(count);
                                if (cnt > 0 && cnt <= actual)
                                {
                                    // Save the updated licenses first so that they can be restored
                                    pd.SaveDuplicateLicenses(p);
                                    p.revoke(cnt);
                                    pd.RestoreUnrevokedLicenses(p);
                                    Menu.waitForUser();
                                    return;
                                } else
                                {
                                    throw new NumberFormatException();
                                }
                            } catch (NumberFormatException e)
                            {
                                if (count.length() == 0)
                                {
                                    // The user pressed return here
                                    //  let's respect that
                                    break;
                                }
                                // Any other bad entry asks again with the same range; an empty
                                // entry has already left this loop through break, which sends
                                // control back to the product list.
                                Menu.outputInfo(Error.getError("INVALID_INPUT", count));
                                count = Menu.promptUser(String.format(getText("REVOKE_PROMPT_COUNT"), actual));
                            } catch (CesException e)
                            {
                                // Err unable to save duplicates so not deleting anything
                                return;
                            }
                        } while (true);
                    }
                } else
                {
                    Menu.outputInfo(Error.getError("INVALID_INPUT", c));
                }
            } catch (NumberFormatException | CesException e)
            {
                // Reached for a non-numeric menu choice and for a CesException from the product
                // database calls in this try; both are reported as invalid input.
                Menu.outputInfo(Error.getError("INVALID_INPUT", choice));
            }
        } while (true);
    }

    /**
     * Queries the current and new lock codes with argument 8 and prints both through the
     * AUTH_RESOLUTION5 text. The old code is printed in hex from outVals[1], so a value of 255
     * appears as 8-ff, while the new code string is prefixed as it is. An empty new code, which is
     * also the result when the queries throw, is reported as NOT_SUPPORTED.
     */
    private static void doGetMachineId()
    {
        int[] outVals = new int[2];
        String newLockCode = "";

        try
        {
            ces.GetLockCode(8, outVals);
            newLockCode = ces.GetNewLockCode(8);
        } catch (CesException e)
        {
            System.out.printf("Error getting machine id: %s", e.getMessage());
        }
        if (newLockCode.length() == 0)
        {
            Menu.outputError(Error.getError("NOT_SUPPORTED"));
        } else
        {
            // Show both the old and the new lock code
            Menu.outputInfo(getText("AUTH_RESOLUTION5", String.format("8-%x", outVals[1]), String.format("8-%s", newLockCode)));
        }
    }

    /**
     * Builds the commute, return and users submenu; it reuses the CONFIG_EXIT text from the
     * configuration menu.
     */
    public static void doCommuter() throws IOException
    {
        // Establish Submenu commute/return/users
        Menu configureMenu = new Menu(getText("COMMUTER_TITLE"), '-', getText("COMMUTER_PROMPT"), getText("CONFIG_EXIT"));
        configureMenu.addMenuItem(new commuteMenuItem());
        configureMenu.addMenuItem(new returnMenuItem());
        configureMenu.addMenuItem(new usersMenuItem());

        configureMenu.display();
    }

    /**
     * Lists commutable products that are not yet commuted, lets the user pick one and calls
     * commuteOrReturn on it; an empty list or the choice 99 returns without changes.
     */
    private static void doCommute()
    {
        // display CommutableList
        int c;

        ArrayList<Product> commutableProducts = displayCommuterLicenses(ProductDatabase.DisplayView.COMMUTABLE);
        if (commutableProducts.isEmpty())
        {
            Menu.promptUser(getText("CONTINUE"));
            return;
        }

        // chooseCommuterProduct returns either 99 or a number from 1 to the list size, so c - 1
        // below is a valid index.
        c = chooseCommuterProduct(getText("COMMUTE_LICENSE_PROMPT"), commutableProducts);
        if (c == 99)
        {
            return;
        }

        Product p = commutableProducts.get(c - 1);
        if (p != null)
        {
            p.commuteOrReturn();
            Menu.promptUser(getText("CONTINUE"));
        }
    }

    /**
     * Same flow as doCommute over the RETURNABLE view; the same commuteOrReturn call acts on the
     * chosen product, and the view decides which products are offered.
     */
    private static void doReturn()
    {
        // display returnableList
        int c;

        ArrayList<Product> commutableProducts = displayCommuterLicenses(ProductDatabase.DisplayView.RETURNABLE);
        if (commutableProducts.isEmpty())
        {
            Menu.promptUser(getText("CONTINUE"));
            return;
        }

        c = chooseCommuterProduct(getText("RETURN_LICENSE_PROMPT"), commutableProducts);
        if (c == 99)
        {
            return;
        }

        Product p = commutableProducts.get(c - 1);
        if (p != null)
        {
            p.commuteOrReturn();
            Menu.promptUser(getText("CONTINUE"));
        }
    }

    /**
     * Same selection flow over the SHOWUSERS view, ending with showUsers on the chosen product.
     */
    private static void doShowUsers()
    {
        // display products with users
        int c;

        ArrayList<Product> commutableProducts = displayCommuterLicenses(ProductDatabase.DisplayView.SHOWUSERS);
        if (commutableProducts.isEmpty())
        {
            Menu.promptUser(getText("CONTINUE"));
            return;
        }

        c = chooseCommuterProduct(getText("USERS_PROMPT"), commutableProducts);
        if (c == 99)
        {
            return;
        }

        Product p = commutableProducts.get(c - 1);
        if (p != null)
        {
            p.showUsers();
            Menu.promptUser(getText("CONTINUE"));
        }
    }

    private static int chooseCommuterProduct(String prompt, ArrayList<Product> commutableProducts)
    {
        // Prompt until a listed product or 99 (exit) is chosen
        int c;
        String choice;

        do
        {
            choice = Menu.promptUser(prompt);
            try
            {
                c = Integer.parseInt(choice);
                if (c == 99)
                {
                    return c;
                }

                // Out-of-range numbers and non-numeric text both show BAD_OPTION with what was
                // entered and ask again; for a list of 3, entries 0 and 4 are refused and 3 is
                // returned.
                if (c <= 0 || c > commutableProducts.size())
                {
                    Menu.outputInfo(getText("BAD_OPTION", c));
                } else
                {
                    return c;
                }
            } catch (NumberFormatException e)
            {
                Menu.outputInfo(getText("BAD_OPTION", choice));
            }
        } while (true);
    }

    /**
     * Loads the product list for view dt, prints a view-specific message when nothing is left, and
     * otherwise prints the list. Callers get back the same list that was shown, so their numbering
     * matches the screen.
     */
    private static ArrayList<Product> displayCommuterLicenses(ProductDatabase.DisplayView dt)
    {
        // display the products for the given view
        ProductDatabase serverLics = new ProductDatabase(ces, dt);
        ArrayList<Product> commutableProducts = serverLics.productList();

        // Already commuted products can't be commuted again (remove them)
        Iterator<Product> iter = commutableProducts.iterator();
        while (iter.hasNext())
        {
            Product p = iter.next();
            if (dt == ProductDatabase.DisplayView.COMMUTABLE && p.IsCommuted)
            {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                iter.remove();
            }
        }

        if (commutableProducts == null || commutableProducts.isEmpty())
        {
            switch (dt)
            {
            case COMMUTABLE:
                Menu.outputInfo(Error.getError("COMMUTE_NO_PRODUCTS"));
                break;
            case SHOWUSERS:
                Menu.outputInfo(Error.getError("SHOWCOMMUTE_NO_PRODUCTS"));
                break;
            case RETURNABLE:
                Menu.outputInfo(Error.getError("RETURN_NO_PRODUCTS"));
                break;
            default:
                // Won't be here
                break;
            }
            // Returned even when empty, so callers test isEmpty and stop.
            return (commutableProducts);
        }

        serverLics.OutputProductList(commutableProducts, dt);
        return (commutableProducts);
    }

    /*
     * Menu option stuff
     */

    static class authMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_AUTHORIZE");
        }

        /**
         * Passes an empty code so doAuthorize prompts for it and pauses interactively.
         */
        @Override
        public void action()
        {
            doAuthorize("");
        }
    }

    /**
     * Menu entry for the interactive install, which checks permission and asks for a file name.
     */
    static class installMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_INSTALL");
        }

        @Override
        public void action()
        {
            doInstallLicenses();
        }
    }

    /**
     * doConfigure declares Exception, so anything it throws is printed as a stack trace here and
     * control returns to the menu.
     */
    static class confMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_CONFIG");
        }

        @Override
        public void action()
        {
            try
            {
                doConfigure();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the waiting form of doLicenseStatus so the status stays on screen until the user
     * continues.
     */
    static class statusMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_STATUS");
        }

        @Override
        public void action()
        {
            doLicenseStatus();
        }
    }

    /**
     * Menu entry for the per-product details view, which loops until the user enters 99.
     */
    static class detailsMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_DETAILS");
        }

        @Override
        public void action()
        {
            doLicenseDetails();
        }
    }

    /**
     * Configuration entry for the license server host; width is the shared label width from
     * getConfigLabelWidth.
     */
    static class serverMenuItem implements Menu.MenuRoutines
    {
        private int width;

        public serverMenuItem(int w)
        {
            width = w;
        }

        @Override
        public String title()
        {
            try
            {
                String host = ces.GetIni(iniLicenseServer, 255);
                // An empty host is shown as Off; a set host gets a trailing * when
                // Utility.usingLSFH is set, for example [host1]*.
                if (host.length() == 0)
                    return String.format("%s [%s]", Menu.fillTo(getText("CI_SERVER"), width, true), "Off");
                else
                    return String.format("%s [%s]%s", Menu.fillTo(getText("CI_SERVER"), width, true), host, Utility.usingLSFH ? "*" : "");

            } catch (CesException e)
            {
                return Error.getError("CONFIG_READ");
            }
        }

        @Override
        public void action()
        {
            try
            {
                // An empty answer keeps the stored host, and an answer of off in any letter case
                // clears it; the result goes through setIniTo, which also calls NewHost.
                String host = Menu.promptUser(getText("NEW_HOST_PROMPT"));
                if (host.length() == 0)
                {
                    host = ces.GetIni(iniLicenseServer, 255);
                }
                if (host.compareToIgnoreCase("OFF") == 0)
                {
                    host = "";
                }
                setIniTo(iniLicenseServer, host);
            } catch (CesException e)
            {
                Error.getError("CONFIG_READ");
            }
        }
    }

    /**
     * Shows and edits the license server file setting; its value is printed as stored, including
     * when empty.
     */
    static class fileMenuItem implements Menu.MenuRoutines
    {
        private int width;

        public fileMenuItem(int w)
        {
            width = w;
        }

        @Override
        public String title()
        {
            try
            {
                return String.format("%s [%s]", Menu.fillTo(getText("CI_NETFILE"), width, true), ces.GetIni(iniLicenseServerFile, 255));
            } catch (CesException e)
            {
                return Error.getError("CONFIG_READ");
            }
        }

        @Override
        public void action()
        {
            doSetIni(iniLicenseServerFile);
        }
    }

    /**
     * Shows the autocommutedays setting and edits it through doSetIni, where setIniTo passes a
     * non-empty value on to UpdateAutoCommute.
     */
    static class commuterDaysMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            try
            {
                int days = 0;

                try
                {
                    // A missing or non-numeric value leaves days at 0, which is displayed as
                    // default.
                    days = Integer.parseInt(ces.GetIni(iniautocommutedays, 255));
                } catch (NumberFormatException e)
                {
                    // days = 0
                }

                // %-25s as there is an equal amount of iso_8859-1 characters between these
                //  language files, and we don't want them to wrap around.
                return String.format("%-25s [%s]", getText("CI_COMMUTEDAYS"), (days == 0) ? "default" : String.valueOf(days));
            } catch (CesException e)
            {
                return Error.getError("CONFIG_READ");
            }
        }

        @Override
        public void action()
        {
            doSetIni(iniautocommutedays);
        }
    }

    /**
     * Shows and edits the standalone license file setting through doSetIni, so an empty answer
     * leaves it unchanged.
     */
    static class sfileMenuItem implements Menu.MenuRoutines
    {
        private int width;

        public sfileMenuItem(int w)
        {
            width = w;
        }

        @Override
        public String title()
        {
            try
            {
                return String.format("%s [%s]", Menu.fillTo(getText("CI_STAFILE"), width, true), ces.GetIni(iniStandaloneLicense, 255));
            } catch (CesException e)
            {
                return Error.getError("CONFIG_READ");
            }
        }

        @Override
        public void action()
        {
            doSetIni(iniStandaloneLicense);
        }
    }

    /**
     * Edits the authorization URL; setIniTo stores the value and then validates it with
     * java.net.URL.
     */
    static class authserverMenuItem implements Menu.MenuRoutines
    {
        private int width;

        public authserverMenuItem(int w)
        {
            width = w;
        }

        @Override
        public String title()
        {
            try
            {
                return String.format("%s [%s]", Menu.fillTo(getText("CI_AUTH_URL"), width, true), ces.GetIni(iniAuthorizationURL, 255));
            } catch (CesException e)
            {
                return Error.getError("CONFIG_READ");
            }
        }

        @Override
        public void action()
        {
            doSetIni(iniAuthorizationURL);
        }
    }

    /**
     * Edits the Autopass host and port together and pushes both to AutopassConfig.
     */
    static class autopassMenuItem implements Menu.MenuRoutines
    {
        private int width;

        public autopassMenuItem(int w)
        {
            width = w;
        }

        @Override
        public String title()
        {
            try
            {
                // A set host is shown as host@port; an empty host is shown as Off, and then the
                // port is not read.
                String host = ces.GetIni(iniAutopassHost, 255);

                if (host.length() == 0)
                {
                    return String.format("%s [%s]", Menu.fillTo(getText("CI_AUTOPASS"), width, true), "Off");
                } else
                {
                    String port = ces.GetIni(iniAutopassPort, 255);
                    return String.format("%s [%s@%s]", Menu.fillTo(getText("CI_AUTOPASS"), width, true), host, port);
                }
            } catch (CesException e)
            {
                return Error.getError("CONFIG_READ");
            }
        }

        @Override
        public void action()
        {
            try
            {
                // The previous host is read before the prompt so that an empty answer can keep it
                // and so that the port default can depend on whether Autopass was already set.
                String oldhost = ces.GetIni(iniAutopassHost, 255);
                String host = Menu.promptUser(getText("NEW_HOST_PROMPT"));
                if (host.length() == 0)
                {
                    host = oldhost;
                }
                if (host.compareToIgnoreCase("OFF") == 0)
                {
                    host = "";
                }
                ces.SetIni(iniAutopassHost, host);

                // Switching off stores port 0. When a host is set and the port answer is empty, a
                // newly enabled host gets 5820 and an already configured one keeps its stored
                // port; turning on a host that was Off and pressing return at the port prompt, for
                // example, stores 5820.
                String port = "0";
                if (host.length() != 0)
                {
                    port = Menu.promptUser(getText("NEW_PORT_PROMPT"));
                    if (port.length() == 0)
                    {
                        if (oldhost.length() == 0)
                        {
                            // default port
                            port = "5820";
                        } else
                        {
                            port = ces.GetIni(iniAutopassPort, 255);
                        }
                    }
                }
                // Host and port are written to settings before AutopassConfig receives the port as
                // a number.
                ces.SetIni(iniAutopassPort, port);
                int iport = Integer.parseInt(port);
                ces.AutopassConfig(host, iport);
            } catch (CesException e)
            {
                Error.getError("CONFIG_READ");
            }
        }
    }

    /**
     * Catches the IOException that doRevoke declares, prints its stack trace and returns to the
     * menu.
     */
    static class revokeMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_REVOKE");
        }

        @Override
        public void action()
        {
            try
            {
                doRevoke();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception from doGetMachineId is discarded here; doGetMachineId prints its own message
     * for a CesException.
     */
    static class machineIdMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_MACHINEID");
        }

        @Override
        public void action()
        {
            try
            {
                doGetMachineId();
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Opens the commuter submenu; only IOException is caught here, printed as a stack trace.
     */
    static class commuterMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("TITLE_COMMUTER");
        }

        @Override
        public void action()
        {
            try
            {
                doCommuter();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submenu entry for commuting a license; exceptions are printed as stack traces so the submenu
     * keeps running.
     */
    static class commuteMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("COMMUTE_ACTION");
        }

        @Override
        public void action()
        {
            try
            {
                doCommute();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submenu entry for returning a commuted license, with the same stack-trace handling as the
     * commute entry.
     */
    static class returnMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("RETURN_ACTION");
        }

        @Override
        public void action()
        {
            try
            {
                doReturn();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submenu entry that lists the users of a chosen product, with the same stack-trace handling
     * as the other commuter entries.
     */
    static class usersMenuItem implements Menu.MenuRoutines
    {
        @Override
        public String title()
        {
            return getText("USER_ACTION");
        }

        @Override
        public void action()
        {
            try
            {
                doShowUsers();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // end of menu option classes
}
