// Stand-in for Firebase Performance's GaugeManager (Google's service): the type only.
package com.google.firebase.perf.session.gauges;

public class GaugeManager {
}
