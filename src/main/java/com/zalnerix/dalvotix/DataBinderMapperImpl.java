/*
 * Lists the data binding mappers of the five modules this module draws on, so the framework can
 * merge their generated bindings.
 */
package com.zalnerix.dalvotix;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 equals the adds below, so the list never resizes; fresh mapper instances are
    // built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zaltalin.common.DataBinderMapperImpl());
    result.add(new com.proyecto.navigation.DataBinderMapperImpl());
    result.add(new com.zalnerix.commonfunctions.DataBinderMapperImpl());
    result.add(new com.zalnerix.wallet.DataBinderMapperImpl());
    return result;
  }
}
