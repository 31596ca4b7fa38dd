package androidx.databinding;

/** The mapper DataBindingUtil instantiates; it registers the app's layout-to-binding mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new org.renlelio.wifi.DataBinderMapperImpl());
  }
}
