package com.zaltalin.common;

import android.util.SparseIntArray;

import i0.l.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for the common module, which lists only the base adapters mapper.
 */
public class DataBinderMapperImpl extends a {
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
    }

    @Override // i0.l.a
    public List<a> a() {
        // Capacity 1 matches the single mapper added.
        ArrayList<a> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
