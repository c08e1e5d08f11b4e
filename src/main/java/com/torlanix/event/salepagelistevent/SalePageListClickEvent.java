/*
 * Event built from a tapped list entry. It fills a fresh SalePageShort with only the id and title,
 * leaves its other fields at their defaults, and keeps the position for getIndex.
 */
package com.torlanix.event.salepagelistevent;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * A sale page of a list was tapped: its id, title and place in the list.
 */
public class SalePageListClickEvent {
    private final SalePageShort salePage = new SalePageShort();
    private final int position;

    public SalePageListClickEvent(int salePageId, String title, int position) {
        salePage.SalePageId = salePageId;
        salePage.Title = title;
        this.position = position;
    }

    public SalePageShort getSalePageShort() {
        return salePage;
    }

    public int getIndex() {
        return position;
    }
}
