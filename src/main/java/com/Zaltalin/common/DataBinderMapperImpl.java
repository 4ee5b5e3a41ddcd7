/*
 * Declares a mapper for the common package that resolves no layouts itself and only points the
 * runtime at the base-adapters mapper.
 */
package com.zaltalin.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Null means no layout here matches, so the merged mapper goes on to the next registered
        // mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        return null;
    }

    @Override
    public int getLayoutId(String str) {
        // Zero tells the caller that the tag names no layout from this package.
        return 0;
    }

    @Override
    public String convertBrIdToString(int i) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // There is a single entry, so the capacity is one.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
