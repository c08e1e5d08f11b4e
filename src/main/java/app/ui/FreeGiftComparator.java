/*
 * Compares free gifts by the TotalPrice that earns them, in ascending order.
 */
package app.ui;

import com.torlanix.data.model.promotion.FreeGift;

import java.util.Comparator;

/**
 * Orders free gifts by the total price that earns them, lowest first.
 */
final class FreeGiftComparator implements Comparator<FreeGift> {
    private final FreeGiftAdapter adapter;

    FreeGiftComparator(FreeGiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(FreeGift first, FreeGift second) {
        // Double.compare returns 0 for equal prices, so gifts with the same total compare as
        // equal.
        return Double.compare(first.TotalPrice, second.TotalPrice);
    }
}
