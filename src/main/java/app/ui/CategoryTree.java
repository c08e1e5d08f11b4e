/*
 * Keeps one app-wide category tree, reached through getInstance. setCategories rebuilds it from
 * the server's flat list in two passes: the first makes a node for each id, and the second hangs
 * each node under its parent or at the top. Readers use the public categories list directly.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shop's category tree, shared by the app: the top categories, each with those under it.
 */
public final class CategoryTree {
    private static final CategoryTree instance = new CategoryTree();
    public final ArrayList<CategoryNode> categories = new ArrayList<>();

    public static CategoryTree getInstance() {
        return instance;
    }

    /**
     * Builds the tree from the server's list of categories, each with its "Id", "Name" and, under
     * another, that one's id as "Parent".
     */
    public void setCategories(JsonArray list) {
        // Every node is built before any link is made, so a parent that comes after its child in
        // the list is still found. A duplicate id keeps only its last node.
        HashMap<Integer, CategoryNode> nodes = new HashMap<>();
        for (JsonElement element : list) {
            JsonObject category = element.getAsJsonObject();
            nodes.put(category.get("Id").getAsInt(), new CategoryNode(category.get("Id").getAsInt(), category.get("Name").getAsString()));
        }
        // The old top categories are cleared only after every id and name has been read, so a
        // parse exception in the first pass leaves the previous tree in place.
        categories.clear();
        for (JsonElement element : list) {
            JsonObject category = element.getAsJsonObject();
            CategoryNode node = nodes.get(category.get("Id").getAsInt());
            // A Parent id that matches no listed category gives null here, so that node becomes a
            // top category instead of being dropped.
            CategoryNode parent = category.has("Parent") ? nodes.get(category.get("Parent").getAsInt()) : null;
            if (parent != null) {
                parent.children.add(node);
            } else {
                categories.add(node);
            }
        }
    }
}
