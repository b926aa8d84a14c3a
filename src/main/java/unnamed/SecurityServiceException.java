package unnamed;

/**
 * Unchecked failure that the signature calculator catches around its own calls.
 */
public class SecurityServiceException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
