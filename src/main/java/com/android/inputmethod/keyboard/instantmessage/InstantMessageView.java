package com.android.inputmethod.keyboard.instantmessage;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.KeyboardPreference;
import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethod.latin.LatinIME;
import com.zenlator.easysindhi.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keyboard's panel: a list of text templates; a tap commits the template into the field.
 * The keyboard settings are read when the view is made: large makes the list taller, border
 * outlines each template row.
 */
public class InstantMessageView extends RelativeLayout implements InstantMessageTemplateAdapter.ItemClickListener {
    private final LatinIME mLatinIME;

    public InstantMessageView(LatinIME latinIME) {
        super(latinIME);
        mLatinIME = latinIME;
        LayoutInflater.from(latinIME).inflate(R.layout.instant_message_view, this);
        final ArrayList<String> templates = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.instant_message_templates)));
        // Same rule as the adapter's text colour: a light row under LXXLight, a dark one otherwise.
        final int themeColor = ContextCompat.getColor(latinIME, KeyboardTheme.getKeyboardTheme(latinIME).mThemeName.equals("LXXLight")
                ? R.color.instant_message_light : R.color.instant_message_dark);
        final InstantMessageTemplateAdapter adapter = new InstantMessageTemplateAdapter(templates, false, latinIME, themeColor);
        adapter.setClickListener(this);

        final RecyclerView recyclerView = findViewById(R.id.instant_message_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(latinIME));
        recyclerView.setAdapter(adapter);
        new InstantMessageLayoutParams(getResources()).setRecyclerViewProperties(recyclerView);

        // Stored as strings; "" (never set) counts as off.
        final KeyboardPreference keyboardPreference = new KeyboardPreference(latinIME);
        if (keyboardPreference.getLarge().equals("true")) {
            recyclerView.getLayoutParams().height += getResources().getDimensionPixelSize(R.dimen.instant_message_large_extra_height);
        }
        if (keyboardPreference.getBorder().equals("true")) {
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // mutate() so the stroke stays on this row and not on the shared shape.
                    ((GradientDrawable) view.findViewById(R.id.tvInstantMessage).getBackground().mutate()).setStroke(
                            getResources().getDimensionPixelSize(R.dimen.instant_message_border_width),
                            ContextCompat.getColor(getContext(), R.color.instant_message_border));
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        mLatinIME.getCurrentInputConnection().commitText(((TextView) view.findViewById(R.id.tvInstantMessage)).getText(), 1);
    }
}
