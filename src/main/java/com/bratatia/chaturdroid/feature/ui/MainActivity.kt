/*
 * Shows activity_main and nothing else; it extends AppCompatActivity directly, so it gets no
 * locale wrapping, remote config or ad.
 */
package com.bratatia.chaturdroid.feature.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bratatia.chaturdroid.feature.AppResources

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.layout.activity_main)
    }
}
