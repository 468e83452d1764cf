// Stand-in for GSYVideoPlayer's VideoOptionModel (com.shuyu:gsyVideoPlayer, not served by Maven Central):
// one player option (category, name, value); the stand-in device has no decoder to apply it to.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    public final int category;
    public final String name;
    public final Object value;

    public VideoOptionModel(int category, String name, String value) { this.category = category; this.name = name; this.value = value; }

    public VideoOptionModel(int category, String name, int value) { this.category = category; this.name = name; this.value = value; }
}
