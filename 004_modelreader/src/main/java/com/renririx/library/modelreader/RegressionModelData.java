/*
 * Holds logistic regression parameters that Model fills from a JSON file through Jackson's
 * setters, then turns into an mllib LogisticRegressionModel. Every field must be set before the
 * conversion runs.
 */
package com.renririx.library.modelreader;

import java.util.List;

import org.apache.spark.mllib.classification.LogisticRegressionModel;
import org.apache.spark.mllib.linalg.DenseVector;

/**
 *
 * Represent data of a Logistic Regression Model.
 *
 */
public class RegressionModelData {

    private Integer num_features;
    private Integer num_classes;

    private List<Double> weights;
    private Double intercept;

    public Integer getNum_features() {
        return num_features;
    }

    public void setNum_features(Integer num_features) {
        this.num_features = num_features;
    }

    public Integer getNum_classes() {
        return num_classes;
    }

    public void setNum_classes(Integer num_classes) {
        this.num_classes = num_classes;
    }

    public List<Double> getWeights() {
        return weights;
    }

    public void setWeights(List<Double> weights) {
        this.weights = weights;
    }

    public Double getIntercept() {
        return intercept;
    }

    public void setIntercept(Double intercept) {
        this.intercept = intercept;
    }

    /**
     * Copies the boxed weights into a primitive array in list order, so element i becomes weight i
     * of the dense vector. A null list, null weight element, or null intercept, feature count or
     * class count causes a NullPointerException when it is unboxed.
     */
    public LogisticRegressionModel toLogisticRegressionModel(){
        double[] primitiveWeight = new double[weights.size()];
        for (int i = 0; i < primitiveWeight.length; i++) {
            primitiveWeight[i] = weights.get(i).doubleValue();
        }
        DenseVector denseVector = new DenseVector(primitiveWeight);
        return new LogisticRegressionModel(denseVector, intercept, num_features, num_classes);
    }
}
