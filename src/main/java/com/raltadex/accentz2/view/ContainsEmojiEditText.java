/*
 * Appends an InputFilter after any filters the EditText already has, so a maxLength from XML still
 * applies. That filter removes each code point in the listed emoji ranges from inserted text.
 */
package com.raltadex.accentz2.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/** EditText that drops emoji from whatever is typed or pasted into it. */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the standard EditText style.
        super(context, attrs, android.R.attr.editTextStyle);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0x231A && codePoint <= 0x231B)
                || (codePoint >= 0x23E9 && codePoint <= 0x23FA)
                || codePoint == 0x24C2
                || codePoint == 0x200D || codePoint == 0x20E3 || codePoint == 0xFE0F
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299;
    }

    private static final class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // kept stays null while nothing has been removed, and returning null tells the
            // framework to accept the source unchanged.
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // Reads whole code points, so a surrogate pair is tested and skipped as one
                // character.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        // On the first emoji the builder starts with the text before it: for a,
                        // then an emoji, then b, kept becomes "a" at the emoji and "ab" at the
                        // end.
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + len);
                }
                i += len;
            }
            return kept;
        }
    }
}
