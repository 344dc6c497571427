/*
 * Flattens nested maps into one insertion-ordered map whose keys join the path of nested keys with
 * a separator.
 */
package com.renririx.library.dom.utility;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class MapFlatter {

    private static Stream<Map.Entry<String, Object>> flatten(String key, String separator, Map.Entry<String, Object> entry) {
        if (key == null){
            key = entry.getKey();
        }else {
            // With ".", {"a":{"b":1,"c":{"d":2}}} yields a.b=1 and a.c.d=2, while an empty nested
            // map yields no entry at all.
            key = key + separator + entry.getKey();
        }

        if (entry.getValue() instanceof Map) {
            // The key is copied because the lambda needs an effectively final variable.
            String finalKey = key;
            return ((Map<String, Object>) entry.getValue()).entrySet().stream().flatMap(e -> flatten(finalKey, separator,e));
        }

        final Map.Entry<String, Object> finalEntry = new AbstractMap.SimpleEntry<>(
                key,
                entry.getValue()
        );

        return Stream.of(finalEntry);
    }

    public static Map<String, Object> flattenMap(Map<String, Object> mapData, String separator){
        final Map<String, Object> finalMap = new LinkedHashMap<>();
        // When paths collide the later value wins, so {"a.b":1,"a":{"b":2}} gives a.b=2.
        mapData.entrySet().stream().flatMap(e -> flatten(null, separator, e)).forEach(e -> finalMap.put(e.getKey(), e.getValue()));
        return finalMap;
    }


}
