/*
 * Holds the parts shared by the app's RecyclerView adapters: an inflater built from the given
 * context, the backing list and one item click listener. getItemCount reports the list size.
 * setOnClickListener wires a bound row's taps and long presses to the listener, which can be set
 * or replaced at any time because it is read on every event.
 */
package com.telnelor.bt.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telnelor.bt.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns (changes show after a notify call). Subclasses
 * inflate with mInflater and call setOnClickListener in onBindViewHolder so that taps reach the
 * item click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Protected so subclasses can inflate their row layouts with it in onCreateViewHolder.
     */
    protected LayoutInflater mInflater;
    private List<T> mList;
    private OnRecyclerViewItemClickListener mListener;

    public BaseAdapter(Context context, List<T> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Taps and long presses on the holder's row go to the listener with the row view and the
     * position it was bound at.
     */
    public void setOnClickListener(RecyclerView.ViewHolder holder, final int position) {
        // The position reported is the one captured here, so it only changes when onBindViewHolder
        // calls this method again for the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still
                // receives events.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so the plain click does not also
                    // fire on release. With no listener it returns false and the press is handled
                    // normally.
                    return true;
                }
                return false;
            }
        });
    }
}
