/*
 * Shows a screen with a title bar, the app version, the about text and the launcher icon. onCreate
 * fills the views once ButterKnife has bound them. Both the title-bar left button and the system
 * back key close the screen through onBackPressed, which uses a left/right slide transition.
 */
package com.brilaria.traderclient;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.applicationconfiginfo.GetApplicationConfigInfo;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;

public class AboutActivity extends AppBaseActivity {

	@BindView(R.id.tv_title_content) TextView txtTitleContent;
	@BindView(R.id.txt_app_version) TextView txtAppVersion;
	@BindView(R.id.txt_about_content) TextView txtAboutContent;
	@BindView(R.id.btn_title_left) Button cancelLabel;
	@BindView(R.id.img_logo) ImageView imgAppIcon;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);
		// Binding runs after setContentView so the bound ids exist in the window; every @BindView
		// field is null until this call.
		ButterKnife.bind(this);
		txtTitleContent.setText(getResources().getString(R.string.R82));
		cancelLabel.setVisibility(View.VISIBLE);
		cancelLabel.setText(getResources().getString(R.string.R10857));
		cancelLabel.setTextColor(getResources().getColor(R.color.blue_200));

		txtAppVersion.setText(GetApplicationConfigInfo.getApplicationVersionName(this));
		String msg = UtilityClass.msgFormat(getResources().getString(R.string.R229), "\n\n");
		txtAboutContent.setText(msg);
		imgAppIcon.setImageResource(UtilityClass.getAppLauncherIcon(AboutActivity.this));
	}

	 @Override
	    protected void onResume() {
	        super.onResume();
	    }
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	    }
	    
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	    }

	@OnClick(R.id.btn_title_left)
	public void onTitleLeftArrow(View view) {
		// Goes through onBackPressed so the button and the back key share the same exit animation.
		onBackPressed();
	}


	@Override
	public void onBackPressed()
    {
		finish();
		// Called right after finish so the slide animation applies to this closing transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
