package androidx.databinding;

/** The mapper DataBindingUtil creates: the app's mapper, which brings in the adapters' mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private suffices: DataBindingUtil, which creates it, shares this package.
   */
  DataBinderMapperImpl() {
    addMapper(new com.fenterix.nppvpatientclient.DataBinderMapperImpl());
  }
}
