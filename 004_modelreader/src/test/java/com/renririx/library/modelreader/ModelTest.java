/*
 * Writes a small IDF file and a regression file into a temporary folder, placing values at the
 * indices that Spark mllib's HashingTF gives to "good" and "bad", and checks what Model predicts
 * from them. Two more tests expect a NullPointerException when a required field is missing. One of
 * them also shows that the IDF file is read before the regression file.
 */
package com.renririx.library.modelreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.spark.mllib.feature.HashingTF;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 2^20 = 1,048,576, the default feature count of HashingTF, so its indices fit both files.
     */
    private static final int FEATURES = 1 << 20;

    private String write(String name, String json) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private String idfFile() throws IOException {
        HashingTF hashingTF = new HashingTF();
        // Only "good" and "bad" get an IDF of 1.5; any other word, such as "day", has no entry.
        return write("idf.json", "{\"idf_size\":" + FEATURES + ",\"idf_indices\":[" + hashingTF.indexOf("good") + ","
                + hashingTF.indexOf("bad") + "],\"idf_values\":[1.5,1.5]}");
    }

    private String regressionFile(boolean withIntercept) throws IOException {
        HashingTF hashingTF = new HashingTF();
        double[] weights = new double[FEATURES];
        weights[hashingTF.indexOf("good")] = 4.0;
        weights[hashingTF.indexOf("bad")] = -4.0;
        StringBuilder json = new StringBuilder("{\"num_features\":" + FEATURES + ",\"num_classes\":2,\"weights\":[");
        for (int i = 0; i < weights.length; i++) {
            json.append(i == 0 ? "" : ",").append(weights[i] == 0 ? "0" : String.valueOf(weights[i]));
        }
        json.append("]").append(withIntercept ? ",\"intercept\":0.0}" : "}");
        return write("regression.json", json.toString());
    }

    @Test
    public void predictsTheLabelOfAWordList() throws IOException {
        Model model = new Model(idfFile(), regressionFile(true));

        // Read as TF-IDF against the weights with intercept 0, the first list scores 2 × 1.5 × 4.0
        // = 12 and the second 1.5 × -4.0 = -6, matching the expected labels 1 and 0.
        Integer positive = model.predict(Arrays.asList("good", "day", "good"));
        Integer negative = model.predict(Arrays.asList("bad", "day"));

        assertEquals(Integer.valueOf(1), positive);
        assertEquals(Integer.valueOf(0), negative);
        assertNotEquals(positive, negative);
    }

    @Test
    public void malformedIdfFileFailsBeforeTheRegressionFileIsRead() throws IOException {
        String idf = write("idf.json", "{\"idf_indices\":[1],\"idf_values\":[1.0]}");
        try {
            // The regression path names a file that was never created. A NullPointerException
            // rather than a file error therefore shows that reading the IDF file failed first.
            new Model(idf, new File(folder.getRoot(), "missing.json").getPath());
            fail("a malformed IDF file must fail");
        } catch (NullPointerException expected) {
            // idf_size is missing; the missing regression file was never opened
        }
    }

    @Test(expected = NullPointerException.class)
    public void regressionFileWithoutInterceptFails() throws IOException {
        new Model(idfFile(), regressionFile(false));
    }
}
