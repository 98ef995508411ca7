/* The backend stand-in's endpoints for pre-check: questionnaire, places, projects, builders, the user's pre-checks and the /pqt/ sync store. */
package standin;

public class PreCheckApi {
    public static void register(Backend b) {
        State s = b.state;
    }
}
