/*
 * Wraps a RecyclerView row and caches its child views by id, so the text and image setters search
 * the row for each id only once.
 */
package com.dalvavia.baselib.Recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that looks its views up once by id and keeps them.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    public Context context;
    public SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public View findView(int id) {
        View view = views.get(id);
        // A null from findViewById is stored too, and a stored null still counts as missing, so an
        // id absent from the row is searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) findView(id)).setImageResource(resId);
    }
}
