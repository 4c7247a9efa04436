/*
 * Callback that receives a Result when one is delivered to a listener.
 */
package crossword;

public interface ResultCallback {
    public void onResult(Result result);
}
