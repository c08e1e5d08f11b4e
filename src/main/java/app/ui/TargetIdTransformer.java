/*
 * Converts a layout data entry to its target id as an Integer, or 0 when the id string is empty.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

import org.apache.commons.collections.Transformer;

final class TargetIdTransformer implements Transformer
{
    private SalePageListFragment owner;

    TargetIdTransformer(SalePageListFragment a)
    {
        this.owner = a;
    }

    @Override
    public final Object transform(Object paramObject)
    {
        LayoutTemplateData data = (LayoutTemplateData) paramObject;
        if (!data.TargetInfo.TargetId.isEmpty())
        {
            // The string must be numeric: "12" gives 12, while a non-numeric string makes
            // Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(data.TargetInfo.TargetId);
        }
        return 0;
    }
}
