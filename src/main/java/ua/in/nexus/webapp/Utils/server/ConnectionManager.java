/*
 * One shared instance keeps two lists under its own lock: active for started runnables and queue
 * for waiting ones.
 */
package ua.in.nexus.webapp.Utils.server;

import java.util.ArrayList;

/**
 * Runs HttpConnections on worker threads, MAX_CONNECTIONS at once; the others wait in the order
 * they came. didComplete frees a connection's place and starts the next one; for an aborted
 * connection it comes twice, and the second call finds nothing to free.
 */
public class ConnectionManager {

	public static final int MAX_CONNECTIONS = 5;

	private static final ConnectionManager instance = new ConnectionManager();

	private final ArrayList<Runnable> active = new ArrayList<Runnable>();

	private final ArrayList<Runnable> queue = new ArrayList<Runnable>();

	public static ConnectionManager getInstance() {
		return instance;
	}

	public synchronized void push(Runnable runnable) {
		queue.add(runnable);
		// Each push starts at most one runnable and each completion frees one place, so active
		// never grows past MAX_CONNECTIONS; seven pushes start five, and the sixth starts on the
		// first didComplete.
		startNext();
	}

	public synchronized void didComplete(Runnable runnable) {
		// Matching uses equals and removes one entry; a runnable that never calls didComplete
		// keeps its place for good.
		if (active.remove(runnable)) {
			startNext();
		} else {
			queue.remove(runnable);
		}
	}

	private void startNext() {
		if (!queue.isEmpty() && active.size() < MAX_CONNECTIONS) {
			Runnable next = queue.remove(0);
			active.add(next);
			new Thread(next).start();
		}
	}
}
