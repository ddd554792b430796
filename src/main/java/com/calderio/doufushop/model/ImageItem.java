/*
 * Public-field record for one image: an id, thumbnail and full paths, and a selection flag that
 * starts false.
 */
package com.calderio.doufushop.model;

import java.io.Serializable;

/**
 * 说明：图片数据实体
 */

public class ImageItem implements Serializable
{
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
