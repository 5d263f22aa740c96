/*
 * Hosts SearchFragment in the shared fragment-host layout, with that layout's toolbar hidden.
 */
package com.calrovel.live.external.search

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.calrovel.live.R

/** The search page the home screen opens: SearchFragment on its own screen. */
class SearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_mgr)
        findViewById<View>(R.id.toolbar).visibility = View.GONE
        // Runs only on a first start: after recreation the fragment manager restores
        // SearchFragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.contentFrame, SearchFragment()).commit()
        }
    }
}
