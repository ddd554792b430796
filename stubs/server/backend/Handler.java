// Part of the stand-in for the shop's backend server (see Backend). Answers one POST path of the
// stand-in; the returned Map is written as JSON.
package backend;

public interface Handler {
    Object handle(Req req) throws Exception;
}
