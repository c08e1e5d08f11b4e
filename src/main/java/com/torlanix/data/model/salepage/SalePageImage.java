/*
 * Holds one picture's URL. SalePageData keeps a list of these.
 */
package com.torlanix.data.model.salepage;

/**
 * A picture of a sale page.
 */
public class SalePageImage {
    public String PicUrl;
}
