/* The backend stand-in's endpoints for notifications, messages, reminders, verification results, the blog feed and the web pages. */
package standin;

public class NotificationsApi {
    public static void register(Backend b) {
        State s = b.state;
    }
}
