package com.zenlator.UrduEditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * FB's grid: one cell per template picture, downloaded off the main thread. A tap reports the
 * cell's position to the listener FB sets.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final Context context;
    private final List<ImageUploadInfo> list;
    private OnItemClickListener listener;

    public RecyclerViewAdapter(Context context, List<ImageUploadInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void SetOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = list.get(position).getImageURL();
        // The tag holds the URL the cell shows; a recycled cell is cleared and loads its new one.
        holder.imageView.setTag(url);
        holder.imageView.setImageDrawable(null);
        new ImageAdapter.LoadImage(holder.imageView, url).execute();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
