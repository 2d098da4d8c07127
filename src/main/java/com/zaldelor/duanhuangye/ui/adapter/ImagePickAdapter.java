/*
 * Shows the picked images as cells, plus a trailing "add" cell while fewer than maxCount are
 * picked. getItemCount adds that cell, and onBindViewHolder recognises it because its position
 * equals images.size(). One click listener per holder maps the add cell to -1 before calling
 * OnItemClickListener. Callers replace the list with setData, which rebinds every cell.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.zaldelor.duanhuangye.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选图片，最后一格为"添加"（未满 maxCount 时显示）。添加格报告位置 -1，图片的 iv_del 报告其下标。
 */
public class ImagePickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<TImage> images;
    private int maxCount;
    private OnItemClickListener onItemClickListener;

    public ImagePickAdapter(Context context, ArrayList<TImage> images, int maxCount) {
        this.context = context;
        this.images = images;
        this.maxCount = maxCount;
    }

    public void setData(ArrayList<TImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_pick, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    // The whole cell and its delete icon report through the same callback, and the
                    // receiver tells them apart by view id. With 2 images the add cell is at
                    // position 2 and reports -1. A NO_POSITION (-1) from getAdapterPosition during
                    // layout changes also comes out as -1.
                    onItemClickListener.onItemClick(v, position < images.size() ? position : -1);
                }
            }
        };
        view.setOnClickListener(listener);
        // iv_del must exist in the layout. It is hidden on the add cell, so only image cells can
        // report a delete.
        view.findViewById(R.id.iv_del).setOnClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the trailing add cell has a position equal to the list size.
        boolean isAdd = position == images.size();
        ImageView ivPick = (ImageView) holder.itemView.findViewById(R.id.iv_pick);
        holder.itemView.findViewById(R.id.tv_add).setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.iv_del).setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            // Clears any image left in a recycled cell that is now the add cell.
            Glide.clear(ivPick);
        } else {
            // Loads the picked image from its original path on the device, cropped to fill the
            // cell.
            Glide.with(context).load(new File(images.get(position).getOriginalPath())).centerCrop().into(ivPick);
        }
    }

    @Override
    public int getItemCount() {
        // With maxCount 3, 2 images give 3 cells with the add cell shown, and 3 images give 3
        // cells with no add cell.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
