/*
 * Builds ErrorActivity and checks that the content root's first child is the direct parent of the
 * message view, so the message comes from the layout set as the content view. The message must
 * read 出错了，请返回重试.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterex.sfrzmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    /** The error page shows the activity_error layout and says that something went wrong. */
    @Test
    public void showsErrorLayout() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        ViewGroup content = error.findViewById(android.R.id.content);
        assertNotNull(error.findViewById(R.id.textView2));
        // The parent check ties the text view to the top of the inflated layout, not to a nested
        // or added view.
        assertSame(content.getChildAt(0), error.findViewById(R.id.textView2).getParent());
        assertEquals("出错了，请返回重试", ((TextView) error.findViewById(R.id.textView2)).getText().toString());
    }
}
