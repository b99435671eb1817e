/*
 * Serializable pair of a media path and a type code, TYPE_AUDIO or TYPE_VIDEO.
 */
package com.torredor.kindergardenteacher.ui.browse;

import java.io.Serializable;

public class MediaItem implements Serializable{
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public String path = "";
    public int type = 0;/** 默认为0 没有类型 */
}
