/*
 * Sudoku splash screen: inflates its layout, then hands the ad container id and position id to the
 * splash-ad base.
 */
package com.velvono.sudoku.cn.vivo;

import android.os.Bundle;

import com.velvono.talnero.SplashActivityVivo;

public class SplashActivity extends SplashActivityVivo {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		super.init(R.id.container_splash_ad_view, "YOUR_SPLASH_POSITION_ID");
	}
	
}
