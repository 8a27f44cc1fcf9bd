/*
 * Computes pixel sizes for the instant-message panel from the keyboard's resource fractions and
 * dimensions, then writes them into the layout params of that panel's views. The constructor works
 * out every size once from Resources, and each setter reuses those values. Each setter reads the
 * view's existing layout params, casts them to the parent type it expects (RelativeLayout for the
 * list, LinearLayout for the rest), changes a height or margins, and sets them back. The pager and
 * list heights also depend on LatinIME.IsFullVersion.
 */
package com.android.inputmethod.keyboard.instantmessage;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.utils.ResourceUtils;
import com.zenlator.easysindhi.R;

final class InstantMessageLayoutParams {
    private static final int DEFAULT_KEYBOARD_ROWS = 4;

    public final int mInstantMessageActionBarHeight;
    public final int mInstantMessageKeyboardHeight;
    public final int mInstantMessagePagerHeight;

    private final int mInstantMessageCategoryPageIdViewHeight;
    private final int mInstantMessagePagerBottomMargin;
    public final int mKeyVerticalGap;
    private final int mBottomPadding;

    private final int mTopPadding;
    private final int mKeyHorizontalGap;

    public InstantMessageLayoutParams(Resources res) {
        final int defaultKeyboardHeight = ResourceUtils.getDefaultKeyboardHeight(res);
        final int defaultKeyboardWidth = ResourceUtils.getDefaultKeyboardWidth(res);
        // Each fraction is resolved against the default keyboard size as both base and parent
        // base, so a percentage in resources becomes pixels of keyboard height (or width for the
        // horizontal gap).
        mKeyVerticalGap = (int)res.getFraction(
                R.fraction.config_key_vertical_gap_holo, defaultKeyboardHeight,
                defaultKeyboardHeight);
        mBottomPadding = (int)res.getFraction(
                R.fraction.config_keyboard_bottom_padding_holo, defaultKeyboardHeight,
                defaultKeyboardHeight);
        mTopPadding = (int)res.getFraction(
                R.fraction.config_keyboard_top_padding_holo, defaultKeyboardHeight,
                defaultKeyboardHeight);
        mKeyHorizontalGap = (int)res.getFraction(
                R.fraction.config_key_horizontal_gap_holo, defaultKeyboardWidth,
                defaultKeyboardWidth);

        mInstantMessageCategoryPageIdViewHeight = (int)res.getDimension(
                R.dimen.config_emoji_category_page_id_height);
        // Takes one keyboard row's height and then corrects for padding. Example: height 800,
        // bottom padding 40, top padding 20, gap 40 gives (800 - 40 - 20 + 40) / 4 = 195, minus
        // (40 - 40) / 2 = 0, so 195.
        mInstantMessageActionBarHeight = (defaultKeyboardHeight - mBottomPadding - mTopPadding + mKeyVerticalGap)
                / DEFAULT_KEYBOARD_ROWS - (mKeyVerticalGap - mBottomPadding) / 2;

        // The pager fills the keyboard height left after the action bar and page-id strip; when
        // IsFullVersion is false it is 90 px taller.
        if(LatinIME.IsFullVersion)
            mInstantMessagePagerHeight = defaultKeyboardHeight - mInstantMessageActionBarHeight
                    - mInstantMessageCategoryPageIdViewHeight;
        else
            mInstantMessagePagerHeight = defaultKeyboardHeight - mInstantMessageActionBarHeight
                    - mInstantMessageCategoryPageIdViewHeight + 90;

        mInstantMessagePagerBottomMargin = 0;
        // With the bottom margin fixed at 0, the list height is one pixel less than the pager
        // height.
        mInstantMessageKeyboardHeight = mInstantMessagePagerHeight - mInstantMessagePagerBottomMargin - 1;
    }

    public void setRecyclerViewProperties(RecyclerView recyclerView) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                recyclerView.getLayoutParams();
        // When IsFullVersion is false the list is 70 px shorter than the computed keyboard height;
        // the flag is read at call time.
        if(LatinIME.IsFullVersion)
            params.height = mInstantMessageKeyboardHeight;
        else
            params.height = mInstantMessageKeyboardHeight - 70;

        params.bottomMargin = mInstantMessagePagerBottomMargin;
        recyclerView.setLayoutParams(params);
    }

    public void setCategoryPageIdViewProperties(View categoryPageIdView) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                categoryPageIdView.getLayoutParams();
        params.height = mInstantMessageCategoryPageIdViewHeight;
        categoryPageIdView.setLayoutParams(params);
    }
    /**
     * The action bar height drops the keyboard bottom padding from the row height; with the
     * numbers above that is 195 - 40 = 155.
     */
    public int getActionBarHeight() {
        return mInstantMessageActionBarHeight - mBottomPadding;
    }

    public void setActionBarProperties(LinearLayout actionBar) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                actionBar.getLayoutParams();
        params.height = getActionBarHeight();
        actionBar.setLayoutParams(params);
    }

    public void setKeyProperties(View keyView) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                keyView.getLayoutParams();
        // Half the horizontal gap goes on each side, so two neighbouring keys are a full gap
        // apart.
        params.leftMargin = mKeyHorizontalGap / 2;
        params.rightMargin = mKeyHorizontalGap / 2;
        keyView.setLayoutParams(params);
    }
}
