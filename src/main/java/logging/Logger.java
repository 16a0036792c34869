/*
 * A class with no members; PerfController keeps one static instance of it.
 */
package logging;

public class Logger {
}
