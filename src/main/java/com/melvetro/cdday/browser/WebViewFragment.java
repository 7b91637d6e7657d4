/*
 * Hosts a WebView in a fragment, together with a title bar, a progress bar, a pull-to-refresh
 * wrapper and an error panel that has a retry button. onCreate reads the arguments.
 * onInitializeView binds the views and inflates the WebView into its parent. onActivityCreated
 * applies settings, attaches the clients and starts the first load. setupWebView dereferences
 * webView, so it must be inflated before onActivityCreated runs. The Chrome client feeds progress,
 * titles and file picking, and the view client drives loading state, the close button and the
 * error panel; currentUrl, recorded on each page start, is what the retry button reloads.
 */
package com.melvetro.cdday.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetro.cdday.CDDayApp;
import com.melvetro.cdday.R;
import com.melvetro.cdday.browser.file.FileChooseImpl;
import com.melvetro.cdday.browser.file.IChoose;
import com.melvetro.cdday.widget.SRProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import androidx.annotation.Nullable;
import app.bootstrap.FastClickUtils;
import app.bootstrap.HostConfig;
import app.bootstrap.core.common.shared.util.NetworkUtils;
import app.bootstrap.core.common.shared.util.BaseFragment;
import app.bootstrap.core.common.shared.util.StatusBarUtils;
import app.bootstrap.core.common.shared.util.ToastUtils;

/**
 * Back handling has two routes: interceptBackPress/dealCustomBack step through web history, while
 * the title-bar back button goes through handleBack, which also honours needFinishOnBack and the
 * error panel.
 */
public class WebViewFragment extends BaseFragment {

  /**
   * Argument keys; onCreate reads URL, Type, Title, the statistic prefix, the finish-on-back flag,
   * both title colours and ShowShare, and setupRefresh reads KEY_WEB_VIEW_HAS_PULL_REFRESH.
   */
  public static final String KEY_URL = "URL";
  public static final String KEY_TYPE = "Type";
  public static final String KEY_TITLE = "Title";
  public static final String KEY_BACK_MAIN = "backMain";
  public static final String KEY_NOTIFI_ID = "notifiId";
  public static final String KEY_IS_FROM_SHORT_CUT = "isFromShortCut";
  public static final String KEY_WEB_VIEW_STATISTIC_PREFIX = "web_view_statistic_prefix";
  public static final String KEY_IS_NEED_FINISH_ON_BACK = "is_need_finish_on_back";
  public static final String KEY_IS_DO_AWARD_WEB_TASK = "is_do_award_web_task";
  public static final String KEY_WEB_VIEW_TITLE_COLOR = "web_view_title_color";
  public static final String KEY_WEB_VIEW_TITLE_BG_COLOR = "web_view_title_bg_color";
  public static final String KEY_SHOW_SHARE = "ShowShare";//显示分享

  public static final String KEY_IS_DOWNLOAD_NOTIFY = "is_download_notify";

  public static final String KEY_WEB_VIEW_HAS_NATIVE_TITLE = "web_view_has_native_title";
  public static final String KEY_WEB_VIEW_HAS_PULL_REFRESH = "web_view_has_pull_refresh";
  public static final String KEY_WEB_VIEW_ACTIVITY_NAME = "web_view_activity_name";

  /**
   * Joined to the WebView's default user agent with a semicolon in setupWebView.
   */
  private static final String UA_SUFFIX = "bee_android_app";
  private static final int STATE_IDLE = 1;
  private static final int STATE_LOADING = 2;
  private static final int STATE_ERROR = 3;

  public View statusBarView;
  public View rootBox;
  public View actionBar;
  public FrameLayout webViewParent;

  public TextView titleText;
  public ImageView backButton;
  public View closeContainer;
  public ImageView closeIcon;
  public ImageView shareIcon;

  public View errorLayout;
  public ImageView errorLogo;
  public TextView errorMessage;
  public Button errorRetryButton;
  public SRProgressBar progressBar;

  public SmartRefreshLayout refreshLayout;
  public ClassicsHeader refreshHeader;

  /**
   * Inflated in onInitializeView and set to null in onDestroy; the null checks in the public
   * methods cover calls made after destruction.
   */
  private WebView webView;
  /**
   * url has already passed through HostConfig.rewrite; a non-empty title from the arguments takes
   * priority over titles reported by pages.
   */
  private String url, type, title;
  private String statisticPrefix;
  private boolean needFinishOnBack;
  public String titleColor;
  public String titleBgColor;
  public boolean showShare;
  /**
   * Updated on every onPageStarted, so it holds the most recently started page, which the retry
   * button reloads.
   */
  private String currentUrl;
  private IChoose<ValueCallback<Uri[]>> fileChooser;
  /**
   * Becomes true on the first finished page, and only when statisticPrefix is non-empty; after
   * that it stays true.
   */
  private boolean pageFinished;
  private OnWebViewRefreshListener refreshListener;
  /**
   * Falls back to the url field when a page reports an empty title; titleReceived turns true on
   * the first title callback.
   */
  private String pageTitle;
  private boolean titleReceived;

  /**
   * With null args no arguments are set, so onCreate leaves url null and setupWebView loads
   * nothing.
   */
  public static WebViewFragment newInstance(Bundle args) {
    WebViewFragment fragment = new WebViewFragment();
    if (args != null) {
      fragment.setArguments(args);
    }
    return fragment;
  }

  /**
   * Must run before any other method touches these fields; the casts must match the view types in
   * the layout.
   */
  private void initViews(View rootView) {
    statusBarView = getView(rootView, R.id.status_bar);
    rootBox = getView(rootView, R.id.web_view_root_box);
    actionBar = getView(rootView, R.id.action_bar);
    webViewParent = (FrameLayout) getView(rootView, R.id.fl_webview_parent);
    titleText = (TextView) getView(rootView, R.id.title_text);
    backButton = (ImageView) getView(rootView, R.id.back_btn);
    closeContainer = getView(rootView, R.id.close_container);
    closeIcon = (ImageView) getView(rootView, R.id.iv_close);
    shareIcon = (ImageView) getView(rootView, R.id.iv_web_share);
    errorLayout = getView(rootView, R.id.page_error_layout);
    errorLogo = (ImageView) getView(rootView, R.id.page_error_logo);
    errorMessage = (TextView) getView(rootView, R.id.page_error_msg);
    errorRetryButton = (Button) getView(rootView, R.id.page_error_retry);
    progressBar = (SRProgressBar) getView(rootView, R.id.progress_bar);
    refreshLayout = (SmartRefreshLayout) getView(rootView, R.id.refresh_layout);
    refreshHeader = (ClassicsHeader) getView(rootView, R.id.refresh_header);
  }

  /**
   * Load-more and over-scroll drag are always off; pull-to-refresh is on only when the argument is
   * true, and with no arguments the layout keeps its own default.
   */
  private void setupRefresh() {
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableOverScrollDrag(false);
    Bundle args = getArguments();
    if (args != null) {
      boolean hasPullRefresh = args.getBoolean(KEY_WEB_VIEW_HAS_PULL_REFRESH, false);
      refreshLayout.setEnableRefresh(hasPullRefresh);
    }
  }

  @SuppressLint("JavascriptInterface")
  private void setupWebView() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setDisplayZoomControls(false);
    String userAgent = webView.getSettings().getUserAgentString();
    // For example, a default agent string "X" becomes "X;bee_android_app".
    webView.getSettings().setUserAgentString(userAgent + ";" + UA_SUFFIX);//拼接UA
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.setHorizontalScrollBarEnabled(false);
    //-------cache -----------
    String appCachePath = CDDayApp.appContext.getCacheDir().getAbsolutePath();
    webView.getSettings().setAppCachePath(appCachePath);
    webView.getSettings().setBlockNetworkImage(false);
    // setMixedContentMode exists only from Lollipop onward, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    webView.getSettings().setAllowContentAccess(true);
    webView.getSettings().setAllowFileAccess(true);
    // Local files can be loaded, but scripts in file URLs cannot read other files or reach other
    // origins.
    webView.getSettings().setAllowFileAccessFromFileURLs(false);
    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    // Exposes CommonParamsJSCallObject to page scripts as the global object commonParams.
    webView.addJavascriptInterface(new CommonParamsJSCallObject(), "commonParams");
    webView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                  long contentLength) {
        if (!TextUtils.isEmpty(url) && contentLength == 0) {
        }
      }
    });
    //------cookie-----------
    CookieManager.getInstance().setAcceptCookie(true);
    WebChromeClient webChromeClient = new WebChromeClient() {
      @Nullable
      @Override
      public Bitmap getDefaultVideoPoster() {
        try {
          // If decoding the drawable throws, the exception is swallowed and the platform default
          // poster is returned instead.
          return BitmapFactory.decodeResource(CDDayApp.appContext.getResources(), R.drawable.web_video_play_normal);
        } catch (Exception e) {
        }
        return super.getDefaultVideoPoster();
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        // An empty page title stores the initial url, not the page's own URL.
        pageTitle = TextUtils.isEmpty(title) ? url : title;
        // only show the page title when no title was passed in the arguments
        if (TextUtils.isEmpty(WebViewFragment.this.title) && !TextUtils.isEmpty(title)) {
          if (titleText != null) titleText.setText(title);
        }
        titleReceived = true;
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                       FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the callback will be answered later;
        // FileChooseImpl completes it when onActivityResult forwards the result.
        if (fileChooser != null) {
          fileChooser.use(filePathCallback).choose();
          return true;
        } else {
          return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
      }
    };
    webView.setWebChromeClient(webChromeClient);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After each finished page the close button shows only if there is history to go back
        // through.
        if (closeContainer != null && webView != null) {
          boolean canGoBack = webView.canGoBack();
          closeContainer.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
        }
        // Forces the bar to full and then hides it, even if the last progress callback stopped
        // short of 100.
        setProgress(100);
        setLoading(false);
        if (!pageFinished && !TextUtils.isEmpty(statisticPrefix)) {
          pageFinished = true;
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        currentUrl = url;
        // Starts at 2 so a sliver of the bar shows right away.
        setProgress(2);
        setLoading(true);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
          // The panel appears only when the failing URL is the initial url; failures of later
          // navigations or sub-resources are ignored. A null failingUrl throws inside the try and
          // is only logged.
          if (failingUrl.equals(WebViewFragment.this.url)) {
            showErrorView(true);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the request, so that page does not load.
        handler.cancel();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Offline, navigation is blocked and the error panel shown instead of letting the WebView
        // fail.
        if (!NetworkUtils.isConnected(webView.getContext())) {
          showErrorView(true);
          return true;
        }
        // Only http and https URLs are loaded; any other scheme returns true, so the WebView drops
        // it without loading.
        if (!URLUtil.isNetworkUrl(url)) {
          return true;
        }
        return false;
      }
    });
    // With no url argument nothing loads until loadUrl is called, and loadUrl itself requires
    // this.url to be non-null.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  @Override
  public int provideLayoutId() {
    return R.layout.fragment_web_view;
  }

  /**
   * Color.parseColor throws on an unparsable string; because one try covers both colours, a bad
   * background colour also skips the text and icon tint. Example: "#FF0000" tints the back, close
   * and share icons and the title red.
   */
  private void applyTitleColors() {
    try {
      if (actionBar != null && !TextUtils.isEmpty(titleBgColor)) {
        actionBar.setBackgroundColor(Color.parseColor(titleBgColor));
      }
      if (!TextUtils.isEmpty(titleColor)) {
        int color = Color.parseColor(titleColor);
        if (backButton != null) {
          backButton.setColorFilter(color);
        }
        if (closeIcon != null) {
          closeIcon.setColorFilter(color);
        }
        if (titleText != null) {
          titleText.setTextColor(color);
        }
        if (shareIcon != null) {
          shareIcon.setColorFilter(color);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean interceptBackPress() {
    // True only when the WebView has history; dealCustomBack then takes that one step back.
    return webView != null && webView.canGoBack();
  }

  @Override
  public void dealCustomBack() {
    if (webView != null) {
      webView.goBack();
    }
  }

  /**
   * Hides the bar and pauses the WebView before finishing the host activity.
   */
  private void finishPage() {
    progressBar.setVisibility(View.GONE);
    webView.onPause();
    getActivity().finish();
  }

  /**
   * Order matters: needFinishOnBack ends the page even if there is history or an error showing;
   * otherwise a visible error panel is only dismissed, then history is stepped back, and only with
   * no history does the page close.
   */
  private void handleBack() {
    if (needFinishOnBack) {
      finishPage();
      return;
    }
    if (errorLayout.getVisibility() == View.VISIBLE) {
      showErrorView(false);
    } else {
      if (webView != null && webView.canGoBack()) {
        webView.goBack();
      } else {
        finishPage();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupWebView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded so the file chooser can deliver the picked files to the pending WebView callback.
    if (fileChooser != null) fileChooser.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      url = HostConfig.rewrite(bundle.getString(KEY_URL));
      type = bundle.getString(KEY_TYPE);
      title = bundle.getString(KEY_TITLE);
      statisticPrefix = bundle.getString(KEY_WEB_VIEW_STATISTIC_PREFIX);
      needFinishOnBack = bundle.getBoolean(KEY_IS_NEED_FINISH_ON_BACK, false);
      // Both colours default to "", which makes applyTitleColors skip them.
      titleColor = bundle.getString(KEY_WEB_VIEW_TITLE_COLOR, "");
      titleBgColor = bundle.getString(KEY_WEB_VIEW_TITLE_BG_COLOR, "");
      showShare = bundle.getBoolean(KEY_SHOW_SHARE, false);
    }
    // Created even without arguments, so onShowFileChooser always has a handler after onCreate.
    fileChooser = new FileChooseImpl(this);
  }

  @Override
  public void onDestroy() {
    // Detaching and tearing down sit in separate try blocks, so a failure while removing the view
    // from its parent does not stop stopLoading and destroy.
    if (webView != null) {
      try {
        webViewParent.removeView(webView);
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        webView.setVisibility(View.GONE);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        System.gc();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.onDestroy();
  }

  @Override
  public void onInitializeView(View rootView) {
    super.onInitializeView(rootView);
    StatusBarUtils.setStatusBarLightMode(getActivity(), true);
    initViews(rootView);
    setupRefresh();
    applyTitleColors();
    // The refresh indicator is dismissed right after reload is requested, not when the page
    // finishes; the external listener is notified afterwards.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        webView.reload();
        WebViewFragment.this.refreshLayout.finishRefresh();
        if (refreshListener != null) {
          refreshListener.onRefresh();
        }
      }
    });

    try {
      // The WebView comes from its own layout and is inserted at index 0, so it is drawn beneath
      // any other children of webViewParent.
      webView = (WebView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_webview, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    webViewParent.addView(webView, 0);

    // The argument title is shown at once; onReceivedTitle only overrides the text when this is
    // empty.
    if (!TextUtils.isEmpty(title)) titleText.setText(title);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleBack();
      }
    });
    closeContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishPage();
      }
    });
    errorRetryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Offline taps show a toast unless FastClickUtils reports a rapid repeat, and never
        // reload.
        if (!NetworkUtils.isConnected(getActivity())) {
          if (!FastClickUtils.isFastClick()) {
            ToastUtils.show(R.string.please_connect_net);
          }
          return;
        }
        // If no page has ever started, currentUrl is empty and the tap does nothing, leaving the
        // panel visible.
        if (!TextUtils.isEmpty(currentUrl)) {
          webView.loadUrl(currentUrl);
          showErrorView(false);
        }
      }
    });
  }

  public String getStatisticPrefix() {
    return statisticPrefix;
  }

  public void setOnRefreshListener(OnWebViewRefreshListener listener) {
    this.refreshListener = listener;
  }

  public void loadUrl(String url) {
    // Ignored when the URL is empty, the WebView is gone, or the fragment was created without a
    // url argument.
    if (!TextUtils.isEmpty(url) && webView != null && this.url != null) {
      webView.loadUrl(url);
    }
  }

  /**
   * INVISIBLE keeps the bar's layout space while idle; finishPage uses GONE instead.
   */
  public void setLoading(boolean isLoading) {
    if (isLoading) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.INVISIBLE);
    }
  }

  public void setProgress(float value) {
    progressBar.setProgress(value);
  }

  public void showErrorView(boolean show) {
    if (show) {
      // The message is picked by connectivity at the moment the panel is shown, not by the error
      // that caused it.
      if (NetworkUtils.isConnected(getActivity())) {
        errorMessage.setText("网络不稳定，请点击重试。");
      } else {
        errorMessage.setText("网络未连接，请连网重试。");
      }
      errorLayout.setVisibility(View.VISIBLE);
    } else {
      // Hidden with INVISIBLE; handleBack checks only for VISIBLE, so a hidden panel no longer
      // catches the back press.
      errorLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Both loading and error count as busy; only STATE_IDLE returns false.
   */
  private boolean isLoadingState(int state) {
    return state == STATE_LOADING || state == STATE_ERROR;
  }

  /**
   * Notified after each pull-to-refresh, once the reload has been requested and the indicator
   * dismissed.
   */
  public interface OnWebViewRefreshListener {
    void onRefresh();
  }
}
