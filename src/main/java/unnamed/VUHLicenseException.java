package unnamed;

/**
 * Unchecked failure that the VUH licence catches around its own calls.
 */
public class VUHLicenseException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
