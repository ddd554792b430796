// Stand-in for the Netease live player SDK type com.netease.neliveplayer.NELivePlayer: a player and
// the listeners it reports to (see NEMediaPlayer).
package com.netease.neliveplayer;

public interface NELivePlayer {
    interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }
}
