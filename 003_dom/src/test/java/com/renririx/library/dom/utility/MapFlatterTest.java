/*
 * Checks how MapFlatter.flattenMap joins nested map keys with a separator.
 */
package com.renririx.library.dom.utility;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MapFlatterTest {

    @Test
    public void nestedKeysAreJoinedInOrder() {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("b", 1);
        inner.put("c", Collections.singletonMap("d", null));
        inner.put("empty", Collections.emptyMap());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("z", Arrays.asList(1, 2));
        data.put("a", inner);
        data.put("a.b", 2);

        // With "." the top-level "a.b"=2 collides with the inner b and overwrites its 1 in place;
        // with "_" both keys survive. Lists stay whole, a null leaf is kept and an empty map
        // yields no key.
        assertEquals("{z=[1, 2], a.b=2, a.c.d=null}", MapFlatter.flattenMap(data, ".").toString());
        assertEquals("{z=[1, 2], a_b=1, a_c_d=null, a.b=2}", MapFlatter.flattenMap(data, "_").toString());
    }
}
