package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.bmicalculator.custom.adapter.CustomMultiItemAdapter;

/**
 * A row of a CustomMultiItemAdapter: keeps the list it sits in, its context and its adapter, and
 * draws one item in bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private ViewGroup parentView;

    private Context context;

    private CustomMultiItemAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CustomMultiItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CustomMultiItemAdapter adapter) {
        this.adapter = adapter;
    }
}
