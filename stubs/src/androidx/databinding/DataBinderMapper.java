// Stand-in for androidx.databinding:databinding-runtime (not served): only the dependency list the app's mappers override.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
