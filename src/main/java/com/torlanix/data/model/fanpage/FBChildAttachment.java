/*
 * Plain holder that Gson fills through FBData's child attachment list, matching JSON keys to field
 * names.
 */
package com.torlanix.data.model.fanpage;

/**
 * One link of a post with several: its address, title and picture.
 */
public class FBChildAttachment {
    public String link;
    public String name;
    public String picture;
}
