package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates: the feature module's mapper, which brings in its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bratatia.chaturdroid.feature.FeatureDataBinderMapper());
  }
}
