// Stand-in for the Cast framework's VideoInfo (play-services-cast is not served): the width and
// height of the video a receiver plays, as MediaStatus.getVideoInfo reports them.
package com.google.android.gms.cast;

public class VideoInfo {
    private final int width;
    private final int height;

    public VideoInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
