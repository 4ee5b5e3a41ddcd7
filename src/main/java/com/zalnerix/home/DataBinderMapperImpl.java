/*
 * Declares eight mapper dependencies for the home package, among them center, diary and profile.
 * Center and diary name ten and twelve mappers of their own, so listing them here also pulls in
 * diet, qr, wallet and others.
 */
package com.zalnerix.home;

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
        // There are eight slots for the eight entries.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(8);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.center.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.diary.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.health.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.profile.DataBinderMapperImpl());
        return arrayList;
    }
}
