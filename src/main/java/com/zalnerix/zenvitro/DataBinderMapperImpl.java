package com.zalnerix.zenvitro;

import android.util.SparseIntArray;

import i0.l.a;

import java.util.ArrayList;
import java.util.List;

/**
 * External activities module mapper; lists only the shared mappers, no other feature module.
 */
public class DataBinderMapperImpl extends a {
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
    }

    @Override // i0.l.a
    public List<a> a() {
        // Capacity 4 matches the four mappers added below.
        ArrayList<a> arrayList = new ArrayList<>(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
        return arrayList;
    }
}
