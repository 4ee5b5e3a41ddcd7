/*
 * Names three mapper dependencies for the commonfunctions package: the base adapters, common and
 * navigation.
 */
package com.zalnerix.commonfunctions;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        // Navigation itself lists common again, but the merged mapper registers each class once,
        // so the repeat adds nothing.
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        return arrayList;
    }
}
