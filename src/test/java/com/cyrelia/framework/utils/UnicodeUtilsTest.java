package com.cyrelia.framework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Text to unicode escapes (encode) and back (decode). */
public class UnicodeUtilsTest {
    @Test
    public void escapesHaveFourHexDigits() {
        assertEquals("\\u0061\\u000a\\u00e9\\u01c4\\u4e2d", UnicodeUtils.INSTANCE.encode("a\né\u01c4中"));
    }

    @Test
    public void plainTextAroundEscapesIsKept() {
        assertEquals("相册: 中文 ok", UnicodeUtils.INSTANCE.decode("相册: \\u4e2d\\u6587 ok"));
    }
}
