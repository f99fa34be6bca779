/*
 * Binds location results into single-line list rows and forwards row clicks to an optional
 * listener. onCreateViewHolder inflates the platform simple_list_item_1 layout and wraps it in the
 * activity package's LocationResultViewHolder. onBindViewHolder casts the holder and each item
 * back to that holder and to LocationResult, so T and K must be those types. items is a public
 * field, and getItemCount reports 0 while it is null.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.location.LocationResult;

import java.util.List;

public abstract class LocationResultAdapter<T, K extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<K> {

    public List<T> items;
    public final @NonNull LayoutInflater inflater;
    public @Nullable final ItemClickListener<T> listener;

    public LocationResultAdapter(
            @NonNull final Context context,
            @Nullable final ItemClickListener<T> listener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(@NonNull K holder, int position) {
        T item = (position < getItemCount() ? items.get(position) : null);
        com.belmerix.launcher3.activity.LocationResultAdapter.LocationResultViewHolder viewHolder =
                (com.belmerix.launcher3.activity.LocationResultAdapter.LocationResultViewHolder) holder;
        LocationResult result = (LocationResult) item;

        // the region is shown unless it is empty or only digits, else the country
        if (!TextUtils.isEmpty(result.area1Name) && !TextUtils.isDigitsOnly(result.area1Name)) {
            TextView textView = viewHolder.getTextView();
            // For example, name Lyon with area1Name 69 and countryName France falls to the else
            // branch and reads "Lyon, France".
            textView.setText(String.format("%s, %s", result.name, result.area1Name));
        } else {
            TextView textView = viewHolder.getTextView();
            textView.setText(String.format("%s, %s", result.name, result.countryName));
        }

        if(null != listener) {
            // listener is final, so either every bound row gets a click handler or none does.
            // Rebinding a recycled row replaces the previous handler, so a click reports the item
            // bound most recently.
            holder.itemView.setOnClickListener((v)-> {
                listener.onItemClick(holder.itemView, item);
            });
        }
    }

    @Override
    public final @NonNull K onCreateViewHolder(
            @NonNull final ViewGroup viewGroup, final int viewType) {
        View view = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        // This is an unchecked cast to K, which only holds when K is this holder type.
        return (K) new com.belmerix.launcher3.activity.LocationResultAdapter.LocationResultViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
