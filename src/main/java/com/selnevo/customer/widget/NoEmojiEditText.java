package com.selnevo.customer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * An EditText that refuses emoji: its filters get an EmojiExcludeFilter after those of the layout.
 */
public class NoEmojiEditText extends AppCompatEditText {

    public NoEmojiEditText(Context context) {
        this(context, null);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiExcludeFilter();
        setFilters(filters);
    }

    /**
     * Drops emoji code points (and their joiners and variation selectors) from the typed text and
     * keeps everything else.
     */
    public static class EmojiExcludeFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            int i = start;
            while (i < end) {
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    removed = true;
                } else {
                    kept.append(source, i, Math.min(i + len, end));
                }
                i += len;
            }
            return removed ? kept.toString() : null;
        }

        static boolean isEmoji(int cp) {
            return (cp >= 0x1F000 && cp <= 0x1FAFF)     // pictographs, emoticons, flags
                    || (cp >= 0x2600 && cp <= 0x27BF)   // symbols, dingbats
                    || (cp >= 0x2300 && cp <= 0x23FF)   // technical symbols
                    || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows, stars
                    || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                    || (cp >= 0xE0000 && cp <= 0xE007F) // tags
                    || cp == 0x200D || cp == 0x20E3
                    || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
        }
    }
}
