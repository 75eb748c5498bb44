// Stand-in for Umeng push (its jars fail verification under Robolectric): a push message.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    /** The name of the sound to play. */
    public String sound;
}
