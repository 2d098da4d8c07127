/*
 * Feeds a news detail RecyclerView with one title row, one HTML body row, a row per recommended
 * article, and a row per comment (or one placeholder row when there are no comments). The item
 * count and view type are both computed from the two list sizes, and onBindViewHolder reverses the
 * same arithmetic to index into the lists, so those three methods must change together. Holders
 * bind their views through ButterKnife in their constructors and forward clicks to one optional
 * OnItemClickListener with the adapter position.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import com.zaldelor.duanhuangye.bean.NewXQBean;
import com.zaldelor.duanhuangye.ui.widget.AvatarTransform;
import com.zaldelor.duanhuangye.utils.DensityUtils;
import com.zaldelor.duanhuangye.utils.HtmlImageGetter;
import com.zaldelor.duanhuangye.utils.HtmlTagHandler;

import java.util.ArrayList;
import java.util.List;

public class XinwenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = XinwenAdapter.class.getSimpleName();

    /**
     * Supplies the time, title, HTML body and optional font size for the first two rows.
     */
    private NewTitle title;
    /**
     * size() is called on both lists in getItemCount and getItemViewType, so neither may be null;
     * empty lists are handled.
     */
    private List<NewXQBean.DataBean.RecommandNewsBean> recommendNews;
    private List<NewXQBean.DataBean.CommentsBean> comments;
    private Context context;

    /**
     * Null until setOnItemClickListener is called; every clickable holder checks it before
     * forwarding a click.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Row kinds returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static int TYPE_TITLE = 0;
    public static int TYPE_CONTENT = 1;
    public static int TYPE_RECOMMEND = 2;
    public static int TYPE_COMMENT = 3;
    public static int TYPE_AD = 4;

    /**
     * Holds whichever item view onCreateViewHolder inflated last; the ad callback passes it to
     * onDisplay.
     */
    private View currentView;

    private static final String adPlaceId = "YOUR_AD_PLACE_ID";//广告位ID

    private int contentWidth;

    public XinwenAdapter(NewTitle title, List<NewXQBean.DataBean.RecommandNewsBean> recommendNews, List<NewXQBean.DataBean.CommentsBean> comments, Context context) {

        this.title = title;
        this.recommendNews = recommendNews;
        this.comments = comments;
        this.context = context;


    }

    /**
     * Position 0 is the title and position 1 the body. The next recommendNews.size() positions are
     * recommendations, and everything after them is comments. With 3 recommendations, positions 2
     * to 4 are TYPE_RECOMMEND and position 5 onward is TYPE_COMMENT.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else if (position == 1) {
            return TYPE_CONTENT;
        } else if (position <= recommendNews.size()+1) {
            return TYPE_RECOMMEND;
        } else {
            return TYPE_COMMENT;
        }

    }

    /**
     * Inflates the layout for the given row kind with attachToRoot false, since RecyclerView
     * attaches rows itself; a viewType matching none of the branches returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TITLE) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_xienwen_title, parent, false);
            holder = new BiaoTiViewHolder(currentView);

        } else if (viewType == TYPE_CONTENT) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_xinwen_xq, parent, false);

            // Body width is the parent's current width less 23dp converted to pixels. It is taken
            // when the body holder is created, so it is based on a width of 0 if the parent has
            // not been laid out yet.
            contentWidth = parent.getWidth() - DensityUtils.dpToPx(context, 23);

            holder = new NRViewHolder(currentView);

        } else if (viewType == TYPE_RECOMMEND) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_xiwen_tuij, parent, false);
            holder = new TUIJINViewHolder(currentView);

        } else if (viewType == TYPE_COMMENT) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_pinlun, parent, false);
            holder = new PinLunViewHolder(currentView);
        } else if (viewType == TYPE_AD) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_other_guanggao6, parent, false);
            holder = new OtherGuangGaoViewHolder3(currentView);
        }
        return holder;
    }


    /**
     * Dispatches on the holder's class rather than the view type. Each branch sets the visibility
     * of the views it touches, because holders are recycled between positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BiaoTiViewHolder) {
            BiaoTiViewHolder biaoTiViewHolder = (BiaoTiViewHolder) holder;
            biaoTiViewHolder.llBiaoti.setVisibility(View.VISIBLE);
            biaoTiViewHolder.tvShijian.setText(title.time);
            biaoTiViewHolder.tvTitle.setText(title.title);


        } else if (holder instanceof NRViewHolder) {
            NRViewHolder nrViewHolder = (NRViewHolder) holder;
            // A null body leaves the row as inflated; only a loaded body shows the statement text
            // and the bottom bar.
            if (title.content != null) {
                // A Size of 0 keeps the layout's text size; any other value is applied in scaled
                // pixels.
                if(title.Size != 0){
                    nrViewHolder.tvZhWen.setTextSize(title.Size);
                }
                nrViewHolder.tvShenming.setVisibility(View.VISIBLE);
                // Link movement makes anchors in the rendered HTML clickable. Image tags are
                // resolved through the getter, which is given this TextView, and tags Html does
                // not handle go to the tag handler.
                nrViewHolder.tvZhWen.setMovementMethod(LinkMovementMethod.getInstance());
                nrViewHolder.rlDibu.setVisibility(View.VISIBLE);
                final HtmlTagHandler htmlTagHandler = new HtmlTagHandler(context);
                HtmlImageGetter htmlImageGetter = new HtmlImageGetter(context, nrViewHolder.tvZhWen);
                nrViewHolder.tvZhWen.setText(Html.fromHtml(title.content, htmlImageGetter, htmlTagHandler));

            }

        } else if (holder instanceof PinLunViewHolder) {
            PinLunViewHolder pinLunViewHolder = (PinLunViewHolder) holder;

            // Hidden first so that, with no comments and no body yet, the row stays empty instead
            // of showing what a recycled holder last displayed.
            pinLunViewHolder.LlPinlun.setVisibility(View.GONE);
            if (comments.size() > 0) {
                pinLunViewHolder.LlPinlun.setVisibility(View.VISIBLE);
                // Comments start at position recommendNews.size() + 2, so with 3 recommendations,
                // position 5 reads comment 0 and position 6 reads comment 1.
                NewXQBean.DataBean.CommentsBean commentsBean = comments.get(position-recommendNews.size()-2);
                pinLunViewHolder.tvPlnr.setVisibility(View.VISIBLE);
                pinLunViewHolder.rl_zj.setVisibility(View.VISIBLE);
                pinLunViewHolder.ivSofa.setVisibility(View.GONE);
                pinLunViewHolder.tvShafa.setVisibility(View.GONE);
                // The first comment row also shows the section header and divider, and the prompt
                // shows under the last comment. With exactly one comment both are the same row,
                // hence the size check here. With 3 recommendations and 2 comments, position 5
                // gets the header and position 6 the prompt.
                if(position == recommendNews.size()+2){
                    pinLunViewHolder.llPldb.setVisibility(View.VISIBLE);
                    pinLunViewHolder.ve1.setVisibility(View.VISIBLE);
                    if(comments.size() == 1){
                        pinLunViewHolder.tvTishi.setVisibility(View.VISIBLE);
                    }
                    else {
                        pinLunViewHolder.tvTishi.setVisibility(View.GONE);
                    }
                }else if(position == recommendNews.size()+comments.size()+1){
                    pinLunViewHolder.llPldb.setVisibility(View.GONE);
                    pinLunViewHolder.ve1.setVisibility(View.GONE);
                    pinLunViewHolder.tvTishi.setVisibility(View.VISIBLE);
                }else{
                    pinLunViewHolder.llPldb.setVisibility(View.GONE);
                    pinLunViewHolder.ve1.setVisibility(View.GONE);
                    pinLunViewHolder.tvTishi.setVisibility(View.GONE);
                }
                pinLunViewHolder.tvName.setText(commentsBean.getNickname());
                // A likes flag of "0" shows the plain icon; any other value shows the active one.
                if (commentsBean.getIsLikes().equals("0")){
                    pinLunViewHolder.ivLike.setImageResource(R.drawable.like);
                }else{
                    pinLunViewHolder.ivLike.setImageResource(R.drawable.like_on);
                }
                pinLunViewHolder.tvPlnr.setText(commentsBean.getContent());
                pinLunViewHolder.tvShijian.setText(commentsBean.getCreateTime());
                // The avatar is loaded asynchronously and reshaped by AvatarTransform before it
                // reaches ivHead.
                Glide.with(context)
                        .load(commentsBean.getImg())
                        .transform(new AvatarTransform(context))
                        .into(pinLunViewHolder.ivHead);
            }else if(title.content != null){
                pinLunViewHolder.LlPinlun.setVisibility(View.VISIBLE);
                pinLunViewHolder.ivSofa.setVisibility(View.VISIBLE);
                pinLunViewHolder.tvShafa.setVisibility(View.VISIBLE);
                pinLunViewHolder.tvTishi.setVisibility(View.GONE);
                pinLunViewHolder.tvPlnr.setVisibility(View.GONE);
                pinLunViewHolder.rl_zj.setVisibility(View.GONE);
            }


        } else if (holder instanceof TUIJINViewHolder) {
            final TUIJINViewHolder tuijinViewHolder = (TUIJINViewHolder) holder;
            // Recommendations occupy positions 2 through recommendNews.size() + 1, so position 2
            // reads item 0.
            final NewXQBean.DataBean.RecommandNewsBean recommandNewsBean = recommendNews.get(position - 2);
            // A comment count of "0" shows only the author; any other count is appended after a
            // space, followed by a suffix character.
            if ("0".equals(recommandNewsBean.getCommentNum())) {
                tuijinViewHolder.tvLaiyuan.setText(recommandNewsBean.getAuthor());
            } else {
                tuijinViewHolder.tvLaiyuan.setText(recommandNewsBean.getAuthor() + " " + recommandNewsBean.getCommentNum() + "评");
            }
            tuijinViewHolder.tvTitle.setText(recommandNewsBean.getTitle());
            tuijinViewHolder.tvShijian.setText(recommandNewsBean.getTime());
            // Without images, a bundled drawable is shown; otherwise only the first image URL is
            // used. Both paths skip the memory cache and use the same placeholder and error
            // drawable.
            if (recommandNewsBean.getImgs() == null || recommandNewsBean.getImgs().size() == 0) {
                Glide.with(context).load(R.drawable.qiwenlogo).placeholder(R.drawable.z250x182)

                        .skipMemoryCache(true).centerCrop().crossFade().error(R.drawable.z250x182).into(tuijinViewHolder.ivTu);
            } else {
                Glide.with(context).load(recommandNewsBean.getImgs().get(0)).placeholder(R.drawable.z250x182)

                        .skipMemoryCache(true).centerCrop().crossFade().error(R.drawable.z250x182).into(tuijinViewHolder.ivTu);

            }
            // Items with type 2 or higher hide the source and time bar and show ivGaobqian
            // instead.
            if(recommandNewsBean.getType() >=2){
                tuijinViewHolder.rlBotton.setVisibility(View.GONE);
                tuijinViewHolder.ivGaobqian.setVisibility(View.VISIBLE);
            }else{
                tuijinViewHolder.rlBotton.setVisibility(View.VISIBLE);
                tuijinViewHolder.ivGaobqian.setVisibility(View.GONE);
            }
            // The last recommendation, at recommendNews.size() + 1, shows the ve2 divider and
            // hides its time; every other recommendation does the reverse.
            if(position == recommendNews.size()+1){
                tuijinViewHolder.ve2.setVisibility(View.VISIBLE);
                tuijinViewHolder.tvShijian.setVisibility(View.GONE);
            }else {
                tuijinViewHolder.ve2.setVisibility(View.GONE);
                tuijinViewHolder.tvShijian.setVisibility(View.VISIBLE);
            }


        }
        else if(holder instanceof OtherGuangGaoViewHolder3){
            final OtherGuangGaoViewHolder3 adHolder = (OtherGuangGaoViewHolder3)holder;
            // Requests one native ad for the placement on every bind, and the callbacks below
            // write straight into this holder's views.
            AdViewNativeManager.getInstance(context).requestAd(context, adPlaceId, 1,
                    new AdViewNativeListener() {
                        @Override
                        public void onAdFailed(String reason)
                        {
                            // On failure the whole ad block is hidden.
                            adHolder.LlShipinGg.setVisibility(View.GONE);

                        }
                        @Override
                        public void onAdRecieved(String adPlaceId, final ArrayList nativeAdModels)
                        {
                            // The ad is shown only when there are recommendations. The first
                            // received model then fills the picture and title, is reported as
                            // displayed with currentView, and receives clicks on the block.
                            if (recommendNews.size() > 0){
                                adHolder.LlShipinGg.setVisibility(View.VISIBLE);
                                final NativeAdModel nativeAdModel = (NativeAdModel) nativeAdModels.get(0);
                                Glide.with(context)
                                        .load(nativeAdModel.getImageUrl())
                                        .placeholder(R.drawable.z250x182)
                                        .skipMemoryCache(true)
                                        .crossFade()
                                        .error(R.drawable.z250x182)
                                        .into(adHolder.ivTu4);
                                adHolder.tvTitle4.setText(nativeAdModel.getTitle());
                                nativeAdModel.onDisplay(currentView);
                                adHolder.LlShipinGg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        nativeAdModel.onClick(view);
                                    }
                                });
                            }else{
                                adHolder.LlShipinGg.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onAdStatusChanged(String adPlaceId, int status) {
                        }
                    });
        }
    }

    /**
     * Two fixed rows plus both lists, with one extra placeholder row when there are no comments.
     * For example, 3 recommendations and 0 comments give 3 + 1 + 2 = 6 rows, while 3 and 2 give 7.
     */
    @Override
    public int getItemCount() {
        if(comments.size() == 0){
            return recommendNews.size() + 1+2;
        }
        return recommendNews.size()  + comments.size()+2;
    }

    /**
     * Title row holder; ButterKnife.bind fills its fields in the constructor, so they are usable
     * only after it returns.
     */
    class BiaoTiViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_shijian)
        TextView tvShijian;
        @Bind(R.id.ll_biaoti)
        LinearLayout llBiaoti;

        public BiaoTiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Body row holder; only the ivNTu image is clickable, and it reports its adapter position.
     */
    class NRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_ZhWen)
        TextView tvZhWen;
        @Bind(R.id.iv_nTu)
        ImageView ivNTu;
        @Bind(R.id.tv_shenming)
        TextView tvShenming;
        @Bind(R.id.rl_dibu)
        RelativeLayout rlDibu;

        public NRViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivNTu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the holder is being
                // removed or the data has changed without a new layout pass.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }


    }

    /**
     * Recommendation row holder. Taps on the LlSantu strip report the adapter position, and the
     * list index is that position minus 2, as in onBindViewHolder.
     */
    class TUIJINViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.ve2)
        View ve2;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_tu)
        ImageView ivTu;
        @Bind(R.id.iv_laiyuan)
        ImageView ivLaiyuan;
        @Bind(R.id.tv_laiyuan)
        TextView tvLaiyuan;
        @Bind(R.id.tv_shijian)
        TextView tvShijian;
        @Bind(R.id.Ll_santu)
        LinearLayout LlSantu;
        @Bind(R.id.rl_botton)
        RelativeLayout rlBotton;
        @Bind(R.id.iv_gaobqian)
        ImageView ivGaobqian;

        public TUIJINViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            LlSantu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }


    }

    /**
     * Comment row holder; the avatar and the like icon share one click handler, so the listener
     * tells them apart by the view it receives.
     */
    class PinLunViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
        @Bind(R.id.ve1)
        View ve1;
        @Bind(R.id.ll_pldb)
        LinearLayout llPldb;

        public PinLunViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivHead.setOnClickListener(this);
            ivLike.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }


    /**
     * Holder for the LlShipinGg2 layout; it binds its views but sets no listeners.
     */
    class GuangGaoViewHolder extends RecyclerView.ViewHolder{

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

    /**
     * Holder for TYPE_AD rows; LlShipinGg is the block that onBindViewHolder shows, hides and
     * makes clickable.
     */
    class OtherGuangGaoViewHolder3 extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_tu4)
        ImageView ivTu4;
        @Bind(R.id.tv_title4)
        TextView tvTitle4;
        @Bind(R.id.Ll_shipin_gg4)
        RelativeLayout LlShipinGg4;
        @Bind(R.id.Ll_shipin_gg)
        LinearLayout LlShipinGg;

        public OtherGuangGaoViewHolder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }



    /**
     * Replaces any previous listener, and passing null stops click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Receives the clicked view and its adapter position, which follows the row layout described
     * in getItemViewType.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
