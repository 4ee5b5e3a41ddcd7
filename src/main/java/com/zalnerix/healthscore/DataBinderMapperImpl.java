/*
 * Names five mapper dependencies for the healthscore package, the same five in the same order as
 * the healthtest mapper.
 */
package com.zalnerix.healthscore;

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
        // There are five slots, matching the five entries added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
        // Settings is the only entry beyond the shared base of base adapters, common, navigation
        // and commonfunctions.
        arrayList.add(new com.zalnerix.settings.DataBinderMapperImpl());
        return arrayList;
    }
}
