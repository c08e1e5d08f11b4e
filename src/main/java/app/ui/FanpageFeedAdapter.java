/*
 * A RecyclerView adapter over a list of FBData posts. getItemViewType maps each post to one of
 * five card layouts, which onCreateViewHolder inflates. onBindViewHolder then fills the
 * FanpageViewHolder and wires its click listeners, branching on the post's type string. Photo
 * images are loaded with ImageLoader2 from URLs produced by ImageUrlResolver. Link posts with
 * child attachments show a paging carousel instead of the single link block.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.fanpage.FBChildAttachment;
import com.torlanix.data.model.fanpage.FBData;

import java.util.ArrayList;
import java.util.List;

public final class FanpageFeedAdapter extends RecyclerView.Adapter {
    
    /**
     * Read by position in every method. The list is held by reference, so callers that change it
     * must notify the adapter themselves.
     */
    private List<FBData> feedItems;
    private ImageUrlResolver imageUrlResolver;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        final FanpageViewHolder holder = (FanpageViewHolder) viewHolder;
        FBData data = this.feedItems.get(position);
        ImageUrlResolver iUR = this.imageUrlResolver;
        holder.item = data;
        // Listeners are set on every bind because holders are recycled between posts.
        holder.itemView.setOnClickListener(new ActionClickListener(holder));
        // The avatar is reset to the fanpage icon for every post, whatever its type.
        holder.avatar.setImageResource(R.drawable.fanpage_icon);
        holder.nameText.setText(data.getFrom().getName());
        holder.messageText.setText(FanpageViewHolder.getMessageText(data));
        holder.moreButton.setOnClickListener(new FeedItemClickListener(holder, data));
        // The text view is made non-focusable, and the click listener on the next line handles
        // taps on it directly.
        holder.contentText.setFocusable(false);
        holder.contentText.setFocusableInTouchMode(false);
        holder.contentText.setOnClickListener(new FeedTextClickListener(holder, data));
        
        // Branches on getType(). Posts of any other type get only the shared bindings above.
        if(data.getType().equals("status"))
        {
            holder.bindHeader(data);
        }
        else if(data.getType().equals("photo"))
        {
            holder.bindHeader(data);
            ImageLoader2.with(holder.itemView.getContext())
                .load(iUR.resolve(data.getObjectId()), holder.photoView);
            holder.photoView.setOnClickListener(new FanpageFollowClickListener(holder, data));
            
        }
        else if(data.getType().equals("link"))
        {
            
            holder.linkContainer.setOnClickListener(new FeedLinkClickListener(holder, data));
            
            holder.bindHeader(data);
            holder.bindBody(data);
            holder.bindFooter(data);
            
            if (data.getChildAttachments() != null) {
                
                // Turning off clipping and adding right padding lets the next page show at the
                // right edge of the current one.
                holder.attachmentPager.setClipToPadding(false);
                
                // Converts 56 dp to pixels and rounds. At a density of 2.0 this is 112 px.
                int lPaddingRight = (int)Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 56, ShopApplication.getAppResources().getDisplayMetrics()));
                
                holder.attachmentPager.setPadding(0, 0, lPaddingRight, 0);
                
                // A 3 dp gap between pages, which is 9 px at a density of 3.0.
                int lPageMargin = (int)Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3, ShopApplication.getAppResources().getDisplayMetrics()));

                holder.attachmentPager.setPageMargin(lPageMargin);
                // A fresh adapter is built for each bind and filled with this post's child
                // attachments.
                ChildAttachmentAdapter adapter = new ChildAttachmentAdapter();
                ArrayList<FBChildAttachment> childAttachments = data.getChildAttachments();
                adapter.items.clear();
                adapter.items.addAll(childAttachments);
                adapter.notifyDataSetChanged();
                holder.attachmentPager.setAdapter(adapter);
                holder.attachmentPager.setVisibility(View.VISIBLE);
                // The carousel replaces the link block. The else branch restores the opposite
                // state, which is needed because a recycled holder may have been bound to a
                // different link post.
                holder.linkContainer.setVisibility(View.GONE);
            
            }else {

                holder.attachmentPager.setVisibility(View.GONE);
                holder.linkContainer.setVisibility(View.VISIBLE);
            }
            
        }
        else if(data.getType().equals("video"))
        {
            // Video posts bind the same three sections as link posts, but in a different order,
            // and they also wire the photo view.
            holder.videoView.setOnClickListener(new FanpageClickListener(holder, data));
            
            holder.bindHeader(data);
            holder.bindFooter(data);
            holder.bindBody(data);
            holder.photoView.setOnClickListener(new FanpageFollowClickListener(holder, data));
         
        }
        else if(data.getType().equals("added_video"))
        {
            holder.videoView.setOnClickListener(new FanpageClickListener(holder, data));
            
        }
        
    }

    /**
     * viewType comes from getItemViewType: 0 status, 1 photo, 2 link, 3 added video, 4 everything
     * else.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {  
        View view = null;
        
        switch(viewType){
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fanpage_card_base_layout, parent, false);  
            
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fanpage_card_photo_layout, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fanpage_card_card_layout, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fanpage_card_video_layout, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fanpage_card_offer_layout, parent, false);
                break;
        }
         
        return new FanpageViewHolder(view);
    }

    /**
     * feedItems supplies the posts; the resolver turns object ids into image URLs.
     */
    public FanpageFeedAdapter(List<FBData> lData, ImageUrlResolver iUrlResolver)
    {  
        this.feedItems = lData;
        this.imageUrlResolver = iUrlResolver;
    }
    
    @Override
    public final int getItemCount()
    {
        return feedItems.size();
    }
    
    /**
     * The type is tested in order "status", "photo", "link", and only after that is
     * getStatusType() checked. For example, type "video" with status type "added_video" gives 3,
     * and any other unmatched post gives 4, the offer layout.
     */
    @Override
    public final int getItemViewType(int position)
    {
    
        if(this.feedItems.get(position).getType().equals("status"))
        {
            return 0;
        }
        else if(this.feedItems.get(position).getType().equals("photo"))
        {
            return 1;
        }
        else if(this.feedItems.get(position).getType().equals("link") )
        {
            return 2;
        }
        else if(this.feedItems.get(position).getStatusType().equals("added_video"))
        {  
            return 3;
        }
        else
        {
            return 4;
        }
        
    }
    
    
}
