/*
 * Shows a post's detail as a RecyclerView list: row 0 holds the post itself, and each later row
 * holds one comment, shifted down by one. getItemViewType picks a video, image or text type for
 * row 0 from the post's type, and the comment type for every other row. onCreateViewHolder only
 * separates comments from everything else, so every post row uses the text layout. When the
 * comment list is empty, the adapter still reports two rows, and the second is bound as a
 * placeholder with the sofa views shown. Taps on the post's rlTeizi area go to the listener set
 * through setOnItemClickListener.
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
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.DuanzixqBean;
import com.zaldelor.duanhuangye.bean.XinPinglunBean;
import com.zaldelor.duanhuangye.ui.widget.AvatarTransform;

import java.util.List;

/**
 * 描述 :段子详情列表的适配器，首项为段子内容，其后为评论
 */
public class PingJiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Comments shown from row 1 on. This list must be non-null, because getItemCount calls size()
     * on it.
     */
    private List<XinPinglunBean.DataBean> comments;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * getItemViewType returns only the first four of these, and onCreateViewHolder checks only
     * whether a type equals VIEW_TYPE_PINLUN.
     */
    public static int VIEW_TYPE_VIDEO = 0, VIEW_TYPE_IMAGE = 1, VIEW_TYPE_DUANZI = 2,
            VIEW_TYPE_PINLUN = 3, VIEW_TYPE_EMPTY = 4;

    /**
     * The post bound into row 0. getItemViewType and onBindViewHolder read it, so it must be
     * non-null.
     */
    private DuanzixqBean.DataBean duanzi;
    private List<Boolean> checkedStates;

    public PingJiaAdapter(DuanzixqBean.DataBean duanzi, List<XinPinglunBean.DataBean> comments, Context context) {
        this.context = context;
        this.duanzi = duanzi;
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the post: type 3 maps to VIEW_TYPE_VIDEO, type 2 to VIEW_TYPE_IMAGE, and
        // any other value to VIEW_TYPE_DUANZI. Every other row is VIEW_TYPE_PINLUN, including the
        // placeholder row of an empty list.
        if (position == 0) {
            // 如果是视屏，返回视视屏
            if (duanzi.getType() == 3) {
                return VIEW_TYPE_VIDEO;
            } else if (duanzi.getType() == 2) {
                return VIEW_TYPE_IMAGE;
            } else {
                return VIEW_TYPE_DUANZI;
            }
        }
        return VIEW_TYPE_PINLUN;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields two rows, the post and one placeholder comment row. Otherwise
        // the count is one post row plus the comments, so 5 comments give 6 rows.
        if (comments.size() == 0) {
            return 2;
        }
        return comments.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Comments get the comment holder; the post row, whatever its type, gets the text holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType != VIEW_TYPE_PINLUN) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sheye_duanzi, parent, false);
            holder = new DuanZiViewHolder(view);
        } else if (viewType == VIEW_TYPE_PINLUN) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pinlun, parent, false);
            holder = new PinLunViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The post holder fills in the avatar, name and time and then hides all three, so only the
        // content text is visible in this row.
        if (holder instanceof DuanZiViewHolder) {
            DuanZiViewHolder duanZiHolder = (DuanZiViewHolder) holder;
            // 头像 时间 名字
            Glide.with(context).load(duanzi.getProfile_pic_path()).skipMemoryCache(true)
                    .centerCrop().transform(new AvatarTransform(context)).crossFade().error(R.drawable.jubao).into(duanZiHolder.ivHead);
            duanZiHolder.tvName.setText(duanzi.getNickname());
            duanZiHolder.tvTime.setText(duanzi.getCreate_time());
            duanZiHolder.tvName.setVisibility(View.GONE);
            duanZiHolder.tvTime.setVisibility(View.GONE);
            duanZiHolder.ivHead.setVisibility(View.GONE);
            //内容描述
            duanZiHolder.tvNrmiaoshu.setText("   "+duanzi.getContent());
            duanZiHolder.tvNrmiaoshu.setTextSize(20);

        } else if (holder instanceof PinLunViewHolder) {
            PinLunViewHolder pinLunHolder = (PinLunViewHolder) holder;
            // Comments start at row 1, so row 3 reads comments.get(2).
            int pos = position - 1;//为什么呢？因为多了一个段子的布局
            if (comments.size() > 0) {
                XinPinglunBean.DataBean comment = comments.get(pos);
                // These four views are reset on every bind because a holder may be recycled from
                // the placeholder row, which hid the content and showed the sofa views.
                pinLunHolder.tvPlnr.setVisibility(View.VISIBLE);
                pinLunHolder.rl_zj.setVisibility(View.VISIBLE);
                pinLunHolder.ivSofa.setVisibility(View.GONE);
                pinLunHolder.tvShafa.setVisibility(View.GONE);
                // 头上多了一个
                if (pos == 0) {
                    // The first comment shows the llPldb block and the ve1 view. Its tvTishi is
                    // shown only when it is also the last comment, as in a list of one.
                    pinLunHolder.llPldb.setVisibility(View.VISIBLE);
                    pinLunHolder.ve1.setVisibility(View.VISIBLE);
                    if (comments.size() == 1) {
                        //如果只有一条数据，布局应该显示出来 到底
                        pinLunHolder.tvTishi.setVisibility(View.VISIBLE);
                    } else {
                        //头几行之隐藏，不显示
                        pinLunHolder.tvTishi.setVisibility(View.GONE);
                    }
                }else if (pos == comments.size() - 1) {
                    //每个点赞布局都隐藏
                    pinLunHolder.llPldb.setVisibility(View.GONE);
                    // Last-comment branch: with 3 comments, pos 2 lands here and shows tvTishi,
                    // while pos 1 takes the next branch with llPldb, ve1 and tvTishi all hidden.
                    pinLunHolder.ve1.setVisibility(View.GONE);
                    //并展示到底布局
                    pinLunHolder.tvTishi.setVisibility(View.VISIBLE);
                } else {
                    //每个点赞布局都隐藏
                    pinLunHolder.llPldb.setVisibility(View.GONE);
                    pinLunHolder.ve1.setVisibility(View.GONE);
                    //中间每个布局都不显示
                    pinLunHolder.tvTishi.setVisibility(View.GONE);
                }
                pinLunHolder.tvName.setText(comment.getNickname()); //名字
                pinLunHolder.ivLike.setVisibility(View.GONE);
                pinLunHolder.tvPlnr.setText(comment.getContent());//评论内容
                pinLunHolder.tvShijian.setText(comment.getCreate_time());  //创建时间
                // Comment avatars pass through AvatarTransform, but no error drawable is set here,
                // unlike the post's avatar.
                Glide.with(context).load(comment.getProfile_pic())
                        .transform(new AvatarTransform(context)).into(pinLunHolder.ivHead);
            } else {
                //展示沙发，或者板凳
                pinLunHolder.ivSofa.setVisibility(View.VISIBLE);
                // Placeholder row for an empty list: comments is not read, the sofa views are
                // shown, and the content, tvTishi and rl_zj are hidden.
                pinLunHolder.tvShafa.setVisibility(View.VISIBLE);
                //留言为空 ，都不显示
                pinLunHolder.tvTishi.setVisibility(View.GONE);
                pinLunHolder.tvPlnr.setVisibility(View.GONE);
                pinLunHolder.rl_zj.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds a single listener, and a later call replaces it. Passing null stops click delivery,
     * because both onClick methods check for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 描述 :内容
     */
    class DuanZiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.rl_la1)
        RelativeLayout rlLa1;
        @Bind(R.id.jubaotu)
        ImageView jubaotu;
        @Bind(R.id.rl_jbTz)
        RelativeLayout rlJbTz;
        @Bind(R.id.tv_nrmiaoshu)
        TextView tvNrmiaoshu;
        @Bind(R.id.rl_la2)
        RelativeLayout rlLa2;
        @Bind(R.id.rl_teizi)
        RelativeLayout rlTeizi;


        /**
         * ButterKnife.bind must run first so that rlTeizi is set. Only rlTeizi is registered, so
         * only taps on it reach onClick.
         */
        public DuanZiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rlTeizi.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
            // being removed or before a pending layout update, and that value is passed on
            // unchanged.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    /**
     * 描述 :评论的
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

        public PinLunViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
