package unnamed;

/**
 * Unchecked failure that the FIPS licence server protocol catches around its own calls.
 */
public class FipsProtocolException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
