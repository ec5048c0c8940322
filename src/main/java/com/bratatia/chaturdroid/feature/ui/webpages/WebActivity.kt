/*
 * Displays a single web page whose URL comes from the "key_url_to_load" intent extra, with an Up
 * button that acts like back.
 */
package com.bratatia.chaturdroid.feature.ui.webpages

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.bratatia.chaturdroid.feature.AppResources

class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.layout.activity_web)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        val url = intent.getStringExtra("key_url_to_load")
        // Without a URL there is nothing to show, so the activity closes at once, and the return
        // skips the load below.
        if (url == null) {
            finish()
            return
        }
        findViewById<WebView>(AppResources.ViewIds.webView).loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
