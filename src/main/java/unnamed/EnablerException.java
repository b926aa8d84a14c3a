package unnamed;

/**
 * Unchecked failure that the enabler licence catches around its own calls.
 */
public class EnablerException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
