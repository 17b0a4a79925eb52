/*
 * Sets up a screen with two buttons and a hidden container, then hands that container, a text view
 * and an image view to the ad SDK singleton for text-link setup. Tapping either button opens
 * SecActivity.
 */
package com.priravan.ads.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.adssdk.control.AzadveriseControl;
import com.talnodex.notepad.R;

public class FirstActivity extends Activity implements OnClickListener {

	
	private Button Btn_pop;
	

	private TextView mTextView;
	private ImageView mImageView;
	private LinearLayout layout;
	private Button btn_banner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because requesting a feature
		// after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.mipmap.ic_launcher);
		
		// These lookups need the content view set first; otherwise they return null.
		layout = (LinearLayout)findViewById(R.xml.appwidget);
		mTextView = (TextView)findViewById(R.xml.preferences);
		mImageView = (ImageView)findViewById(R.xml.searchable);
		btn_banner = (Button)findViewById(R.xml.syncadapter);
		Btn_pop = (Button)findViewById(R.xml.tracker);
		btn_banner.setOnClickListener(this);
		Btn_pop.setOnClickListener(this);
		// The container starts as GONE, so it takes no layout space until something makes it
		// visible.
		layout.setVisibility(View.GONE);
		 //初始化调用接口时，传入对应的控件参数
		 AzadveriseControl.getInstance().azInitTextLink(this, layout, mTextView, mImageView);
	}

	@Override
	public void onClick(View v) {
		// Both button ids start the same SecActivity, so which button was tapped doesn't change
		// the result. Any other id does nothing.
		switch (v.getId()) {
		case R.xml.syncadapter:
			Intent intent = new Intent(FirstActivity.this,SecActivity.class);
			startActivity(intent);
			break;
		case R.xml.tracker:
			Intent intent2 = new Intent(FirstActivity.this,SecActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
		
	}
	
	
}
