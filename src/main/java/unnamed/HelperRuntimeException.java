package unnamed;

/**
 * Unchecked failure that the communication protocol helper catches around its own calls.
 */
public class HelperRuntimeException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
