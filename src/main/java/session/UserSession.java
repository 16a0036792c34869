package session;

// What the app keeps about the current customer, and where it sends its requests.
public class UserSession {
    /**
     * Static, so one value for the whole process, gone when the process ends.
     */
    public static String userName;
    public static String token;
    // The feedback service's address; every request URL starts with it.
    public static String serverUrl = "https://www.feedback-service.example/Android_Feedback/";
}
