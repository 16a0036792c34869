/*
 * Immutable pair of flags: whether to collect reports and whether to collect ANRs.
 */
package config;

public class FeatureFlags {
    public final boolean collectReports, collectAnrs;

    public FeatureFlags(boolean collectReports, boolean collectAnrs) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
