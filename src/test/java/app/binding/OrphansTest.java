/*
 * Exercises three app.binding classes directly on small inputs. The first test feeds a class-file
 * reader the compiled bytes of a nested annotated class, the second checks a red-black tree's
 * counters and a gravity mask helper, and the third runs a subtitle decoder whose decode step
 * returns null. Each test builds its own inputs, so no state is shared between them.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import org.junit.Test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** app.binding classes that nothing in the app calls yet, on plain input. */
public class OrphansTest {
    /**
     * RUNTIME retention writes each annotation into the compiled class's runtime-visible
     * annotations attribute, which is where the reader finds them.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface First { String value(); }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Second { }

    @First("x")
    @Second
    static class Annotated { }

    @Test
    public void classFileReaderReportsEachClassAnnotation() throws Exception {
        List<String> seen = new ArrayList<>();
        // The bytes come from the compiled Annotated class on the test classpath. visitMethod
        // returns null, so no method visitor is handed back for any method.
        new ClassFileReader(getClass().getResourceAsStream("OrphansTest$Annotated.class"), true).accept(new ClassInfoVisitor() {
            @Override
            public MethodInfoVisitor visitMethod(int access, String name, String desc) {
                return null;
            }

            @Override
            public void visitAnnotation(String desc) {
                seen.add(desc);
            }
        });
        // The descriptors arrive in declaration order and in internal form: L, the slash-separated
        // name with $ for nesting, then a semicolon.
        assertEquals(Arrays.asList("Lapp/binding/OrphansTest$First;", "Lapp/binding/OrphansTest$Second;"), seen);
    }

    @Test
    public void treeCountsItsInsertsAndGravityKeepsItsAxis() {
        RedBlackTree<Integer> tree = new RedBlackTree<>();
        // With inserts of 2, 1 and then 2 again, the duplicate adds no node and bumps no counter,
        // so size and modCount both end at 2.
        tree.insertKey(2);
        tree.insertKey(1);
        tree.insertKey(2);
        assertEquals(2, tree.size);
        assertEquals(2, tree.modCount);
        // The helper keeps only the vertical bits, so the START bit is dropped and TOP is left.
        assertEquals(Gravity.TOP, FlagMasks.getVerticalGravity(Gravity.TOP | Gravity.START));
        assertEquals(Gravity.BOTTOM, FlagMasks.getVerticalGravity(Gravity.BOTTOM));
    }

    @Test
    public void decodedSubtitleKeepsItsOutputFlags() {
        BaseDecoder decoder = new BaseDecoder("test") {
            @Override
            public DecoderResult decodeBytes(byte[] buffer, int length, boolean reset) {
                return null;
            }
        };
        // The output buffer is taken from the decoder's free queue, and its flags are set before
        // decode runs.
        SubtitleOutputBuffer out = decoder.availableOutputBuffers.poll();
        out.setFlags(4);
        // decode gives null because the subclass's decodeBytes returns null, and the flags on the
        // output buffer are left as they were.
        assertEquals(null, decoder.decode(decoder.inputBuffers[0], out, false));
        assertEquals("end of stream, not decode-only", 4, out.flags);
    }
}
