/*
 * Immutable event carrying the tapped header's LayoutTemplateData, a type from the layout model
 * package, passed on as given.
 */
package com.torlanix.event;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * The header picture of a category's list was tapped.
 */
public class SalePageHeadClickEvent {
    private final LayoutTemplateData layoutTemplateData;

    public SalePageHeadClickEvent(LayoutTemplateData layoutTemplateData) {
        this.layoutTemplateData = layoutTemplateData;
    }

    public LayoutTemplateData getLayoutTemplateData() {
        return layoutTemplateData;
    }
}
