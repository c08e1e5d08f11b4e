package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.ranking.SaleRankingData;

/**
 * A row of the best-selling ranking: the rank badge, the picture, the title and the price.
 */
public final class SaleRankingViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView priceView;

    public SaleRankingViewHolder(View view, OnItemClickListener listener) {
        super(view, listener);
        view.setOnClickListener(this);
        imageView = (ImageView) view.findViewById(2131689819);
        titleView = (TextView) view.findViewById(2131689821);
        priceView = (TextView) view.findViewById(2131689824);
    }

    @Override
    public void bind(DisplayItem item, int position) {
        SaleRankingItem rankingItem = (SaleRankingItem) item;
        super.bind(rankingItem, position);
        SaleRankingData data = rankingItem.rankingData;
        ImageLoader2.with(itemView.getContext()).load("http:" + AppUtils.normalizeUrl(data.HotSaleRanking_PicUrl), imageView);
        titleView.setText(data.HotSaleRanking_Title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(rankingItem.drawable, null, null, null);
        priceView.setText("$" + StringHelper.formatNumber(data.HotSaleRanking_Price));
    }

    @Override
    public void onClick(View view) {
        onItemClick();
    }
}
