package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; without the data-binding compiler it is written here
 * and merges the app's mapper (which brings in its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cyvaria.morsecode.DataBinderMapperImpl());
    }
}
