/*
 * Robolectric test that a remark typed with emoji keeps only its other characters, and that the
 * remark counter counts what is kept.
 */
package com.selnevo.customer.widget;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevo.customer.AppTest;
import com.selnevo.customer.R;
import com.selnevo.customer.view.activity.order.OrderRemarkActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The emoji filter of NoEmojiEditText: emoji typed into a remark are dropped, the rest of the text kept. */
public class EmojiFilterTest extends AppTest {
    @Test
    public void emojiAreDroppedAndTextKept() {
        OrderRemarkActivity activity = start(OrderRemarkActivity.class, new Intent(app(), OrderRemarkActivity.class));
        EditText remark = activity.findViewById(R.id.et_order_remark);
        assertEquals("0/100", ((TextView) activity.findViewById(R.id.tv_order_remark_count)).getText().toString());
        // Both escaped emoji are dropped whole, while the degree sign and the Chinese punctuation
        // stay.
        remark.setText("送到门口\uD83D\uDE00，谢谢\u2764\uFE0F 2°C");
        assertEquals("送到门口，谢谢 2°C", remark.getText().toString());
        // The kept text has 11 characters: 送到门口 is 4, the comma 1, 谢谢 2, then space, 2, ° and C.
        assertEquals("11/100", ((TextView) activity.findViewById(R.id.tv_order_remark_count)).getText().toString());
    }
}
