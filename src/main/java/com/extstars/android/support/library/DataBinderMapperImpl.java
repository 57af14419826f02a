package com.extstars.android.support.library;

/** The mapper of this library's own binding layouts: it has none. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
