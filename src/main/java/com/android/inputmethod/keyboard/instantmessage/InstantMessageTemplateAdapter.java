/*
 * Shows a list of strings as RecyclerView rows and reports taps through an optional listener. The
 * isInSearchView flag picks the row layout and, outside the LXXLight theme, the text colour. Each
 * row's background is tinted with the theme colour passed to the constructor. filterList swaps in
 * a new list and redraws every row.
 */
package com.android.inputmethod.keyboard.instantmessage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.zenlator.easysindhi.R;

import java.util.ArrayList;

public class InstantMessageTemplateAdapter extends RecyclerView.Adapter<InstantMessageTemplateAdapter.ViewHolder> {
    private Context context;
    private int ThemeColor;
    private Boolean isInSearchView;
    private ArrayList<String> arrayList;
    private ItemClickListener mClickListener;
    public InstantMessageTemplateAdapter(ArrayList<String> arrayList, Boolean isInSearchView, Context context, int ThemeColor)
    {
        this.arrayList=arrayList;
        this.isInSearchView=isInSearchView;
        this.context=context;
        this.ThemeColor=ThemeColor;
    }

    @Override
    public InstantMessageTemplateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // isInSearchView is a boxed Boolean and is unboxed here and in ViewHolder, so it must not
        // be null.
        if (isInSearchView){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instant_recycler_row, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instant_recycler_categories_item, parent, false);
        }

        return new InstantMessageTemplateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position indexes the current arrayList directly, so it must match the list given to
        // the adapter last.
        holder.textViewName.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void filterList(ArrayList<String> filteredList) {
        // Keeps the caller's list reference without copying it; notifyDataSetChanged rebinds every
        // visible row.
        arrayList = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, because it reads the adapter's context, isInSearchView, ThemeColor and
     * mClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewName;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tvInstantMessage);
            Drawable background = textViewName.getBackground();
            // LXXLight always gets black text; other themes get black in search rows and white in
            // category rows.
            if (KeyboardTheme.getKeyboardTheme(context).mThemeName.equals("LXXLight")) {
                textViewName.setTextColor(Color.BLACK);

            }
            else{
                if(isInSearchView){
                    textViewName.setTextColor(Color.BLACK);
                }else {
                    textViewName.setTextColor(Color.WHITE);
                }
            }
            // Only these three drawable types are tinted; any other background keeps its own
            // colour.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(ThemeColor);
            }
            else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(ThemeColor);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(ThemeColor);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being laid
            // out or removed; the listener gets that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
