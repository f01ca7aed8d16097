package in.gov.dravatec.nrcmeat;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A thread that tells its listeners when its work is done, also when the work threw. */
public abstract class NotifyingThread extends Thread {
    private final Set<ThreadCompleteListener> listeners = new CopyOnWriteArraySet<>();

    public final void addListener(ThreadCompleteListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void run() {
        try {
            doRun();
        } finally {
            for (ThreadCompleteListener listener : listeners) {
                listener.notifyOfThreadComplete(this);
            }
        }
    }

    public abstract void doRun();
}
