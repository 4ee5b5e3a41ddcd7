/*
 * Names the module mappers that the data binding runtime merges for the app. collectDependencies
 * builds a new list on each call, starting with the library's base-adapters mapper and then adding
 * one mapper per feature or shared package. The runtime also walks each entry's own dependency
 * list. Shared packages such as common and navigation are reached along many paths, but the merged
 * mapper registers each mapper class only once.
 */
package com.Zaltalin.TgApp;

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
        // Capacity 24 matches the 24 entries added below, so filling the list never triggers a
        // resize.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(24);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zaltalin.common.DataBinderMapperImpl());
        arrayList.add(new com.proyecto.navigation.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.center.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.diary.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.diet.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.zenvitro.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.health.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.healthscore.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.healthtest.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.home.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.inductionassistant.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.launch.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.login.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.profile.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.qr.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.questionnaires.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.obsalin.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.settings.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.elbemex.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.training.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.dalvotix.DataBinderMapperImpl());
        arrayList.add(new com.zalnerix.wallet.DataBinderMapperImpl());
        // A fresh list is built on every call, so a caller can keep or change it without affecting
        // later calls.
        return arrayList;
    }
}
