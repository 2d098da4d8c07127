/*
 * Feeds a RecyclerView list of video content that mixes video rows, ad rows drawn from the data,
 * and native express ad slots. getItemViewType picks a row kind from the audit flag, the position
 * and each item's type, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills video and ad rows from dataList and starts a fresh one-ad request for native slots. Clicks
 * from video and ad rows go, with the adapter position, to the single listener set through
 * setOnItemClickListener. The item count always equals the dataList size, so native slots take the
 * place of data items rather than adding rows.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.ShiPingNRBean;
import com.zaldelor.duanhuangye.utils.SpUtils;
import com.zaldelor.duanhuangye.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class ShiPinNRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list held by reference, so changes the caller makes appear after a RecyclerView
     * notify call.
     */
    private List<ShiPingNRBean.DataBean> dataList;
    private Context context;
    /**
     * Holds whichever row view onCreateViewHolder inflated last; each call overwrites it.
     */
    private View currentView;
    private OnItemClickListener onItemClickListener;
 /**
  * View type codes returned by getItemViewType; each code selects a layout and holder class in
  * onCreateViewHolder.
  */
 public static  int typeAd=1;
    public static  int typeVideo=0;
    public static  int typeNativeAd=2;
    public static  int typeNativeAd2=3;

    public ShiPinNRAdapter(List<ShiPingNRBean.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // When the stored isAudit flag is "0", which is also the default if it is unset, every
        // fifth row becomes a native ad slot: positions 4, 9 and 14 give (position+1)%5 == 0. Any
        // other isAudit value turns these slots off, and every row follows its item type.
        if (SpUtils.getString("isAudit","0").equals("0")&&(position+1)%5==0){
            return typeNativeAd;
        }
        // An item whose type is 1 shows as a video row (typeVideo, 0); any other type, such as 2,
        // shows as an ad row (typeAd, 1).
        return dataList.get(position).getType()==1?typeVideo:typeAd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the four codes.
        RecyclerView.ViewHolder holder=null;
        if (viewType==typeAd){
            currentView = LayoutInflater.from(context).inflate(R.layout.item_shipin_gg, parent, false);
            holder=new GuangGaoViewHolder(currentView);
        }else if (viewType==typeVideo){
            currentView = LayoutInflater.from(context).inflate(R.layout.item_shipin_shipin, parent, false);
            holder=new ShiPingViewHolder(currentView);
        }else if (viewType==typeNativeAd){
            currentView = LayoutInflater.from(context).inflate(R.layout.item_other_guanggao2, parent, false);
            holder=new OtherViewHolder(currentView);

        }else if (viewType==typeNativeAd2){
            currentView = LayoutInflater.from(context).inflate(R.layout.item_other_guanggao3, parent, false);
            holder=new OtherViewHolder2(currentView);
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class rather than the view type, so each branch runs only with
        // the holder that onCreateViewHolder made for that code.
        if (viewHolder instanceof ShiPingViewHolder) {
            ShiPingViewHolder shiPingViewHolder = (ShiPingViewHolder) viewHolder;
            ShiPingNRBean.DataBean model = dataList.get(position);
            // Sets up the player in list layout with the item's url and title; the thumbnail is
            // loaded separately below.
            shiPingViewHolder.jcVideoPlayer.setUp(model.getUrl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, model.getTitle());
            // Only the first image is used as the thumbnail, so getImgs() must hold at least one
            // entry. The memory cache is skipped, and the same placeholder covers both loading and
            // failure.
            Glide.with(context).load(model.getImgs().get(0))
                    .placeholder(R.drawable.z720x288)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.z720x288)
                    .into(shiPingViewHolder.jcVideoPlayer.thumbImageView);
            shiPingViewHolder.tvLaiyuan.setText(model.getAuthor());
            // A comment count of exactly "0" shows only the read count; any other count is
            // prefixed, so "12" gives "12评 " followed by the read count.
            if ("0".equals(model.getCommentNum())){
                shiPingViewHolder.tvpinlushu.setText(model.getReadNum());
            }else
            shiPingViewHolder.tvpinlushu.setText(model.getCommentNum()+"评 "+ model.getReadNum());
            // Every visibility in this block is set explicitly because a recycled holder keeps the
            // state of the row it last showed. With no comments the whole block is hidden. With
            // one or more, row 1 is shown and row 2 hidden, and only exactly two shows row 2
            // again, so with three or more only the first comment appears.
            if (model.getNci().size()==0){
                shiPingViewHolder.LlBoPl.setVisibility(View.GONE);
            }else if (model.getNci().size()>0){
               shiPingViewHolder.LlBoPl.setVisibility(View.VISIBLE);
                shiPingViewHolder.rlPl1.setVisibility(View.VISIBLE);
                shiPingViewHolder.rlPl2.setVisibility(View.GONE);
                if (model.getNci().size()==2){
                    shiPingViewHolder.rlPl2.setVisibility(View.VISIBLE);
                    // The ":" is appended after nullToEmpty, so a null user name gives just ":".
                    String name2 = StringUtils.nullToEmpty(model.getNci().get(1).getUserName())+":";
                    String content2 = model.getNci().get(1).getContent();
                    String  fullText2 = name2 + content2;
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(fullText2);
                    // The name and colon get the xiantiao color and the rest gets fontcolor3; with
                    // the name "abc", the name span covers 0 to 4 and the content span runs from 4
                    // to the end.
                    spannableStringBuilder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xiantiao)), 0, name2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fontcolor3)), name2.length(), fullText2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                   // tvName2 gets the name alone, while tvPlneirong2 shows the name and content
                   // together.
                   shiPingViewHolder.tvName2.setText(name2);
                    shiPingViewHolder.tvPlneirong2.setText(spannableStringBuilder2);
                    // A null or empty content hides the row after its text is set; through string
                    // concatenation, a null content would otherwise read as "null".
                    if (StringUtils.nullToEmpty(content2).equals("")){
                        shiPingViewHolder.rlPl2.setVisibility(View.GONE);
                    }
                }
                // The first comment is filled after the second. rlPl1 was already made visible
                // above, so only an empty content hides it here.
                String name1 = StringUtils.nullToEmpty(model.getNci().get(0).getUserName())+":";
                String content1 = model.getNci().get(0).getContent();
                String  fullText1 = name1 + content1;
                SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(fullText1);
                spannableStringBuilder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xiantiao)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fontcolor3)), name1.length(), fullText1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                shiPingViewHolder.tvName1.setText(name1);
                shiPingViewHolder.tvPlneirong1.setText(spannableStringBuilder1);
                if (StringUtils.nullToEmpty(content1).equals("")){
                    shiPingViewHolder.rlPl1.setVisibility(View.GONE);
                }
            }
        }else if (viewHolder instanceof GuangGaoViewHolder){
            GuangGaoViewHolder guangGaoViewHolder= (GuangGaoViewHolder) viewHolder;
            ShiPingNRBean.DataBean model = dataList.get(position);
            guangGaoViewHolder.tvTitle.setText(model.getTitle());
            // Ad rows show the item title and first image, which again needs at least one image,
            // with a smaller placeholder.
            Glide.with(context).load(model.getImgs().get(0))
                    .placeholder(R.drawable.z216x166)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.z216x166)
                    .into(guangGaoViewHolder.ivgg);
        }else if (viewHolder instanceof OtherViewHolder){
            OtherViewHolder otherViewHoler= (OtherViewHolder) viewHolder;

            // A new loader is built on every bind and asks for a full-width, auto-height ad for
            // this slot; the data item at this position is not read.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            NativeExpressAD adManager = new NativeExpressAD(context, adSize,"YOUR_GDT_APP_ID","YOUR_GDT_POS_ID_2", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // With no ad available the container is hidden, so the slot shows nothing;
                    // onRenderFail and onADClosed do the same.
                    otherViewHoler.LlShipinGg2.setVisibility(View.GONE);
                }
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // A recycled holder may have been hidden by an earlier failure, so the
                    // container is shown again before the new ad goes in.
                    if (otherViewHoler.LlShipinGg2.getVisibility()!=View.VISIBLE){
                        otherViewHoler.LlShipinGg2.setVisibility(View.VISIBLE);
                    }
                    // Removes any ad view left from an earlier bind of this holder, so only one ad
                    // sits in the container.
                    if (otherViewHoler.LlShipinGg2.getChildCount() > 0) {
                        otherViewHoler.LlShipinGg2.removeAllViews();
                    }
                    // Only the first returned view is used, which matches the request for one ad;
                    // render is called after the view is attached.
                    NativeExpressADView adView=list.get(0);
                    otherViewHoler.LlShipinGg2.addView(adView);
                    adView.render();

                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    otherViewHoler.LlShipinGg2.setVisibility(View.GONE);

                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    otherViewHoler.LlShipinGg2.setVisibility(View.GONE);

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });

            // Starts the request for one ad; the container changes only when a listener callback
            // fires later.
            adManager.loadAD(1);
        }
        else if (viewHolder instanceof OtherViewHolder2){
            // Same flow as the first native slot, but with a different position id and the
            // item_other_guanggao3 layout.
            OtherViewHolder2 otherViewHoler= (OtherViewHolder2) viewHolder;

            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            NativeExpressAD adManager = new NativeExpressAD(context, adSize,"YOUR_GDT_APP_ID","YOUR_GDT_POS_ID_3", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    otherViewHoler.LlShipinGg2.setVisibility(View.GONE);
                }
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (otherViewHoler.LlShipinGg2.getVisibility()!=View.VISIBLE){
                        otherViewHoler.LlShipinGg2.setVisibility(View.VISIBLE);
                    }
                    if (otherViewHoler.LlShipinGg2.getChildCount() > 0) {
                        otherViewHoler.LlShipinGg2.removeAllViews();
                    }
                    NativeExpressADView adView=list.get(0);
                    otherViewHoler.LlShipinGg2.addView(adView);
                    adView.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    otherViewHoler.LlShipinGg2.setVisibility(View.GONE);

                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    otherViewHoler.LlShipinGg2.setVisibility(View.GONE);

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });

            adManager.loadAD(1);
        }

    }

    @Override
    public int getItemCount() {
        // Counts data items only; native ad slots reuse data positions, so they add no rows.
        return dataList.size();
    }



    /**
     * Video row holder that binds its views at construction and routes clicks from five of them to
     * the adapter's listener.
     */
    class ShiPingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_laiyuan)
        ImageView ivLaiyuan;
        @Bind(R.id.iv_share)
        ImageView ivShare;
        @Bind(R.id.tv_laiyuan)
        TextView tvLaiyuan;
        @Bind(R.id.tv_pinlushu)
        TextView tvpinlushu;
        @Bind(R.id.iv_hate)
        ImageView ivHate;
        @Bind(R.id.Ll_shipin)
        LinearLayout LlShipin;
        @Bind(R.id.videoplayer)
        JCVideoPlayerStandard jcVideoPlayer;
        @Bind(R.id.tv_plneirong1)
        TextView tvPlneirong1;
        @Bind(R.id.tv_name1)
        TextView tvName1;
        @Bind(R.id.rl_pl1)
        RelativeLayout rlPl1;
        @Bind(R.id.tv_plneirong2)
        TextView tvPlneirong2;
        @Bind(R.id.tv_name2)
        TextView tvName2;
        @Bind(R.id.rl_pl2)
        RelativeLayout rlPl2;
        @Bind(R.id.Ll_bo_pl)
        LinearLayout LlBoPl;

        public ShiPingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LlShipin.setOnClickListener(this);
            ivHate.setOnClickListener(this);
            ivShare.setOnClickListener(this);
            tvName1.setOnClickListener(this);
            tvName2.setOnClickListener(this);
        }

        /**
         * Forwards the tapped view and the holder's current adapter position, and the listener
         * tells the views apart by id. Nothing happens until a listener is set.
         */
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }

        }
    }

    /**
     * Ad row holder in which only the whole row container is clickable; its clicks go through the
     * same listener.
     */
    class GuangGaoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_tu_gg)
        ImageView ivgg;
        @Bind(R.id.Ll_shipin_gg)
        LinearLayout LlShipinGg;

        public GuangGaoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LlShipinGg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }

        }
    }

    /**
     * Native ad slot holder with only the container that the ad view is added to; it takes no
     * clicks.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.Ll_shipin_gg2)
        LinearLayout LlShipinGg2;
        public OtherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Second native slot holder with the same container id as OtherViewHolder, inflated from
     * item_other_guanggao3.
     */
    class OtherViewHolder2 extends RecyclerView.ViewHolder{
        @Bind(R.id.Ll_shipin_gg2)
        LinearLayout LlShipinGg2;
        public OtherViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding, since each onClick
     * checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * pos comes from getAdapterPosition, so it matches dataList indexes while the data is
     * unchanged, and it can be RecyclerView.NO_POSITION for a row being removed.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }
}
