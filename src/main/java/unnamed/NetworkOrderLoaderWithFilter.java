package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loader which adds filtering to the base class {@link NetworkOrderLoader}:
 * when filtering is enabled, only entries with an enabled ad config are kept.
 */
public final class NetworkOrderLoaderWithFilter extends NetworkOrderLoader {
	public NetworkOrderLoaderWithFilter(MediationConfig config, NetworkOrderTimer timer, ConsentConfig consent,
			                            PlacementInfo placementInfo, LoadingRegistry loadingRegistry,
			                            int maxConcurrentLoads, int targetCount, long timeoutMillis) {
		super(config, timer, consent, placementInfo, loadingRegistry,
				maxConcurrentLoads, targetCount, timeoutMillis);
	}

	public int filterMode = FilterMode.ENABLED;

	/**
	 * Returns a copy of the base entries. When filtering is enabled, entries without
	 * an ad config or with a disabled one are removed.
	 */
	@Override
	protected final List<NetworkEntry> filterEntries() {
		// Copying keeps removals below from changing the base class's list; an empty base list
		// yields an empty result.
		final List<NetworkEntry> entries = new ArrayList<>(super.filterEntries());

		if (filterMode == FilterMode.ENABLED) {
			for (Iterator<NetworkEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
				NetworkEntry network = iterator.next();

				AdConfigBase adConfig = network.adConfig;
				// A null ad config counts as disabled, so later code may call adConfig without a
				// null check.
				if (adConfig == null || !adConfig.enabled)
					iterator.remove();
			}
		}
		return entries;
	}

	@Override
	protected final boolean shouldLoadNow() {
		// Unlike the base class, loading here depends only on free capacity.
		return !isFull();
	}

	/**
	 * Values for {@link #filterMode}.
	 */
	public static final class FilterMode {
		public static final int ENABLED = 1;
		public static final int DISABLED = 2;

		private static final int[] ALL_MODES = new int[] {ENABLED, DISABLED};

		protected FilterMode() {
		}
	}
}
