// Stand-in for the TakePhoto library (com.jph.takephoto) class TImage: one picked picture.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The picture's file path. */
    public String getOriginalPath() {
        return originalPath;
    }
}
