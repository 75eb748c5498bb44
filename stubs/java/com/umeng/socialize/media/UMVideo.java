// Stand-in for Umeng share (the library is not served): a shared video, only declared by the app.
package com.umeng.socialize.media;

public class UMVideo {
}
