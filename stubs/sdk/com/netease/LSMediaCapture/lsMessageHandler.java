// Stand-in for the Netease live-streaming SDK interface com.netease.LSMediaCapture.lsMessageHandler:
// where lsMediaCapture reports its states (see lsMediaCapture for the codes this stand-in sends).
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    void handleMessage(int msg, Object object);
}
