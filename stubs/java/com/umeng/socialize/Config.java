// Stand-in for Umeng share (the library is not served): its debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
