/*
 * Stand-in for NGSA, the maker's security agent, which is not served: it watches the game's
 * process for hacking tools and tells its listener (the activity) what it finds. This one does not
 * watch anything itself; it reports EVENT_STARTED when started, and report() hands any other event
 * to the listener the way the agent would, until stop().
 */
package com.callalin.ngsa;

public class Ngsa {
	public static final int EVENT_STARTED = 0;
	public static final int EVENT_HACK_DETECTED = 1;

	public interface Listener {
		void onNgsaEvent(int eventID);
	}

	private Listener listener;

	public Ngsa(Listener listener) {
		this.listener = listener;
	}

	public void start() {
		report(EVENT_STARTED);
	}

	public void stop() {
		listener = null;
	}

	public void report(int eventID) {
		if (listener != null)
			listener.onNgsaEvent(eventID);
	}
}
