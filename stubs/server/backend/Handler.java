package backend;

/** Answers one POST path of the backend stand-in; the returned Map is written as JSON. */
public interface Handler {
    Object handle(Req req) throws Exception;
}
