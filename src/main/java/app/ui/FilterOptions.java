/*
 * Mutable holder for a filter's state: a title and subtitle, parallel lists of selected ids and
 * names, a count, and a min/max index pair.
 */
package app.ui;

import java.util.ArrayList;

public final class FilterOptions
{

    public String title;
    public String subtitle;
    
    public ArrayList<String> selectedIds;
    public ArrayList<String> selectedNames;
    
    public int count;
    
    public int minIndex;
    public int maxIndex;
    
    
    public FilterOptions()
    {
        this.title      = "";
        this.subtitle   = "";
        
        this.selectedIds    = new ArrayList<String>();
        this.selectedNames  = new ArrayList<String>();
        this.count          = 0;
        
        // Both indices start at -1, which is outside any list position.
        this.minIndex   = -1;
        this.maxIndex   = -1;
    }
    
    /**
     * Only the texts and lists are reset; count, minIndex and maxIndex keep their values.
     */
    public final void reset()
    {
        this.title      = "";
        this.subtitle   = "";
        
        // The fields are public and may have been set to null, hence the checks.
        if (this.selectedIds != null)   this.selectedIds.clear();
        if (this.selectedNames != null) this.selectedNames.clear();
        
    }
}
