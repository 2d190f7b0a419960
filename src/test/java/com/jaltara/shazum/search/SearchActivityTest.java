/*
 * Starts SearchActivity under Robolectric and checks that the layout inflated into
 * android.R.id.content has an EditText as its first child.
 */
package com.jaltara.shazum.search;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void opensWithItsLayout() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof EditText);
    }
}
