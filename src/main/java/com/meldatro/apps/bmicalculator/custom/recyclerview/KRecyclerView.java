package com.meldatro.apps.bmicalculator.custom.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import emptydata.RecyclerEmptyData;
import observers.RecyclerAdapterDataObserver;

/**
 * RecyclerView that holds one adapter data observer, a view-pager flag and empty-state data for
 * other code to read.
 */
public final class KRecyclerView extends RecyclerView {

    public boolean isViewPager;

    public RecyclerEmptyData recyclerEmptyData;

    public final RecyclerView.AdapterDataObserver adapterDataObserver;

    public KRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The observer is created once and is final, so every adapter passed to setAdapter is
        // given this same instance.
        this.adapterDataObserver = new RecyclerAdapterDataObserver(this);

        init(context);
    }

    public final void init(Context context) {
        // Touch events are not split across child views, so a multi-touch gesture stays with one
        // child.
        setMotionEventSplittingEnabled(false);
    }

    public final RecyclerEmptyData getRecyclerEmptyData() {
        return this.recyclerEmptyData;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is registered only when hasObservers() returns false. A null adapter skips
        // registration and is still passed to the superclass, which detaches the current one.
        if (adapter != null && !adapter.hasObservers()) {
            adapter.registerAdapterDataObserver(this.adapterDataObserver);
        }
        // The previous adapter stops reporting to this view. It holds the observer only if it had
        // no observers when it was set, so an unregistered observer is not an error here.
        if (getAdapter() != null && getAdapter() != adapter) {
            try {
                getAdapter().unregisterAdapterDataObserver(this.adapterDataObserver);
            } catch (IllegalStateException notRegistered) {
            }
        }
        super.setAdapter(adapter);
    }

    public final void setIsViewPager(boolean isViewPager) {
        this.isViewPager = isViewPager;
    }

    public final void setRecyclerEmptyData(RecyclerEmptyData recyclerEmptyData) {
        this.recyclerEmptyData = recyclerEmptyData;
    }
}
