package unnamed;

/**
 * Unchecked failure that the tracker licence catches around its own calls.
 */
public class TrackerLicenseException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
