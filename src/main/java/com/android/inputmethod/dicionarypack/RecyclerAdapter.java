/*
 * Binds four parallel arrays (theme names, drawable resource names, theme ids and descriptions)
 * into rows of a theme list, one row per array index. onCreateViewHolder inflates a row and
 * PhotoHolder caches its views. onBindViewHolder fills those views and marks the row whose id
 * equals SelectedTheme with a tick and a selected label. Tapping a row's apply button makes that
 * row's id the new SelectedTheme, saves it through KeyboardTheme and rebinds every row, so only
 * the new one shows as selected. getItemCount uses the names array, so the other arrays must be at
 * least that long.
 */
package com.android.inputmethod.dicionarypack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.dictionarypack.PreferencesHandler;
import com.android.inputmethod.keyboard.KeyboardTheme;
import com.zenlator.easysindhi.R;

import java.util.Locale;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.PhotoHolder> {
    public String BtnAdText = "";
    public int colorStatus = 0;
    /**
     * Id of the theme shown as selected; it starts from the constructor argument and is replaced
     * whenever an apply button is pressed.
     */
    public int SelectedTheme;
    public Boolean adLoaded;
    PreferencesHandler preferencesHandler;
    Context mContext;
    Typeface typeface;
    private String[] Keyboard_names;
    private String[] keyboard_images;
    private int[] keyboard_ids;
    private String[] keyboard_desc;


    public RecyclerAdapter(String[] keyboard_names, String[] keyboard_images, int[] keyboard_ids,
                           String[] keyboard_desc, int Selected_Theme, Context con) {
        this.Keyboard_names = keyboard_names;
        this.keyboard_images = keyboard_images;
        this.keyboard_ids = keyboard_ids;
        this.SelectedTheme = Selected_Theme;
        this.keyboard_desc = keyboard_desc;
        this.mContext = con;

        //Initialize the adLoaded boolean
        adLoaded = false;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.themes_recyclerview_item_row, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, final int position) {
        if (preferencesHandler == null) {
            preferencesHandler = new PreferencesHandler(mContext);
        }

        String name, imageLink, desc;
        Boolean Selected;

        // A row counts as selected only when its id matches SelectedTheme exactly; with ids {1, 2,
        // 3} and SelectedTheme 2, only position 1 is selected.
        if (keyboard_ids[position] == SelectedTheme) {
            Selected = true;
        } else {
            Selected = false;
        }
        name = Keyboard_names[position];
        imageLink = keyboard_images[position];
        desc = keyboard_desc[position];

        // The image entry is a drawable resource name, not an id, so it is resolved by name within
        // this app's package each time a row is bound.
        int resID = holder.itemView.getContext().getResources().
                getIdentifier(imageLink, "drawable", holder.itemView.getContext().getPackageName());
        holder.mItemImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), resID));

        holder.mItemName.setText(name);

        holder.mItemDescription.setText(desc);

        // The font is loaded from the assets again on every bind, then applied to the name, the
        // description and both buttons.
        typeface = Typeface.createFromAsset(mContext.getAssets(), String.format(Locale.US, "fonts/%s", "gilroy.otf"));

        holder.mItemName.setTypeface(typeface);
        holder.mItemDescription.setTypeface(typeface);
        holder.mItemApply.setTypeface(typeface);
        holder.mItemSelected.setTypeface(typeface);

        // Both branches set all three visibilities because row views are reused; without the else
        // branch, a recycled row could keep the tick of a theme selected earlier.
        if (Selected) {
            //Show the tick and the selected label, hide the apply button
            holder.mItemTick.setVisibility(View.VISIBLE);
            holder.mItemSelected.setVisibility(View.VISIBLE);
            holder.mItemApply.setVisibility(View.INVISIBLE);

        } else {
            //Clear the background
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.mItemTick.setVisibility(View.INVISIBLE);
            holder.mItemSelected.setVisibility(View.INVISIBLE);
            holder.mItemApply.setVisibility(View.VISIBLE);
        }
        holder.mItemApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound; notifyDataSetChanged
                // rebinds all rows, which both moves the tick and attaches fresh listeners.
                SelectedTheme = keyboard_ids[position];
                KeyboardTheme.saveKeyboardThemeId(SelectedTheme, mContext);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return Keyboard_names.length;
    }

    /**
     * Holds the view references of one inflated row, so binding does not search the layout again.
     */
    public static class PhotoHolder extends RecyclerView.ViewHolder {
        private TextView mItemName;
        private TextView mItemDescription;
        private ImageView mItemImage;
        private ImageView mItemTick;
        private Button mItemSelected;
        private Button mItemApply;

        public PhotoHolder(View itemView) {
            super(itemView);
            //Grab references to the views
            mItemImage = itemView.findViewById(R.id.item_image);
            mItemName = itemView.findViewById(R.id.item_date);
            mItemDescription = itemView.findViewById(R.id.item_description);
            mItemTick = itemView.findViewById(R.id.item_tick);
            mItemSelected = itemView.findViewById(R.id.theme_selected_btn);
            mItemApply = itemView.findViewById(R.id.theme_apply_btn);
        }
    }
}
