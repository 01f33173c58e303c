package androidx.databinding;

/**
 * DataBindingUtil's static initializer does {@code new androidx.databinding.DataBinderMapperImpl()};
 * the databinding compiler generates this class in the app, the runtime AAR does not ship it. It
 * merges the app's own mapper (which covers both the common and the driver bindings).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renrenex.taxi.driver.DataBinderMapperImpl());
  }
}
