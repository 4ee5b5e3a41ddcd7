/*
 * Declares the binding mappers the center package depends on. Once the runtime merges them,
 * layouts from ten packages, among them common, navigation, diet, qr and wallet, can be resolved.
 */
package com.zalnerix.center;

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
        // There are ten slots for the ten entries below. Diet and several later entries bring
        // their own dependency lists, which the runtime also walks.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(10);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.diet.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.qr.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.obsalin.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.elbemex.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.dalvotix.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.wallet.DataBinderMapperImpl());
        return arrayList;
    }
}
