/*
 * Fills the fragment's tag bar with hot search keywords: on a successful, non-empty response it
 * marks them loaded, hides the progress bar, and replaces any existing tags with one single-line,
 * end-ellipsized TextView per keyword, each routing clicks to the fragment's shared tag listener.
 */
package app.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torlanix.data.model.search.ShopHotKeywordList;

import java.util.ArrayList;

final class HotKeywordSubscriber extends BaseSubscriber {
    private SalePageSearchFragment owner;

    HotKeywordSubscriber(SalePageSearchFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onNext(Object t) {
        ArrayList<String> hotKeywords;
        ShopHotKeywordList data = (ShopHotKeywordList) t;
        // Any other response leaves the tags, the progress bar and the loaded flag unchanged.
        if (ApiCode.API0001.toString().equals(data.ReturnCode) && data.Data != null &&
                !data.Data.isEmpty()) {
            owner.hotKeywordsLoaded = true;
            owner.progressBar.setVisibility(View.GONE);
            hotKeywords = data.Data;
            // Clearing first keeps a second response from appending duplicate tags.
            owner.tagLayout.removeAllViews();
            if (hotKeywords.isEmpty()) {
                owner.tagBar.setVisibility(View.GONE);
            } else {
                owner.tagBar.setVisibility(View.VISIBLE);
                // One params object is shared by every tag view; each is sized to its own text.
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                int color = Color.parseColor("#666666");
                for (String keyword : hotKeywords) {
                    TextView textView = new TextView(owner.getContext());
                    textView.setText(keyword);
                    textView.setLayoutParams(layoutParams);
                    textView.setBackgroundResource(R.drawable.search_tag_background);
                    textView.setTextColor(color);
                    textView.setTextSize(13f);
                    // Shared listener from the fragment, so every tag reacts to a click the same
                    // way.
                    textView.setOnClickListener(owner.tagClickListener);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    owner.tagLayout.addView(textView);
                }
            }
        }
    }
}
