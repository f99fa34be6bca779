/*
 * Routes a click to one of two actions, and the casts depend on type. For 0, target must be a
 * ButtonAdapterItem and owner its ButtonViewHolder. For any other value, target must be a
 * RefreshActionView and owner a CustomContentActivity. Otherwise the casts throw
 * ClassCastException on click.
 */
package com.belmerix.spoco.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.belmerix.launcher3.view.RefreshActionView;
import com.belmerix.spoco.list.MobileWebArticlesActivity;
import com.belmerix.weather.lib.activity.CustomContentActivity;

import kotlin.Unit;

/**
 * Click listener shared by several views; {@code type} selects the action:
 * 0 runs the button item's click handler or else opens the mobile web articles,
 * any other value starts a refresh of the custom content.
 */
public final class ClickHandler
        implements View.OnClickListener {

    @NonNull
    public final Object target;

    @NonNull
    public final Object owner;

    public final int type;

    public ClickHandler(@NonNull final Object target,
                 @NonNull final Object owner, int type) {
        this.type = type;
        this.target = target;
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        switch (type) {


            case 0: {

                MobileWebArticlesAdapter.ButtonAdapterItem item = (MobileWebArticlesAdapter.ButtonAdapterItem) target;
                MobileWebArticlesAdapter.ButtonViewHolder holder = (MobileWebArticlesAdapter.ButtonViewHolder) owner;

                // unit works as a flag that is set only when the item's own onClick ran.
                Unit unit = null;

                if (item.getOnClick() != null) {
                    item.getOnClick().invoke(view);
                    unit = Unit.INSTANCE;
                }

                if (unit == null) {
                    // The fallback navigation starts the articles screen from the holder's item
                    // view context.
                    MobileWebArticlesActivity.Navigator.start(holder.itemView.getContext());
                }

                return;
            }

            default: {


                RefreshActionView _this = (RefreshActionView) this.target;
                CustomContentActivity activity = (CustomContentActivity) this.owner;
                // The icon starts spinning before the refresh is requested. It keeps spinning
                // until something calls setRefreshing(false).
                _this.setRefreshing(true);
                activity.getCustomContentViewModel().refresh();

            }

        }


    }


}
