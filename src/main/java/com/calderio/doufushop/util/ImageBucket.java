/*
 * Holds one directory's images: the directory name, its list of image items and a separately
 * stored count.
 */
package com.calderio.doufushop.util;

import com.calderio.doufushop.model.ImageItem;

import java.util.List;

/**
 * 类Description: 图片bucket辅助类
 *
 */
public class ImageBucket {
	public int count = 0;// 图片数量
	public String bucketName;// 图片目录
	public List<ImageItem> imageList;// 图片列表
}
