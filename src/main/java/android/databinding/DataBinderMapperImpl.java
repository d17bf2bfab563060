package android.databinding;

/**
 * Per-app mapper that DataBindingUtil instantiates; it hands the app's layouts to the app's own
 * mapper, which in turn adds the adapters library's mapper through collectDependencies.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selnevo.customer.DataBinderMapperImpl());
  }
}
