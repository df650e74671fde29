package com.velvono.sudoku.cn.vivo;

import android.os.Bundle;

import com.velvono.talnero.TalneRoActivityVivo;

/**
 * Entry activity for the Vivo sudoku build.
 */
public class MainActivity extends TalneRoActivityVivo {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // The privacy page's layout and view ids come first; app id, key and secret here are
        // placeholders and must be replaced before release.
        setupViews(findViewById(R.id.webview), findViewById(R.id.ads_banner), 
        		R.layout.page_privacy, R.id.textViewPrivacy, R.id.btnOk, R.id.btnQuit, 
        		SplashActivity.class, "YOUR_VIVO_APP_ID", "YOUR_VIVO_APP_KEY", "YOUR_VIVO_APP_SECRET", "sudoku", new String[] {});
    }
}
