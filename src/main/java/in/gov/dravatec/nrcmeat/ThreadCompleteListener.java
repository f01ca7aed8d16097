/*
 * Callback that receives the thread which has finished its work.
 */
package in.gov.dravatec.nrcmeat;

public interface ThreadCompleteListener {
    void notifyOfThreadComplete(Thread thread);
}
