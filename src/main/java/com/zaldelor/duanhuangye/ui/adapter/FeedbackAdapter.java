/*
 * Shows a feedback conversation as one row per Feedback, with every row inflated from the same
 * item layout and no separate view types. onBindViewHolder chooses side and content from
 * getType(). Type 2 sits left and shows the fixed auto-reply string. Type 3 sits right and loads a
 * local image file. Any other type sits right and shows its text content. The list passed in is
 * kept by reference, so callers change it and then notify the adapter.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.Feedback;

import java.io.File;
import java.util.ArrayList;

/**
 * 意见反馈对话：1 用户文字（右），2 自动回复（左），3 用户图片（右，本地路径）。
 */
public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list; adapter positions index straight into it.
     */
    private ArrayList<Feedback> feedbacks;

    public FeedbackAdapter(ArrayList<Feedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Feedback feedback = feedbacks.get(position);
        TextView tvFeedback = (TextView) holder.itemView.findViewById(R.id.tv_feedback);
        ImageView ivFeedback = (ImageView) holder.itemView.findViewById(R.id.iv_feedback);
        ((LinearLayout) holder.itemView).setGravity(feedback.getType() == 2 ? Gravity.LEFT : Gravity.RIGHT);
        // Holders are recycled, so both visibilities are set on every bind; otherwise a reused
        // image row could keep a stale text view showing.
        tvFeedback.setVisibility(feedback.getType() == 3 ? View.GONE : View.VISIBLE);
        ivFeedback.setVisibility(feedback.getType() == 3 ? View.VISIBLE : View.GONE);
        if (feedback.getType() == 3) {
            // For type 3, getContent holds a file path on the device, which Glide reads from disk.
            Glide.with(holder.itemView.getContext()).load(new File(feedback.getContent())).into(ivFeedback);
        } else if (feedback.getType() == 2) {
            // The stored content of a type 2 item is ignored, and the string resource is always
            // shown.
            tvFeedback.setText(R.string.feedback_auto_reply);
        } else {
            tvFeedback.setText(feedback.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return feedbacks.size();
    }
}
