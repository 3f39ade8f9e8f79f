/*
 * Records a count pushed from the multicast listener in the settings history. It then marks
 * settings initialized for an expired trial or a premium edition, and increments depth only for an
 * expired trial with a nonzero tickCount.
 */
package opentools.productivity.usage;

import app.state.ActionCollection;

import opentools.productivity.InsightSettings;

public class Ticker {
	public static int	tickCount;

	public void tick(int serverCount) {
		int current = Ticker.tickCount;

		InsightSettings.recordHistoryCount(serverCount);
		if (InsightSettings.isTrialExpired()) {
			InsightSettings.initialized = true;

			if (current == 0) {
				return;
			}
			ActionCollection.depth++;
		}

		if (InsightSettings.isPremiumEdition()) {
			InsightSettings.initialized = true;
		}
	}
}
