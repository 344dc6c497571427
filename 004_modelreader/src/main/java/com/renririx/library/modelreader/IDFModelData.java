package com.renririx.library.modelreader;

import java.util.List;

import org.apache.spark.mllib.feature.IDFModel;
import org.apache.spark.mllib.linalg.SparseVector;

/**
 * Term Frequency-Inverse Document Frequency (Idf) Model Data
 * <p>
 * This is to hold the weight parameters trained by a mllib.feature.IDFModel object before.
 *
 *
 */
public class IDFModelData {

    /**
     * Sizes the sparse vector; it must exceed every entry of idf_indices, and a null value fails
     * on unboxing in toSparseVector.
     */
    private Integer idf_size;
    private List<Integer> idf_indices;
    private List<Double> idf_values;

    /**
     * Convert class object to SparseVector
     * @return SparseVector
     */
    public SparseVector toSparseVector(){
        int[] indicesArray = new int[idf_indices.size()];
        for (int i = 0; i < indicesArray.length; i++) {
            indicesArray[i] = idf_indices.get(i).intValue();
        }
        // idf_values must hold as many entries as idf_indices, pairing by position: indices [0, 4]
        // with values [1.2, 0.3] give weight 1.2 at slot 0 and 0.3 at slot 4.
        double[] valueArray = new double[idf_values.size()];
        for (int i = 0; i < valueArray.length; i++) {
            valueArray[i] = idf_values.get(i).doubleValue();
        }
        return new SparseVector(idf_size, indicesArray, valueArray);
    }

    /**
     * Convert class object to IDFModel
     * @return IDFModel
     */
    public IDFModel toIDFModel(){
        // Builds a fresh vector and model on each call; later setter changes only reach models
        // created afterwards.
        return new IDFModel(toSparseVector());
    }


    public Integer getIdf_size() {
        return idf_size;
    }

    public void setIdf_size(Integer idf_size) {
        this.idf_size = idf_size;
    }

    public List<Integer> getIdf_indices() {
        return idf_indices;
    }

    public void setIdf_indices(List<Integer> idf_indices) {
        this.idf_indices = idf_indices;
    }

    public List<Double> getIdf_values() {
        return idf_values;
    }

    public void setIdf_values(List<Double> idf_values) {
        this.idf_values = idf_values;
    }


}
