// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the client. Written in
// Java because the app's code tests the static client map F against null before it is set.
package com.launchdarkly.sdk.android;

import com.launchdarkly.logging.LDLogger;
import com.launchdarkly.sdk.LDContext;
import java.util.Map;

/**
 * A feature-flag client for one environment. The stand-in never reaches the flag service: it
 * serves the flags in {@link #flags} (none unless a test sets them).
 */
public final class t_2 {
    /** The clients by environment name, set once by the first initialization. */
    public static Map<String, t_2> F;

    /** Held while the clients are built. */
    public static final Object I = new Object();

    /** Kept for the SDK by the app's initialization code. */
    public static Object G;

    public static Object H;

    private static LDLogger sharedLogger;

    /** The flags served, by key. */
    public static final Map<String, Boolean> flags = new java.util.concurrent.ConcurrentHashMap<>();

    /** The flag [key]'s value, or [defaultValue] when it is not served. */
    public boolean boolFlag(String key, boolean defaultValue) {
        Boolean value = flags.get(key);
        return value != null ? value : defaultValue;
    }

    /** Events of this client. */
    public final EventProcessor C;

    /** Connectivity of this client. */
    public final ConnectivityManager D;

    public t_2(c_2 platformState, Yi.a plugin, e_2 taskExecutor, C_2 dataStore, LDContext context,
            v_2 config, String mobileKey, String environmentName) throws LaunchDarklyException {
        if (mobileKey == null) {
            throw new LaunchDarklyException("Mobile key cannot be null");
        }
        C = new EventProcessor(i());
        D = new ConnectivityManager();
    }

    /** The SDK-wide logger, made on the first call. */
    public static LDLogger k(v_2 config) {
        synchronized (I) {
            if (sharedLogger == null) {
                sharedLogger = new LDLogger(new Xi.a("LaunchDarklySdk"));
            }
            return sharedLogger;
        }
    }

    /** The SDK-wide logger; {@link #k} must have made it. */
    public static LDLogger i() {
        return sharedLogger;
    }
}
