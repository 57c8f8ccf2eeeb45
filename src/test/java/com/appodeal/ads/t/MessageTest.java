/*
 * Each test builds its own messages and checks them through equality, parsing and sizes, so no
 * state links the tests.
 */
package com.appodeal.ads.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The message n is built, written and parsed back, and merges and sizes itself by the proto3
 * rules its comments give.
 */
public class MessageTest {

    @Test
    public void builtMessageIsWrittenAndParsedBackEqual() throws Exception {
        n message = n.l().u("ab").p("female").n(27).build();

        n parsed = n.parser().parseFrom(message.toByteArray());

        assertEquals(message, parsed);
        assertEquals("ab", parsed.j());
        assertEquals("female", parsed.getGender());
        assertEquals(27, parsed.g());
        assertEquals(message.hashCode(), parsed.hashCode());
        // Changing one string value must make equality fail.
        assertNotEquals(message, n.l().u("ab").p("male").n(27).build());
    }

    @Test
    public void mergeOverwritesOnlyWithNonDefaultValues() {
        n base = n.l().u("ab").p("female").n(27).build();

        // Merging a message built with no values set must leave base unchanged.
        assertEquals(base, n.m(base).i(n.l().build()).build());
        n merged = n.m(base).i(n.l().p("male").build()).build();
        assertEquals("ab", merged.j());
        assertEquals("male", merged.getGender());
        assertEquals(27, merged.g());
        assertSame(n.h(), n.h().toBuilder().build().getDefaultInstanceForType());
    }

    @Test
    public void serializedSizeSkipsDefaultsAsTheCommentsGive() {
        n message = n.l().u("ab").n(5).build();

        // Proto3 wire cost: the two-character string is a tag, a length and two bytes, which makes
        // 4, and the value 5 is a tag plus one varint byte, which makes 2, for a total of 6.
        assertEquals(6, message.getSerializedSize());
        assertEquals(6, message.toByteArray().length);
        assertEquals(0, n.h().getSerializedSize());
        // A negative int32 is sign-extended to a ten-byte varint, so -1 costs 10 plus a one-byte
        // tag, which makes 11.
        assertEquals(11, n.l().n(-1).build().getSerializedSize());
    }
}
