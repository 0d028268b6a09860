/*
 * Removes a bidding network's entries from a mediation config when their price is above a
 * threshold. The threshold comes from that network's limit and the time elapsed since the limit
 * started. filterLosingBids visits each bidding slot. removeLowBids collects the network's entry
 * prices in reverse order and gets a threshold from findPriceThreshold. It then removes the
 * entries priced above that threshold from config.entries and logs their prices. The config passed
 * in is changed in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BidFilter {

	private AdLimits adLimits;
	private AdUnitRef adType;

	public BidFilter(AdUnitRef adType, AdLimits adLimits) {
		this.adType = adType;
		this.adLimits = adLimits;
	}

	public final void filterLosingBids(MediationConfig config, long now) {
		for (AdSlot adSlot : config.getSlots()) {
			if (adSlot.isBidding()) {
				AdConfigBase adConfig = adSlot.getConfig();
				removeLowBids(config, adSlot.getNetworkName(), adConfig, now);
			}
		}
	}

	/**
	 * Returns without changing anything if the slot has no limitInterval, the network has no
	 * limit, or none of its entries has a price.
	 */
	private void removeLowBids(MediationConfig config, String networkName, AdConfigBase slotConfig, long now) {
		Long limitInterval = slotConfig.limitInterval;
		if (limitInterval == null) {
			return;
		}

		AdLimits.AdLimit limit = adLimits.getLimit(adType, networkName);
		if (limit == null) {
			return;
		}

		List<NetworkEntry> sameTypeEntries = config.getEntries(networkName);

		List<Integer> bids = collectPrices(sameTypeEntries);
		if (bids.isEmpty()) {
			return;
		}
		// Example: reversed bids [1, 3, 5, 7], an inclusive limit of 4 and a factor of 0. The bids
		// 1 and 3 set the threshold, and 5 counts once and sets it to 5. At 7 the count 1 exceeds
		// 0 and the loop stops, so the entry at 7 is removed. With a factor of 1, the bid 7 would
		// also be kept.
		int priceThreshold = findPriceThreshold(bids, limit, limitInterval, now);

		List<NetworkEntry> entriesToRemove = filterAbove(sameTypeEntries, priceThreshold);
		if (entriesToRemove.isEmpty()) {
			return;
		}
		config.entries.removeAll(entriesToRemove);

		StringBuilder builder = new StringBuilder();
		for (NetworkEntry entryToRemove : entriesToRemove) {
			if (builder.length() > 0) builder.append(", ");
			builder.append(entryToRemove.source.getPricing().price);
		}
		Logger.info("Bids of %s above the limit left out: %s", networkName, builder);
	}

	private static int findPriceThreshold(List<Integer> bids, AdLimits.AdLimit limit, long limitInterval, long now) {
		if (limitInterval <= 0L || limit.price == null) {
			// With no positive interval or no limit price, the threshold is the last reversed bid,
			// which is the first priced entry in config order.
			return bids.get(bids.size() - 1);
		}

		long factor = computeTimeFactor(limit, limitInterval, now);

		int countFactor = 0;
		// This is only a starting value; each bid reached before the count exceeds the factor
		// overwrites it.
		int priceThreshold = bids.get(0);
		for (int bid : bids) {
			if (countFactor > factor) {
				break;
			}
			if (bid >= limit.price) {
				if (limit.inclusive && bid >= limit.price) {
					countFactor++;
				} else if (!limit.inclusive && bid > limit.price) {
					countFactor++;
				} else {
					// a bid equal to a non-inclusive limit does not move the threshold
					continue;
				}
			}
			priceThreshold = bid;
		}
		return priceThreshold;
	}

	private static long computeTimeFactor(AdLimits.AdLimit limit, long limitInterval, long now) {
		long timeCoefficient;

		// The factor is the number of whole intervals since limit.startTime, e.g. 25 ms elapsed
		// with a 10 ms interval gives 2. Before the start time it is 0.
		long timeFrom = now - limit.startTime;
		if (timeFrom < 0) {
			timeCoefficient = 0;
		} else {
			timeCoefficient = timeFrom / limitInterval;
		}

		return timeCoefficient;
	}

	private static List<Integer> collectPrices(List<NetworkEntry> entries) {
		List<Integer> prices = new ArrayList<>();
		for (NetworkEntry entry : entries) {
			Integer price = entry.source.getPricing().price;
			if (price != null) {
				prices.add(price);
			}
		}
		// Because of the reversal, findPriceThreshold walks the prices from the last priced entry
		// to the first.
		Collections.reverse(prices);
		return prices;
	}

	private static List<NetworkEntry> filterAbove(List<NetworkEntry> entries, int priceThreshold) {
		List<NetworkEntry> above = new ArrayList<>();
		for (NetworkEntry entry : entries) {
			Integer price = entry.source.getPricing().price;
			if (price != null) {
				// The comparison is strict, so an entry priced exactly at the threshold stays, and
				// entries without a price are never removed.
				if (price > priceThreshold) {
					above.add(entry);
				}
			}
		}
		return above;
	}
}
