/*
 * Data binding mapper whose shown behaviour is to report a single dependency, the base adapters
 * mapper, so that binding lookups can reach it; emptyMappings is a shared zero-capacity sparse
 * array.
 */
package com.bellenia.omni.omni;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final SparseIntArray emptyMappings = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {

        ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

}
