/* The backend stand-in's endpoints for documents: each property's document list, upload and download URLs, uploads, deletes, shares. */
package standin;

public class DocumentsApi {
    public static void register(Backend b) {
        State s = b.state;
    }
}
