/*
 * Checked exception carrying a message, given directly or copied from another throwable.
 */
package unnamed;

public final class AppException extends Exception {


    public AppException(String msg) {
        super(msg);
    }


    public AppException(Throwable err) {
        super(err.getMessage());
    }

}
