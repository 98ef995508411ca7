/* The backend stand-in's endpoints for my property: properties, the property questionnaire, billing, promo codes, subscriptions, home scan, verification. */
package standin;

public class PropertyApi {
    public static void register(Backend b) {
        State s = b.state;
    }
}
