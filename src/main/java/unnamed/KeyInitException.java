package unnamed;

/**
 * Unchecked failure that the FIPS licence server cipher catches around its own calls.
 */
public class KeyInitException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
