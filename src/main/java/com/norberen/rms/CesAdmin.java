/*
 * Loads the cesadmin and mfprnta native libraries the first time a CesAdmin is constructed, from
 * either the library path or a given directory. Later constructions skip loading because a static
 * flag, guarded by a shared lock, remembers that it was done.
 */
package com.norberen.rms;

import com.norberen.ces.ceswrapper;

public class CesAdmin extends ceswrapper {
    protected int peer_retcode;
    
    private static String libNameFirst = null;
    static Object lock = new Object();
    private static String libName = "cesadmin";
    private static String adminlibName = "mfprnta";

    public CesAdmin(){
      this(null);
    }
    
    
    private static native int MFPrint_SetPrinterInk(String path);
    
    public CesAdmin(String pathToLibraries) {
        super(1L, 1L);          
        // Holding the static lock keeps two threads from both seeing libNameFirst as null and
        // loading twice.
        synchronized (lock) {
            String arch = java.lang.System.getProperty("sun.arch.data.model");
            String suffix = "";
            // A 64-bit JVM yields cesadmin64 and mfprnta64.
            if (arch.contains("64")) suffix = "64";
            if (libNameFirst == null) {
              if (pathToLibraries == null) {
                  java.lang.System.loadLibrary(libName + suffix);
                  java.lang.System.loadLibrary(adminlibName + suffix);
              } else {
                // The directory is joined directly to the mapped file name, so it needs a trailing
                // separator.
                java.lang.System.load(pathToLibraries + java.lang.System.mapLibraryName(libName + suffix));
                java.lang.System.load(pathToLibraries + java.lang.System.mapLibraryName(adminlibName + suffix));
                MFPrint_SetPrinterInk(pathToLibraries);              
              }
                libNameFirst = adminlibName;
            } else {
                // Reject loading the libraries again under a different name.
                if (adminlibName.equals(libNameFirst) == false) {
                    throw new RuntimeException("Attempt to load same library with different names");
                }
            }
        }
    }
}
