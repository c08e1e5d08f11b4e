/*
 * Click handler that NavigatorBar attaches to its brand button. Each click sends an analytics
 * event in category ui_action with action branding, and the listener keeps the bar it was built
 * with.
 */
package app.ui;

import android.view.View;

final class BrandingClickListener implements View.OnClickListener{

  private NavigatorBar navigatorBar;

  BrandingClickListener(NavigatorBar navigatorBar){
    this.navigatorBar = navigatorBar;
  }

  @Override
  public final void onClick(View v){
    navigatorBar.getContext();
    navigatorBar.getContext();
    navigatorBar.getContext();
    Analytics.sendEvent("ui_action", "branding", "\u54c1\u724c\u8b58\u5225\u9023\u7d50_\u53f3");
    if (!"".isEmpty()){
      NavigatorBar.openLink(navigatorBar, "");
    }
  }

}
