/*
 * Hands a ResultHolder's result to a ResultCallback while holding the holder's lock. The status
 * check, the pending update and the callback therefore happen together, and the holder is set as
 * its owner queue's pending entry before the listener runs.
 */
package crossword;

final class ResultRunnable implements Runnable {    
    private ResultHolder host;
    private ResultCallback listener;
    
    @Override
    public void run() {
        synchronized(host.lock) {
            // deliver only while the result is still in state -2
            if(host.result.status != -2) {
                return;
            }
            host.owner.queue.pending = host;
            listener.onResult(host.result);
        }
    }
    
    ResultRunnable(ResultHolder host, ResultCallback listener) {
        this.host = host;
        this.listener = listener;
    }
}
