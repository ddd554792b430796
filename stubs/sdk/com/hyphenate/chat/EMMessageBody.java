// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMMessageBody: the content
// of a message (text or command).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
