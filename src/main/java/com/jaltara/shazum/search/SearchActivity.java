/*
 * Activity that only inflates the search layout when created and adds no behaviour of its own
 * beyond the standard lifecycle.
 */
package com.jaltara.shazum.search;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltara.shazum.R;

public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
