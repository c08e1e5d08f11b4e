/*
 * Nests the theme answer as templates, then their areas, then the content area, then its ordered
 * block list. No field has an initializer, so any level missing from the JSON is null, and code
 * that walks from TemplateList down to BlockList must check every step.
 */
package com.torlanix.data.model.theme;

import java.util.ArrayList;

/**
 * The theme's data: its templates, each with the blocks of its content area.
 */
public class ShopThemeData {
    public ArrayList<Template> TemplateList;

    /**
     * A template and its areas.
     */
    public static class Template {
        public TemplateAreas Areas;
    }

    /**
     * The areas of a template.
     */
    public static class TemplateAreas {
        public AreaBlocks Content;
    }

    /**
     * The blocks of an area, in order.
     */
    public static class AreaBlocks {
        public ArrayList<ShopThemeBlock> BlockList;
    }
}
