/*
 * Holds the SDK configuration. fromJson builds an instance from the server's object, and toJson
 * writes one back under the same short keys. Static getters take a possibly null config and fall
 * back to fixed numbers, so callers can ask before any config has arrived. Network entries are
 * kept whole by name in networkConfigs, and the "RTB" one is also parsed into rtbConfig. Per-type
 * load limits fall back from adTypeMaxLoads to maxAdLoadsDefault.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration read from a JSON object with short keys. toJson writes the same keys, except
 * mvapConfig: NativeViewabilityConfig builds it from the whole object, and it is written back as four separate
 * keys.
 */
public final class Identifiers {

    public long creationTime;
    public String appId;
    public int numPrefetchInterstitials;
    /**
     * paused and cancelled are not touched by fromJson or toJson; they start false on every new
     * instance.
     */
    public boolean paused = false;
    public boolean cancelled = false;
    /**
     * Bit set read from "ai"; hasFlag tests it against an IdentifierType mask.
     */
    public int identifierFlags = 0;
    public long minCacheSize;
    public int minNetworkPlacementDelay;
    public int minInterstitialLoadPeriod;
    public int maxAdLoadsDefault;
    public long timeInterstitialLoadPeriod;
    public long minTimeLastShowRewarded;
    public long minTimeFirstRewardRequest;
    public long minTimeExpiredRewards;
    public long minTimeLastNoFill;
    public long minTimeShowAtHome;
    public long minTimeShowAds;
    public long minTimeInterstitialShow;
    public long minTimeFirstDisplay;
    public boolean rewardedUseCustomInterval;
    public boolean rewardedUseCustomLoadSet;
    public boolean rewardedAutoRefresh;
    public boolean rewardedPreloadEnabled;
    public long interstitialCallPeriod;
    public long rewardedCallPeriod;
    public boolean interstitialNoFillMl;
    public boolean rewardedNoFillMl;
    public boolean bannerFailLoadNoFill;
    public long bannerAutoRefreshPeriod;
    public boolean bannerAutoShowRefresh;
    public double bannerMinVisibleRatio;
    public int numAdLoadFailsBeforeBackoff;
    public int numAdLoadPerBackoff;
    public int numMaxAdLoads;
    public int numSessionRetryFrequency;
    public NativeViewabilityConfig mvapConfig;
    /**
     * These lists start empty, and fromJson appends to them in array order, so a parsed config
     * never holds null lists.
     */
    public List<Integer> numSkipPerPlacement = new ArrayList<Integer>();
    public List<String> bannedDomainsLoad = new ArrayList<String>();
    public List<String> bannedDomainsShow = new ArrayList<String>();
    public List<String> networkWhiteList = new ArrayList<String>();
    public long totalNetworkCount;
    /**
     * Each network object is stored whole under its "n" name. A repeated name keeps the last
     * object, so toJson then writes one entry fewer than were read.
     */
    public Map<String, JSONObject> networkConfigs = new HashMap<String, JSONObject>();
    /**
     * Set only from a network named exactly "RTB"; it stays null when no such entry exists.
     */
    public PlayerSettings rtbConfig;
    /**
     * Per-ad-type overrides of maxAdLoadsDefault, read from "atsmalps"; getAdTypeMaxLoads does the
     * lookup.
     */
    public Map<AdUnitRef, Integer> adTypeMaxLoads = new HashMap<AdUnitRef, Integer>();
    public List<ReportingContext> successReportingContexts = new ArrayList<ReportingContext>();
    public List<ReportingContext> failureReportingContexts = new ArrayList<ReportingContext>();
    /**
     * The boxed retry fields stay null when their key is absent, while the int ones are required.
     */
    public Integer rewardedRetryCountThreshold;
    public Integer rewardedRetryReloadTime;
    public int rewardedRetryNetworkTimes;
    public Integer nativeRetryCount;
    public Integer nativeRetryReloadTime;
    public int nativeRetryNetworkTimes;
    public ConsentState consentState;
    public String consentString;
    public boolean disableDuplicateMediation;
    /** Set on a config read back from storage, which is never written again. */
    public boolean fromCache = false;
    /**
     * The initial values here and on maxThreads are the fallbacks that fromJson keeps for "csl"
     * and "mth".
     */
    public long cacheSizeLimit = 104857600L;
    /** Cache validity and revalidation values that ImageSettings puts on each image request. */
    public long expiry;
    public String etag;
    public String lastModified;
    public Integer maxThreads = 4;
    public Integer connectTimeout;
    public Integer readTimeout;
    /**
     * How many tries an asset download or a later config request gets; null keeps the request's
     * default.
     */
    public Integer retryPolicy;
    public boolean reportImpressionCreative;
    public boolean reportLoadingCreative;
    public boolean reportPlayerErrors;
    /**
     * These three defaults are the same numbers the static getters return for a null config, so a
     * missing config and missing keys behave alike.
     */
    public int nativeInitialCount = 2;
    public int nativeRefillCount = 1;
    public int nativeMaxSize = 4;

    /**
     * Most keys are required, and a missing one throws JSONException. The optional keys are
     * "atsmalps", "rrct", "rrrt", "nrct", "nrrt", "dcs" and those read after "dcs", which keep
     * their defaults when absent.
     */
    public static Identifiers fromJson(JSONObject json) throws JSONException, ParsingException  {
        Identifiers config = new Identifiers();
        // Each get call throws JSONException on a missing or unconvertible value, so the first
        // absent required key stops the whole parse and no partial config is returned.
        config.disableDuplicateMediation = json.getBoolean("ddm");
        config.creationTime = json.getLong("ct");
        config.appId = json.getString("a");
        config.numPrefetchInterstitials = json.getInt("npits");
        config.identifierFlags = json.getInt("ai");
        config.minCacheSize = json.getLong("mcs");
        config.minNetworkPlacementDelay = json.getInt("mnpd");
        config.minInterstitialLoadPeriod = json.getInt("milps");
        config.maxAdLoadsDefault = json.getInt("malps");
        config.timeInterstitialLoadPeriod = json.getLong("tilp");
        // An absent "atsmalps" leaves the map empty, so every type uses maxAdLoadsDefault. A key
        // for which AdUnitRef.fromValue throws IllegalStateException is skipped, while a
        // non-integer value throws JSONException and stops the parse.
        if (json.has("atsmalps")) {
            JSONObject jsonMapping = json.getJSONObject("atsmalps");
            Iterator<String> adTypeKeys = jsonMapping.keys();
            while (adTypeKeys.hasNext()) {
                try {
                    String key = adTypeKeys.next();
                    AdUnitRef adType = AdUnitRef.fromValue(key);
                    int maxAdLoads = jsonMapping.getInt(key);
                    config.adTypeMaxLoads.put(adType, maxAdLoads);
                } catch (IllegalStateException ise) {
                }
            }
        }
        // The rewarded, minimum-time, call-period and banner keys that follow are all required.
        config.rewardedUseCustomInterval = json.getBoolean("ruci");
        config.rewardedUseCustomLoadSet = json.getBoolean("rucls");
        config.rewardedAutoRefresh = json.getBoolean("rar");
        config.rewardedPreloadEnabled = json.getBoolean("rpe");
        config.minTimeLastShowRewarded = json.getLong("mtlsr");
        config.minTimeFirstRewardRequest = json.getLong("mtfrr");
        config.minTimeExpiredRewards = json.getLong("mter");
        config.minTimeLastNoFill = json.getLong("mtlnf");
        config.minTimeShowAtHome = json.getLong("mtsah");
        config.minTimeShowAds = json.getLong("mtsads");
        config.minTimeInterstitialShow = json.getLong("mtisd");
        config.minTimeFirstDisplay = json.getLong("mtfds");
        config.interstitialCallPeriod = json.getLong("icp");
        config.rewardedCallPeriod = json.getLong("rcp");
        config.interstitialNoFillMl = json.getBoolean("ifnfnml");
        config.rewardedNoFillMl = json.getBoolean("rfnfnml");
        config.bannerFailLoadNoFill = json.getBoolean("bflnf");
        config.bannerAutoRefreshPeriod = json.getLong("barp");
        config.bannerAutoShowRefresh = json.getBoolean("basr");
        config.bannerMinVisibleRatio = json.getDouble("bmvapr");
        // NativeViewabilityConfig receives the whole top-level object, not a sub-object.
        config.mvapConfig = new NativeViewabilityConfig(json);
        config.numAdLoadFailsBeforeBackoff = json.getInt("nalfb");
        config.numAdLoadPerBackoff = json.getInt("nalpb");
        config.numMaxAdLoads = json.getInt("nmalk");
        // Array order is kept, and each element must be an int.
        JSONArray nspp = json.getJSONArray("nspp");
        for (int i = 0; i < nspp.length(); ++i) {
            config.numSkipPerPlacement.add(nspp.getInt(i));
        }
        config.numSessionRetryFrequency = json.getInt("nsrf");
        // The variable is reused: "bdll" fills bannedDomainsLoad, then "bdls" fills
        // bannedDomainsShow.
        JSONArray bdl = json.getJSONArray("bdll");
        for (int i = 0; i < bdl.length(); ++i) {
            config.bannedDomainsLoad.add(bdl.getString(i));
        }
        bdl = json.getJSONArray("bdls");
        for (int i = 0; i < bdl.length(); ++i) {
            config.bannedDomainsShow.add(bdl.getString(i));
        }
        JSONArray wl = json.getJSONArray("nwlr");
        for (int i = 0; i < wl.length(); ++i) {
            config.networkWhiteList.add(wl.getString(i));
        }
        config.totalNetworkCount = json.getLong("tnc");
        // Each entry must have "n". The entry named exactly "RTB" is also parsed into rtbConfig;
        // if several carry that name, the last one wins in both fields.
        JSONArray networks = json.getJSONArray("c");
        for (int i = 0; i < networks.length(); ++i) {
            JSONObject network = networks.getJSONObject(i);
            String networkName = network.getString("n");
            config.networkConfigs.put(networkName, network);
            if (!"RTB".equals(networkName)) continue;
            config.rtbConfig = new PlayerSettings(network);
        }
        // Each string goes through ReportingContext.fromValue, so an unknown value throws
        // IllegalArgumentException, which propagates out of fromJson unwrapped.
        JSONArray rcls = json.getJSONArray("rclsr");
        for (int i = 0; i < rcls.length(); ++i) {
            ReportingContext context = ReportingContext.fromValue(rcls.getString(i));
            config.successReportingContexts.add(context);
        }
        rcls = json.getJSONArray("rcfrr");
        for (int i = 0; i < rcls.length(); ++i) {
            ReportingContext context = ReportingContext.fromValue(rcls.getString(i));
            config.failureReportingContexts.add(context);
        }
        // "rrct", "rrrt", "nrct" and "nrrt" are optional and leave null, but "rrnt" and "nrnt" are
        // required.
        if (json.has("rrct")) {
            config.rewardedRetryCountThreshold = json.getInt("rrct");
        }
        if (json.has("rrrt")) {
            config.rewardedRetryReloadTime = json.getInt("rrrt");
        }
        config.rewardedRetryNetworkTimes = json.getInt("rrnt");
        if (json.has("nrct")) {
            config.nativeRetryCount = json.getInt("nrct");
        }
        if (json.has("nrrt")) {
            config.nativeRetryReloadTime = json.getInt("nrrt");
        }
        config.nativeRetryNetworkTimes = json.getInt("nrnt");
        // "ducs" is required and goes through ConsentState.fromCode; "dcs" is optional and stays
        // null when absent.
        config.consentState = ConsentState.fromCode(json.getString("ducs"));
        if (json.has("dcs")) {
            config.consentString = json.getString("dcs");
        }
        // optLong and optInt return the given default when the key is absent or its value is not a
        // number, so "csl" and "mth" keep the field initializers.
        config.cacheSizeLimit = json.optLong("csl", config.cacheSizeLimit);
        config.maxThreads = json.optInt("mth", config.maxThreads);
        // "cto", "rto" and "rtp" stay null when absent, which leaves each request with its own
        // setting.
        if (json.has("cto")) {
            config.connectTimeout = json.getInt("cto");
        }
        if (json.has("rto")) {
            config.readTimeout = json.getInt("rto");
        }
        if (json.has("rtp")) {
            config.retryPolicy = json.getInt("rtp");
        }
        // optBoolean gives false when the key is absent or its value cannot be read as a boolean.
        config.reportImpressionCreative = json.optBoolean("ric");
        config.reportLoadingCreative = json.optBoolean("rlc");
        config.reportPlayerErrors = json.optBoolean("rpler");
        // Absent keys keep 2, 1 and 4.
        config.nativeInitialCount = json.optInt("npic", config.nativeInitialCount);
        config.nativeRefillCount = json.optInt("nprc", config.nativeRefillCount);
        config.nativeMaxSize = json.optInt("npms", config.nativeMaxSize);
        return config;
    }

    /**
     * mvapConfig and consentState must be non-null. A JSONException is swallowed, and the
     * method returns what was written so far.
     */
    public final JSONObject toJson() {
        // paused, cancelled, fromCache, expiry, etag and lastModified are not written, so a config
        // read back from this output holds their defaults.
        JSONObject json = new JSONObject();
        try {
            json.put("ct", this.creationTime);
            json.put("a", this.appId);
            json.put("npits", this.numPrefetchInterstitials);
            json.put("ai", this.identifierFlags);
            json.put("mcs", this.minCacheSize);
            json.put("mnpd", this.minNetworkPlacementDelay);
            json.put("milps", this.minInterstitialLoadPeriod);
            json.put("malps", this.maxAdLoadsDefault);
            json.put("tilp", this.timeInterstitialLoadPeriod);
            // Written even when empty, as an object keyed by AdUnitRef.value, which fromJson turns
            // back into types through fromValue.
            JSONObject adTypeMapping = new JSONObject();
            for (Map.Entry<AdUnitRef, Integer> entry : this.adTypeMaxLoads.entrySet()) {
                adTypeMapping.put(entry.getKey().value, entry.getValue());
            }
            json.put("atsmalps", adTypeMapping);
            json.put("ruci", this.rewardedUseCustomInterval);
            json.put("rucls", this.rewardedUseCustomLoadSet);
            json.put("rar", this.rewardedAutoRefresh);
            json.put("rpe", this.rewardedPreloadEnabled);
            json.put("mtlsr", this.minTimeLastShowRewarded);
            json.put("mtfrr", this.minTimeFirstRewardRequest);
            json.put("mter", this.minTimeExpiredRewards);
            json.put("mtlnf", this.minTimeLastNoFill);
            json.put("mtsah", this.minTimeShowAtHome);
            json.put("mtsads", this.minTimeShowAds);
            json.put("mtisd", this.minTimeInterstitialShow);
            json.put("mtfds", this.minTimeFirstDisplay);
            json.put("bflnf", this.bannerFailLoadNoFill);
            json.put("barp", this.bannerAutoRefreshPeriod);
            json.put("basr", this.bannerAutoShowRefresh);
            json.put("bmvapr", this.bannerMinVisibleRatio);
            json.put("icp", this.interstitialCallPeriod);
            json.put("rcp", this.rewardedCallPeriod);
            json.put("ifnfnml", this.interstitialNoFillMl);
            json.put("rfnfnml", this.rewardedNoFillMl);
            json.put("nalfb", this.numAdLoadFailsBeforeBackoff);
            json.put("nalpb", this.numAdLoadPerBackoff);
            json.put("nmalk", this.numMaxAdLoads);
            JSONArray nspp = new JSONArray();
            for (Integer i : this.numSkipPerPlacement) {
                nspp.put(i);
            }
            json.put("nspp", nspp);
            json.put("nsrf", this.numSessionRetryFrequency);
            json.put("nmvap", this.mvapConfig.visibleAreaPercent);
            json.put("nmvsm", this.mvapConfig.visibleMillis);
            json.put("nmvmpvpap", this.mvapConfig.visiblePercentPerArea);
            json.put("nmvsnc", this.mvapConfig.sampleCount);
            JSONArray array = new JSONArray();
            for (String s : this.bannedDomainsLoad) {
                array.put(s);
            }
            json.put("bdll", array);
            array = new JSONArray();
            for (String s : this.bannedDomainsShow) {
                array.put(s);
            }
            json.put("bdls", array);
            array = new JSONArray();
            for (String s : this.networkWhiteList) {
                array.put(s);
            }
            json.put("nwlr", array);
            json.put("tnc", this.totalNetworkCount);
            array = new JSONArray();
            // Only the stored network objects are written, so rtbConfig is rebuilt from the "RTB"
            // entry when fromJson reads the output. Their order follows HashMap iteration, not the
            // input order.
            for (JSONObject adNetwork : this.networkConfigs.values()) {
                array.put(adNetwork);
            }
            json.put("c", array);
            array = new JSONArray();
            for (ReportingContext reportingContext : this.successReportingContexts) {
                array.put(reportingContext.value);
            }
            json.put("rclsr", array);
            array = new JSONArray();
            for (ReportingContext reportingContext : this.failureReportingContexts) {
                array.put(reportingContext.value);
            }
            json.put("rcfrr", array);
            if (this.rewardedRetryCountThreshold != null) {
                json.put("rrct", this.rewardedRetryCountThreshold);
            }
            if (this.rewardedRetryReloadTime != null) {
                json.put("rrrt", this.rewardedRetryReloadTime);
            }
            json.put("rrnt", this.rewardedRetryNetworkTimes);
            if (this.nativeRetryCount != null) {
                json.put("nrct", this.nativeRetryCount);
            }
            if (this.nativeRetryReloadTime != null) {
                json.put("nrrt", this.nativeRetryReloadTime);
            }
            json.put("nrnt", this.nativeRetryNetworkTimes);
            // A null consentState throws NullPointerException here, which the JSONException
            // handler below does not catch.
            json.put("ducs", this.consentState.code);
            if (this.consentString != null) {
                json.put("dcs", this.consentString);
            }
            json.put("ddm", this.disableDuplicateMediation);
            json.put("csl", this.cacheSizeLimit);
            json.put("mth", this.maxThreads);
            // In org.json, putting a null value removes the key, so null timeouts and retry policy
            // are left out and fromJson's has checks see them as absent.
            json.put("cto", this.connectTimeout);
            json.put("rto", this.readTimeout);
            json.put("rtp", this.retryPolicy);
            json.put("ric", this.reportImpressionCreative);
            json.put("rlc", this.reportLoadingCreative);
            json.put("rpler", this.reportPlayerErrors);
            json.put("npic", this.nativeInitialCount);
            json.put("nprc", this.nativeRefillCount);
            json.put("npms", this.nativeMaxSize);
        } catch (JSONException ex) {
        }
        return json;
    }

    public final JSONObject getNetworkConfig(String network) {
        return this.networkConfigs.get(network);
    }

    /**
     * Tests identifierFlags against the type's mask. For example, 5 (binary 101) matches mask 4
     * but not mask 2. A null config has no bits set, so the result is false.
     */
    public static boolean hasFlag(Identifiers config, IdentifierType identifierType) {
        int identifierFlags = 0;
        if (config != null) {
            identifierFlags = config.identifierFlags;
        }
        return (identifierFlags & identifierType.mask) != 0;
    }

    /**
     * Only INTERSTITIAL and REWARDED can be enabled, from "ifnfnml" and "rfnfnml"; every other
     * type, including BANNER and NATIVE, gives false.
     */
    public final boolean isAdTypeEnabled(AdUnitRef adType) {
        if (adType == AdUnitRef.INTERSTITIAL) {
            return this.interstitialNoFillMl;
        }
        if (adType == AdUnitRef.REWARDED) {
            return this.rewardedNoFillMl;
        }
        return false;
    }

    /**
     * Only a missing entry falls back, and a stored 0 is returned as is. For example, with "malps"
     * 5 and an override of 2 for REWARDED, REWARDED gets 2 and INTERSTITIAL gets 5.
     */
    public final int getAdTypeMaxLoads(AdUnitRef adType) {
        Integer adTypeMaxLoads = this.adTypeMaxLoads.get(adType);
        if (adTypeMaxLoads != null) {
            return adTypeMaxLoads;
        }
        return this.maxAdLoadsDefault;
    }

    /**
     * With a null config this gives 1000, and the next two give 3000 and 8000; with a config the
     * stored value is returned even when it is 0.
     */
    public static long getMinTimeShowAds(Identifiers config) {
        if (config != null) {
            return config.minTimeShowAds;
        }
        return 1000L;
    }

    public static long getMinTimeInterstitialShow(Identifiers config) {
        if (config != null) {
            return config.minTimeInterstitialShow;
        }
        return 3000L;
    }

    public static long getMinTimeFirstDisplay(Identifiers config) {
        if (config != null) {
            return config.minTimeFirstDisplay;
        }
        return 8000L;
    }

    /**
     * Without a config these three give 1, 3 and 3; with one, they return the values read from
     * "nalfb", "nalpb" and "nmalk".
     */
    public static int getNumAdLoadFailsBeforeBackoff(Identifiers config) {
        if (config != null) {
            return config.numAdLoadFailsBeforeBackoff;
        }
        return 1;
    }

    public static int getNumAdLoadPerBackoff(Identifiers config) {
        if (config != null) {
            return config.numAdLoadPerBackoff;
        }
        return 3;
    }

    public static int getNumMaxAdLoads(Identifiers config) {
        if (config != null) {
            return config.numMaxAdLoads;
        }
        return 3;
    }

    /**
     * The native ad pool's counts; with no config 2 ads are loaded first, 1 at each refill, and 4
     * kept at most.
     */
    public static int getInitialCount(Identifiers config) {
        return config != null ? config.nativeInitialCount : 2;
    }

    public static int getRefillCount(Identifiers config) {
        return config != null ? config.nativeRefillCount : 1;
    }

    public static int getMaxSize(Identifiers config) {
        return config != null ? config.nativeMaxSize : 4;
    }
}
