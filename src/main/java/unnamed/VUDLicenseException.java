package unnamed;

/**
 * Unchecked failure that the VUD licence catches around its own calls.
 */
public class VUDLicenseException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
