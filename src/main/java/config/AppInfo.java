/*
 * Immutable holder for a status string, three URL strings and an update-required flag, all set
 * once by the constructor.
 */
package config;

public class AppInfo {
    public final String status, url, reportsUrl, ndkReportsUrl;
    public final boolean updateRequired;

    public AppInfo(String status, String url, String reportsUrl, String ndkReportsUrl, boolean updateRequired) {
        this.status = status;
        this.url = url;
        this.reportsUrl = reportsUrl;
        this.ndkReportsUrl = ndkReportsUrl;
        this.updateRequired = updateRequired;
    }
}
