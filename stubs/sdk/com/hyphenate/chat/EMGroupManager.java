// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMGroupManager. The
// in-process chat service has chat rooms only, no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** There are no groups to load. */
    public void loadAllGroups() {
    }
}
