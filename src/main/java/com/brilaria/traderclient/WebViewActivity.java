/*
 * Shows a web page in a WebView under a title bar with a back button. The page address comes from
 * the web_url string resource, and it loads only when a network connection is present. The
 * WebViewClient checks connectivity again on every navigation, sends links ending in .pdf through
 * the googleDocs viewer prefix, and shows a progress dialog from page start until page finish. The
 * WebChromeClient handles file-upload requests from the page: it launches an image picker and
 * stores the page's callback in mUploadMessage or uploadMessage. onActivityResult then hands the
 * picked Uri, or null, to that callback and clears it. Back navigation steps through the WebView
 * history before the activity closes.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

/**
 *  View html page
 */


public class WebViewActivity extends AppBaseActivity {

    /**
     * These request codes tell onActivityResult which stored callback to answer. FILE_CHOOSE_CODE
     * is for the single-Uri mUploadMessage, and SELECT_FILE_CODE is for the Uri-array
     * uploadMessage.
     */
    private int FILE_CHOOSE_CODE = 102, SELECT_FILE_CODE = 103;
    @BindView(R.id.webview_url)
    WebView webview;

    @BindView(R.id.tv_title_content)
    TextView txtTitle;

    @BindView(R.id.btn_title_left)
    TextView titleBack;

    /**
     * This is reassigned on every page start and dismissed when the page finishes.
     */
    private ProgressDialog progressDialog;

    /**
     * These hold the page's pending file-input callbacks. Each one is set when a chooser opens and
     * reset to null once a result is delivered.
     */
    private ValueCallback<Uri[]> uploadMessage;
    private ValueCallback<Uri> mUploadMessage;

    /**
     * The full PDF link is appended to this prefix, so the viewer loads the document in the
     * WebView.
     */
    String googleDocs = "https://docs.google.com/viewer?embedded=true&url=";
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        ButterKnife.bind(this);
        // The back control is made visible here, and its clicks reach OnTitleBack through the
        // generated binding.
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setText(getResources().getString(R.string.R10857));
        titleBack.setTextColor(getResources().getColor(R.color.blue_200));

        txtTitle.setText(getResources().getString(R.string.R10988));

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is the older overload, which takes the raw URL. Returning true stops the
                // WebView's own load, either because the viewer address was loaded instead or
                // because there is no connection. For example, a link ending in report.pdf is
                // reloaded as googleDocs followed by the whole link.
                if(NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(WebViewActivity.this)){
                    if(url.endsWith(".pdf")){
                        view.loadUrl(googleDocs + url);
                        return true;
                    }
                    // All other URLs go to the default handling, which lets the WebView load them
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else{
                    UtilityClass.showToastMessage(WebViewActivity.this,getResources().getString(R.string.R1074));
                    return true;
                }

            }
            // The rules match the String overload, but here the URL is read from the
            // WebResourceRequest that API 24 and later pass in.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(WebViewActivity.this)){
                    String url = request.getUrl().toString();
                    if(url.endsWith(".pdf")){
                        view.loadUrl(googleDocs + url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
                else{
                    UtilityClass.showToastMessage(WebViewActivity.this,getResources().getString(R.string.R1074));
                }
                // This line is reached only when offline: after the toast, returning true blocks
                // the navigation.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new dialog is created on every page start, including redirects and PDF
                // reloads. The field keeps only the latest one, and that is the one onPageFinished
                // dismisses.
                progressDialog = UtilityClass.showProgressDialog(WebViewActivity.this,getResources().getString(R.string.R474));
                if (progressDialog != null && !progressDialog.isShowing()) {
                    // Any exception from show is printed and swallowed, so the dialog cannot abort
                    // the page-start callback.
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            // The three openFileChooser variants have no @Override. Each one stores the single-Uri
            // callback and starts an image-only ACTION_GET_CONTENT chooser under FILE_CHOOSE_CODE.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,"File Chooser"), FILE_CHOOSE_CODE);

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSE_CODE);

            }


            public boolean onShowFileChooser(
                    WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Any array callback still pending is answered with null first, so the earlier
                // request is released before the new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    intent = fileChooserParams.createIntent();
                    intent.setType("image/*");
                }
                try {
                    startActivityForResult(intent, SELECT_FILE_CODE);
                } catch (ActivityNotFoundException e) {

                    // When no app can handle the picker, the callback is dropped. Returning false
                    // reports that no chooser was shown, and the user is offered the site in an
                    // external browser instead.
                    uploadMessage = null;
                    showUrlInBrowser();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSE_CODE);
            }
        });

        if(NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil.getConnectivityStatus(this))
        {
            webview.loadUrl(getResources().getString(R.string.web_url));
        }

        else{
            UtilityClass.showToastMessage(this,getResources().getString(R.string.R1074));
        }
    }

    private void showUrlInBrowser() {
        // Reuses the logout confirmation layout as a one-button prompt: the no button is hidden,
        // and the yes button opens web_url in another app.
        final Dialog messageAlert = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        messageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageAlert.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageContent = (TextView) messageAlert.findViewById(R.id.message_content);
        TextView yesButton = (TextView) messageAlert.findViewById(R.id.yesButton);
        TextView noButton = (TextView) messageAlert.findViewById(R.id.noButton);
        TextView messageTitle = (TextView) messageAlert.findViewById(R.id.message_title);
        messageContent.setText(R.string.R300156);
        messageTitle.setText(R.string.R300158);
        noButton.setVisibility(View.GONE);
        yesButton.setText(messageContent.getResources().getString(R.string.R300157));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.web_url)));
                // resolveActivity checks that some app can handle the view intent before starting
                // it. Otherwise a toast is shown.
                if(intent.resolveActivity(getPackageManager()) !=null){
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }else{
                    UtilityClass.showToastMessage(getApplicationContext(), "Not available");
                }
                // The prompt is dismissed in both branches, so it never stays open after the tap.
                messageAlert.dismiss();
            }
        });

        // Making the dialog cancelable lets the back key close it without opening a browser.
        messageAlert.setCancelable(true);
        if (messageAlert != null && !messageAlert.isShowing()) {
            messageAlert.show();
        }
    }
    @OnClick(R.id.btn_title_left)
    public void OnTitleBack(View view){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // Steps back through the page history first. Only when there is nothing left does the
        // activity finish with the slide transition.
        if (webview.canGoBack()) {
            webview.goBack();
        }
        else{
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode== FILE_CHOOSE_CODE){
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a null result intent still delivers null, so the callback is
            // always answered before it is cleared.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        if (requestCode == SELECT_FILE_CODE) {
            if (uploadMessage == null)
                return;
            if (Build.VERSION.SDK_INT >= 21){
                // parseResult turns the result code and intent into a Uri array, or null when
                // nothing was picked.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            }
            // Clearing the field lets the next onShowFileChooser start with no pending callback.
            uploadMessage = null;
        }
    }
}
