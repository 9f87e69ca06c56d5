package com.welnotix.remiads.nativenew;

import f7.b_2;

/**
 * One app entry: package, title, icon, cover, content text and an int num.
 */
public class ItemNative {
    @b_2("pkg")
    public String pkg;
    @b_2("title")
    public String title;
    @b_2("icon")
    public String icon;
    @b_2("cover")
    public String cover;
    @b_2("content")
    public String content;
    @b_2("num")
    public int num;
}
