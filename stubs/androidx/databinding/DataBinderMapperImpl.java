package androidx.databinding;

/**
 * Stand-in for the class the data binding compiler generates into each app (it is in no library
 * jar): DataBindingUtil creates it and it merges the app's own mapper
 * (com.garraro.adi.DataBinderMapperImpl), loaded by package name on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.garraro.adi");
    }
}
