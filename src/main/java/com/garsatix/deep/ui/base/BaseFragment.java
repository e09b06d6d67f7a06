/*
 * Fragment base that builds its view object by reflection from getRootViewClass, so that class
 * needs a public no-argument constructor; once the view exists, initManager runs and then
 * onViewHasCreated.
 */
package com.garsatix.deep.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garsatix.deep.mvp.view.BaseView;

public abstract class BaseFragment<V extends BaseView> extends Fragment {
    protected V v;

    public abstract void initManager();

    public abstract void onViewHasCreated(View view, Bundle savedInstanceState);

    public abstract Class<V> getRootViewClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            v = getRootViewClass().newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so onCreateView keeps its signature.
            throw new IllegalStateException(e);
        }
        return v.create(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initManager();
        onViewHasCreated(view, savedInstanceState);
    }
}
