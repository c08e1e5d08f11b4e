/*
 * Converts a layout template entry into its target id as an Integer, for collecting category IDs.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

import org.apache.commons.collections.Transformer;

final class TargetIdTransformer2 implements Transformer {

    private ShopIntroBaseFragment fragment;

    TargetIdTransformer2(ShopIntroBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object transform(Object obj) {
        LayoutTemplateData data = (LayoutTemplateData) obj;
        // Empty ids become 0; otherwise the string is parsed, so "15" gives 15.
        if (!data.TargetInfo.TargetId.isEmpty()) {
            return Integer.valueOf(data.TargetInfo.TargetId);
        }
        return 0;
    }

}
