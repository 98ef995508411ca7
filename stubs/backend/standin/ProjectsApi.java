/* The backend stand-in's endpoints for the builder's projects: listing, search, filters, details, galleries, interest, token payments, refunds, directions. */
package standin;

public class ProjectsApi {
    public static void register(Backend b) {
        State s = b.state;
    }
}
