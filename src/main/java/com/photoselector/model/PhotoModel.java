/*
 * Serializable holder of one chosen image's file path, so a list of them can travel as an Intent
 * extra.
 */
package com.photoselector.model;

import java.io.Serializable;

/**
 * 选中的图片：originalPath 为图片文件的路径
 */
public class PhotoModel implements Serializable {
    private String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
