package crossword;

/**
 * Thrown when the word database cannot be opened or filled.
 */
public class DatabaseException extends Exception {

    /**
     * Wraps the SQLException or IOException from open, keeping it as the cause.
     */
    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
