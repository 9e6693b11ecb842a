/*
 * Checks that ShapePropertyTable returns the same constant when looked up by name in any letter
 * case or by numeric code, and returns null for keys it lacks.
 */
package com.tf.writefilter.rtf.drawing;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ShapePropertyTableTest {

    @Test
    public void looksUpByNameInAnyCaseAndByCode() {
        assertSame(ShapePropertyIds.fillcolor, ShapePropertyTable.getByName("fillColor"));
        assertSame(ShapePropertyIds.fillcolor, ShapePropertyTable.getByName("FILLCOLOR"));
        // assertSame requires the identical object, so name and code lookups must share one entry.
        assertSame(ShapePropertyIds.fillcolor, ShapePropertyTable.getByCode(1144));
        // Code zero must resolve like any other code.
        assertSame(ShapePropertyIds.shapetype, ShapePropertyTable.getByCode(0));
    }

    @Test
    public void unknownNameOrCodeGivesNull() {
        assertNull(ShapePropertyTable.getByName("noSuchName"));
        assertNull(ShapePropertyTable.getByCode(99999));
    }
}
