/*
 * Lists the twelve mappers that the diary package's layouts draw on, the longest list after the
 * app module's own. Entries such as diet and health carry their own lists, so the merged set is
 * larger than what is named here. For example, diet brings in calendaritem, which this list does
 * not name.
 */
package com.zalnerix.diary;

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
        // Capacity 12 matches the entries added, so filling the list causes no resize.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(12);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.diet.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.zenvitro.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.health.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.qr.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.settings.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.elbemex.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.training.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.wallet.DataBinderMapperImpl());
        return arrayList;
    }
}
