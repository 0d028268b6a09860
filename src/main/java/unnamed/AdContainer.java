/*
 * Abstract ad controller that supplies its own view and checks a view's layout-params height,
 * passed unchanged with a name, through AdSizeChecker.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdContainer implements AdController {
  public abstract void setContainerListener(AdContainerListener listener);

  public abstract View getView();

  public abstract View createAdView() throws NetworkConfigException;

  public boolean checkHeight(Context context, View view, String name) {
    final ViewGroup.LayoutParams params = view.getLayoutParams();
    return AdSizeChecker.check(context, params.height, name);
  }
}
