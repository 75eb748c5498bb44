// Stand-in for Umeng push (its jars fail verification under Robolectric): holds the alias callback type.
package com.umeng.message;

public class UTrack {
    /** The answer to an alias call. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
