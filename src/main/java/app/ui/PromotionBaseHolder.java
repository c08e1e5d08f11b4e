/*
 * Base of the promotion page holders: each row's item arrives as a plain Object, and each subclass
 * casts it to the type it shows.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder of the reach-quantity promotion page; it binds what its row's getItem returns.
 */
public abstract class PromotionBaseHolder extends RecyclerView.ViewHolder {
    public PromotionBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object value);
}
