package opentools.productivity.licensing;

import opentools.multicast.ChangeListener2;
import opentools.productivity.InsightSettings;
import opentools.productivity.usage.Ticker;

/**
 * Forwards multicast count notifications to the settings and the usage ticker.
 *
 */
class ListenerAdapter implements ChangeListener2 {

	/**
	 * Marks a pending refresh and records the reported count.
	 */
	@Override
	public void onChange(int count) {
		// update preferences
		InsightSettings.markPendingRefresh();
		// A new Ticker per call loses nothing, since tick state is the static tickCount.
		Ticker t = new Ticker();
		t.tick(count);
	}
}
