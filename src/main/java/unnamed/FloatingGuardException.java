package unnamed;

/**
 * Unchecked failure that the floating licence catches around its own calls.
 */
public class FloatingGuardException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
