/*
 * Builds a sectioned RecyclerView list: one intro row at position 0, then one row per recommended
 * entry, then one row per comment, or a single empty-state comment row when the comment list is
 * empty. getItemViewType maps each position to its section, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder turns the position back into a list index. The
 * holders send clicks on share buttons, recommended entries, avatars and like icons to one
 * ItemClickListener, together with the adapter position. An ad holder is filled asynchronously
 * from an ad request made at bind time.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.longyun.juhe_sdk.interfaces.AdViewNativeListener;
import com.longyun.juhe_sdk.manager.AdViewNativeManager;
import com.longyun.juhe_sdk.model.natives.NativeAdModel;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.NewTitle;
import com.zaldelor.duanhuangye.bean.SPXQBean;
import com.zaldelor.duanhuangye.ui.widget.AvatarTransform;

import java.util.ArrayList;
import java.util.List;

public class ShiPingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Slot id passed with every ad request made while binding an ad row.
     */
    private static final String AD_SLOT_ID = "YOUR_AD_SLOT_ID";

    private NewTitle newTitle;
    /**
     * Both lists are kept by reference and read on every count and bind, so neither may be null.
     * After changing them, the caller has to notify the adapter.
     */
    private List<SPXQBean.DataBean.RecommandNewsBean> recommendNews;
    private List<SPXQBean.DataBean.CommentsBean> comments;
    private Context context;

    /**
     * Optional. The holders check it for null, so clicks are ignored until setItemClickListener is
     * called.
     */
    private ItemClickListener itemClickListener;

    public ShiPingAdapter(NewTitle newTitle, List<SPXQBean.DataBean.RecommandNewsBean> recommendNews, List<SPXQBean.DataBean.CommentsBean> comments, Context context) {
        this.newTitle = newTitle;
        this.recommendNews = recommendNews;
        this.comments = comments;
        this.context = context;
    }


    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. The ad code 4
     * is also matched there.
     */
    public static int TYPE_INTRO = 0;
    public static int TYPE_RECOMMEND = 1;
    public static int TYPE_COMMENT = 2;
    public static int TYPE_AD = 4;
    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the intro row, whatever the list sizes.
        if (position == 0) {

            return TYPE_INTRO;
        }

        // Positions 1 to recommendNews.size() are recommended entries. With 3 entries, that is
        // positions 1, 2 and 3.
        if (position <= recommendNews.size()) {

            return TYPE_RECOMMEND;//推荐列表
        }


        // Every later position is a comment row, including the single placeholder row that is
        // added when comments is empty.
        return TYPE_COMMENT;//评论列表


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_INTRO) {
            // Each branch also stores the inflated view in currentView, which the ad callback
            // reads later.
            currentView = LayoutInflater.from(context).inflate(R.layout.item_shipin_jianjie, parent, false);
            holder = new NRjianjieViewHolder(currentView);
        }

        if (viewType == TYPE_RECOMMEND) {

            currentView = LayoutInflater.from(context).inflate(R.layout.item_shipin_tuijian, parent, false);
            holder = new TUIJINViewHolder(currentView);
        }
        if (viewType == TYPE_COMMENT) {

            currentView = LayoutInflater.from(context).inflate(R.layout.item_pinlun, parent, false);
            holder = new PinLunViewHolder(currentView);
        }


        // The ad row reuses the recommended-entry layout, because its holder binds the same ids.
        if (viewType == TYPE_AD) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_shipin_tuijian, parent, false);
            holder=new OtherGuangGaoViewHolder3(currentView);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type. Each branch recomputes
        // its list index from the position.
        if (holder instanceof NRjianjieViewHolder) {
            ((NRjianjieViewHolder) holder).tvTitle.setText(newTitle.title);

        }else if(holder instanceof PinLunViewHolder){
            PinLunViewHolder pinLunViewHolder= (PinLunViewHolder) holder;
            if (comments.size() > 0) {
                // The comment index is the position minus the intro row and the recommended rows.
                // With 3 recommended entries, position 4 gives index 0 and position 5 gives index
                // 1.
                SPXQBean.DataBean.CommentsBean commentsBean = comments.get(position - recommendNews.size() - 1);

                // Holders are recycled, so a row that earlier showed the empty state gets its
                // content views restored and the sofa views hidden again here.
                pinLunViewHolder.tvPlnr.setVisibility(View.VISIBLE);
                pinLunViewHolder.rl_zj.setVisibility(View.VISIBLE);
                pinLunViewHolder.ivSofa.setVisibility(View.GONE);
                pinLunViewHolder.tvShafa.setVisibility(View.GONE);

                // The first comment row gets the header block and the divider. If it is the only
                // comment, it is also the last row, so the hint shows as well.
                if (position == recommendNews.size() + 1) {
                    pinLunViewHolder.llPldb.setVisibility(View.VISIBLE);
                    pinLunViewHolder.ve1.setVisibility(View.VISIBLE);

                    if(comments.size()==1){
                        pinLunViewHolder.tvTishi.setVisibility(View.VISIBLE);
                    }else {
                        pinLunViewHolder.tvTishi.setVisibility(View.GONE);
                    }

                }else if(position == recommendNews.size()+comments.size()){
                    // The last comment row, at position recommendNews.size() + comments.size()
                    // (for example 5 with 3 entries and 2 comments), hides the header and shows
                    // the hint.
                    pinLunViewHolder.llPldb.setVisibility(View.GONE);
                    pinLunViewHolder.ve1.setVisibility(View.GONE);
                    pinLunViewHolder.tvTishi.setVisibility(View.VISIBLE);
                }
                else {
                    // Middle rows show no header, divider or hint.
                    pinLunViewHolder.llPldb.setVisibility(View.GONE);
                    pinLunViewHolder.ve1.setVisibility(View.GONE);
                    pinLunViewHolder.tvTishi.setVisibility(View.GONE);
                }
                pinLunViewHolder.tvName.setText(commentsBean.getNickname());
                // A likes flag of "0" shows the plain like icon. Any other value shows the
                // highlighted one.
                if (commentsBean.getIsLikes().equals("0")) {
                    pinLunViewHolder.ivLike.setImageResource(R.drawable.like);
                } else {
                    pinLunViewHolder.ivLike.setImageResource(R.drawable.like_on);
                }

                pinLunViewHolder.tvPlnr.setText(commentsBean.getContent());
                pinLunViewHolder.tvShijian.setText(commentsBean.getCreateTime());

                Glide.with(context).load(commentsBean.getImg())
                        .transform(new AvatarTransform(context))
                        .into(pinLunViewHolder.ivHead);
            }else {
                // No comments: this is the one extra row that getItemCount adds. It shows the sofa
                // pair and hides the content and the hint.
                pinLunViewHolder.ivSofa.setVisibility(View.VISIBLE);
                pinLunViewHolder.tvShafa.setVisibility(View.VISIBLE);
                pinLunViewHolder.tvTishi.setVisibility(View.GONE);
                pinLunViewHolder.tvPlnr.setVisibility(View.GONE);
                pinLunViewHolder.rl_zj.setVisibility(View.GONE);
            }
        }else if(holder instanceof TUIJINViewHolder){
            TUIJINViewHolder tjviewHolder= (TUIJINViewHolder) holder;
            // Recommended entries start at position 1, so the index is position - 1.
            SPXQBean.DataBean.RecommandNewsBean recommandNewsBean=  recommendNews.get(position-1);
            tjviewHolder.tvTitle.setText(recommandNewsBean.getTitle());
            tjviewHolder.tvShijian.setText(recommandNewsBean.getTime());
            // Only the entry's first image is shown, so getImgs() must hold at least one item. The
            // placeholder and the error image use the same drawable, and these loads skip the
            // memory cache.
            Glide.with(context)
                    .load(recommandNewsBean.getImgs().get(0))
                    .placeholder(R.drawable.z250x182)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .crossFade()
                    .error(R.drawable.z250x182)
                    .into(tjviewHolder.ivTu);
            // Entries of type 2 or above show the divider and the tag image in place of the time
            // text. Lower types show the time instead. Both branches set all three views, because
            // the holder may have been reused from either kind of entry.
            if (recommandNewsBean.getType()>=2){
                tjviewHolder.ve2.setVisibility(View.VISIBLE);
                tjviewHolder.ivGaobqian.setVisibility(View.VISIBLE);
                tjviewHolder.tvShijian.setVisibility(View.GONE);
            }else {
                tjviewHolder.ve2.setVisibility(View.GONE);
                tjviewHolder.ivGaobqian.setVisibility(View.GONE);
                tjviewHolder.tvShijian.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof OtherGuangGaoViewHolder3){
            final OtherGuangGaoViewHolder3 adHolder= (OtherGuangGaoViewHolder3) holder;

            // A new request is made on every bind of an ad row, and the row is filled in the
            // callback. The holder is captured as final so the callback can update it.
            AdViewNativeManager.getInstance(context).requestAd(context, AD_SLOT_ID, 1, new
                    AdViewNativeListener() {

                        @Override
                        public void onAdRecieved(String adSlotId, ArrayList nativeAdModels) {

                            // With no recommended entries, the ad row is hidden even when an ad
                            // arrives. Otherwise the first returned model supplies the image, the
                            // title and the click handling.
                            if(recommendNews.size()>0) {
                                final NativeAdModel adModel = (NativeAdModel) nativeAdModels.get(0);
                            adHolder.LlTuijian.setVisibility(View.VISIBLE);

                                Glide.with(context)
                                        .load(adModel.getImageUrl())
                                        .placeholder(R.drawable.z250x182)
                                        .skipMemoryCache(true)
                                        .crossFade()
                                        .error(R.drawable.z250x182)
                                        .into(adHolder.ivTu);
                            adHolder.tvTitle.setText(adModel.getTitle());
                            adHolder.tvShijian.setVisibility(View.GONE);
                            // Reports the ad as displayed, passing the most recently inflated row
                            // view.
                            adModel.onDisplay(currentView);
                            // Clicks on the container go to the ad model, not to
                            // itemClickListener.
                            adHolder. LlTuijian.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  adModel.onClick(v);
                                }
                            });
                        }else {
                                adHolder.LlTuijian.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdStatusChanged(String adSlotId, int status) {


                        }

                        // A failed request hides the whole ad container.
                        @Override
                        public void onAdFailed(String reason) {
                          //广告请求失败
                            adHolder.LlTuijian.setVisibility(View.GONE);
                        }
                    });

        }

    }

    @Override
    public int getItemCount() {

        // The count is intro + recommended + comments, plus one placeholder row when comments is
        // empty. For example, 3 entries and 0 comments give 5, and 3 entries and 2 comments give
        // 6.
        if (comments.size() == 0) {
            return recommendNews.size() + 2;
        } else {
            return recommendNews.size()+comments.size() + 1;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * 点击 事件接口
     */
    public interface ItemClickListener {
        /**
         * Receives the clicked view and the holder's adapter position. The view tells which button
         * in the row was hit.
         */
        void onItemClick(View v, int pos);

    }

    /**
     * The most recently inflated row view. Every branch of onCreateViewHolder overwrites it.
     */
    private View currentView;
    /**
     * 简介
     */
   class NRjianjieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ll_circleshare)
        LinearLayout llCircleshare;
        @Bind(R.id.ll_wechatshare)
        LinearLayout llWechatshare;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.ll_qqshare)
        LinearLayout llQqshare;
        @Bind(R.id.ll_qqzoneshare)
        LinearLayout llQqzoneshare;

        /**
         * Binds the fields, then routes all four share buttons to this holder's onClick, so the
         * receiver tells them apart by the view it is passed.
         */
        public NRjianjieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llCircleshare.setOnClickListener(this);//朋友圈
            llWechatshare.setOnClickListener(this);//微信
            llQqshare.setOnClickListener(this);//QQ
            llQqzoneshare.setOnClickListener(this);//QQ空间
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time. RecyclerView returns NO_POSITION (-1) for a row
            // that is being removed.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
    /**
     * 推荐视频列表
     */
   class TUIJINViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_tu)
        ImageView ivTu;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_gaobqian)
        ImageView ivGaobqian;
        @Bind(R.id.ve2)
        View ve2;
        @Bind(R.id.tv_shijian)
        TextView tvShijian;
        @Bind(R.id.Ll_tuijian)
        RelativeLayout LlTuijian;
        @Bind(R.id.ve1)
        View ve1;
       public TUIJINViewHolder(View itemView) {
           super(itemView);
           ButterKnife.bind(this, itemView);
           LlTuijian.setOnClickListener(this);
       }
       @Override
       public void onClick(View v) {
           if (itemClickListener != null) {
               itemClickListener.onItemClick(v, getAdapterPosition());
           }
       }
   }


    /**
     * 评论视频列表
     */

   class PinLunViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ll_pldb)
        LinearLayout llPldb;
        @Bind(R.id.ve1)
        View ve1;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_shijian)
        TextView tvShijian;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.tv_plnr)
        TextView tvPlnr;
        @Bind(R.id.tv_tishi)
        TextView tvTishi;
        @Bind(R.id.Ll_pinlun)
        LinearLayout LlPinlun;
       @Bind(R.id.iv_sofa)
       ImageView ivSofa;
       @Bind(R.id.tv_shafa)
       TextView tvShafa;
       @Bind(R.id.rl_zj)
       RelativeLayout rl_zj;
        /**
         * Only the avatar and the like icon report clicks. The other views in the row do not.
         */
        public PinLunViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivHead.setOnClickListener(this);//头像
            ivLike.setOnClickListener(this);//评论点赞
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }






   /**
    * Ad row holder. Its fields are bound like those of the recommended holder, but no click
    * listener is set here; the ad callback in onBindViewHolder attaches one to LlTuijian.
    */
   class  OtherGuangGaoViewHolder3 extends  RecyclerView.ViewHolder {
       @Bind(R.id.iv_tu)
       ImageView ivTu;
       @Bind(R.id.tv_title)
       TextView tvTitle;
       @Bind(R.id.iv_gaobqian)
       ImageView ivGaobqian;
       @Bind(R.id.tv_shijian)
       TextView tvShijian;
       @Bind(R.id.Ll_tuijian)
       RelativeLayout LlTuijian;
       @Bind(R.id.ve1)
       View ve1;
       @Bind(R.id.ve2)
       View ve2;
       public OtherGuangGaoViewHolder3(View itemView) {
           super(itemView);
           ButterKnife.bind(this, itemView);
       }

   }
    /**
     * Holds an image, a title and a container for a second ad layout. Binding its views is all it
     * does.
     */
    class GuangGaoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_tu_gg2)
        ImageView ivTuGg2;
        @Bind(R.id.tv_title2)
        TextView tvTitle2;
        @Bind(R.id.Ll_shipin_gg2)
        LinearLayout LlShipinGg2;

        public GuangGaoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
