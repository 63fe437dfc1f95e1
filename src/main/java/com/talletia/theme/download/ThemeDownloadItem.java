/*
 * A list row that holds one theme's APK file name and the ThemeDownload activity, and starts that
 * APK's download when its download button is tapped. The adapter calls setPackageInfo,
 * setThemeDownload and setScreenClickListener on every bind, so a recycled row always fetches its
 * current theme.
 */
package com.talletia.theme.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talletia.milauncher.R;

public class ThemeDownloadItem extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private ThemeDownload mThemeDownload = null;
	private String mThemeApk;

	public ThemeDownloadItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Used when the row is inflated from its XML layout.
	 */
	public ThemeDownloadItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void onClick(View v) {
		switch(v.getId()) {
		    case R.id.download_button:
		        // mThemeDownload must already be set by setThemeDownload, or this call fails on
		        // null.
		        mThemeDownload.LoadApkPackage(mThemeApk);
		        break;
			default : break;
		}
	}


	public void setThemeDownload(ThemeDownload themeDownload) {
		mThemeDownload = themeDownload;
	}

	/**
	 * Set information associated with this item
	 */
	public void setPackageInfo(String themeApk) {
		mThemeApk = themeApk;
	}

	/**
	 * Returns the package info associated with this item.
	 */
	public String getPackageInfo() {
		return mThemeApk;
	}


    /**
     * Makes this row the listener for its download_button child, so taps reach onClick; the layout
     * must contain that button.
     */
    public void setScreenClickListener(){
        Button downloadButton;

		downloadButton = (Button) findViewById(R.id.download_button);
		downloadButton.setClickable(true);
		downloadButton.setOnClickListener(this);
    }
    
}
