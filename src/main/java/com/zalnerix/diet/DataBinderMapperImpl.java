/*
 * Names the six mapper dependencies of the diet package: the base adapters, common, navigation,
 * calendaritem, commonfunctions and qr.
 */
package com.zalnerix.diet;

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
        // There are six slots, one per entry.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        // Calendaritem depends only on the base-adapters mapper, so it adds nothing beyond what
        // this list already holds.
        arrayList.add(new com.zalnerix.calendaritem.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.qr.DataBinderMapperImpl());
        return arrayList;
    }
}
