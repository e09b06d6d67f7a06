/*
 * Base for screen views: create inflates the layout id and keeps it in root, which the other
 * methods and subclasses search, so create must run before any of them.
 */
package com.garsatix.deep.mvp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.deep.R;

public abstract class BaseView {
    private final int layoutId;
    protected View root;

    protected BaseView(int layoutId) {
        this.layoutId = layoutId;
    }

    public View create(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(layoutId, container, false);
        return root;
    }

    public void initRecycleView(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        // The layout must hold a RecyclerView with id recycler.
        RecyclerView recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
