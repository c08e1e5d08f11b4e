/*
 * Builds a bar of fixed proportions from a layout resource and wires its two buttons to listeners
 * that call back into it. The hosting screen must pass its activity through setNavigatorActivity,
 * because openLink starts everything through that activity. A link goes either to HomeActivity,
 * when its path matches the ref pattern, or to a WebFragment started through ContentRedirector.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A bar inflated from shop_navigator_bar with a navigator button and a brand button. When
 * NavigationConfig is off, the bar is GONE and no listeners are attached.
 */
public class NavigatorBar extends LinearLayout{
  /**
   * Null until setNavigatorActivity is called; getRouter then returns null, and openLink does
   * nothing.
   */
  FragmentActivity activity;

  // Opens a link through the ref-link handler (Home) or a web page.
  static void openLink(NavigatorBar navigatorBar, String url){
    // Nothing opens unless the activity's application supplies a navigator.
    if (NotifyActionFactory.getRouter(navigatorBar.activity) != null){
      if (NotifyActionFactory.isRefLink(url, false)){
        // A ref link such as /ref/123 is handed to HomeActivity as the intent's data URI.
        navigatorBar.activity.startActivity(new Intent(navigatorBar.activity, HomeActivity.class).setData(Uri.parse(url)));
        return;
      }
      FragmentActivity activity = navigatorBar.activity;
      Bundle bundle = new Bundle();
      // The web fragment receives the URL under this argument key.
      bundle.putString("com.torlanix.extra.url", url);
      ContentRedirector launcher = ContentRedirector.create(WebFragment.class);
      launcher.arguments = bundle;
      launcher.start(activity);
    }
  }

  public NavigatorBar(Context context){
    super(context);
    init();
  }

  public NavigatorBar(Context context, AttributeSet attrs){
    super(context, attrs);
    init();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public NavigatorBar(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    init();
  }

  private void init(){
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflating with this bar as root attaches the views to it and returns the bar itself, so the
    // buttons are found among its children.
    View navigatorBarView = inflater.inflate(R.layout.shop_navigator_bar, this);

    // The config is read only once, at construction, so a later change does not affect a bar that
    // already exists.
    if (NavigationConfig.getInstance().enabled){
      setVisibility(View.VISIBLE);

      Button navigatorButton = (Button)navigatorBarView.findViewById(R.id.shop_navigator_navButton);
      navigatorButton.setOnClickListener(new NavigatorClickListener(this));
      Button brandButton = (Button)navigatorBarView.findViewById(R.id.shop_navigator_brandButton);
      brandButton.setOnClickListener(new BrandingClickListener(this));
      return;
    }
    setVisibility(View.GONE);
  }

  public void setNavigatorActivity(FragmentActivity activity){
    this.activity = activity;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    // Height is forced to the width divided by 4.740741, whatever the incoming height spec; for
    // example, 1080px wide gives 228px.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(widthMeasureSpec) / 4.740741f), MeasureSpec.EXACTLY));
  }
}
