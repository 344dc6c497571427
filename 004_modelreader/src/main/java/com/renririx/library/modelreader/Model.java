package com.renririx.library.modelreader;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.spark.mllib.classification.LogisticRegressionModel;
import org.apache.spark.mllib.feature.HashingTF;
import org.apache.spark.mllib.feature.IDFModel;
import org.apache.spark.mllib.linalg.Vector;

/**
 * Model class that combines both IDFModel and LogisticRegressionModel.
 * To feed into a system that is able to directly take in a text and predict
 * the label.
 *
 * The models can be read from local JSON files whose fields match
 * IDFModelData and RegressionModelData.
 *
 */
public class Model {

    /**
     * Inverse Document Frequency Model
     */
    private IDFModel idfModel;
    /**
     * Logistic Regression Model
     */
    private LogisticRegressionModel regressionModel;

    /**
     * Construct model from json file, classes from IDFModelData and RegressionModelData will be used.
     * @param idfModelPath
     * @param regressionModelPath
     * @throws IOException
     */
    public Model(String idfModelPath, String regressionModelPath) throws IOException {
        // Both JSON files are read with one mapper, which fills the beans through their setters,
        // so JSON keys must use the underscore names such as idf_size and num_features.
        ObjectMapper objectMapper = new ObjectMapper();
        IDFModelData idfModelData = objectMapper.readValue(new File(idfModelPath), IDFModelData.class);
        // Conversion happens at load time, so a malformed IDF file fails here before the
        // regression file is read.
        idfModel = idfModelData.toIDFModel();
        RegressionModelData regressionModelData = objectMapper.readValue(new File(regressionModelPath), RegressionModelData.class);
        regressionModel = regressionModelData.toLogisticRegressionModel();
    }

    /**
     * Construct model from IDFModel and LogisticRegressionModel.
     * @param idfModel
     * @param regressionModel
     */
    public Model(IDFModel idfModel, LogisticRegressionModel regressionModel) {
        // Both models are stored as given; predict needs both to be non-null.
        this.idfModel = idfModel;
        this.regressionModel = regressionModel;
    }

    public IDFModel getIdfModel() {
        return idfModel;
    }

    public void setIdfModel(IDFModel idfModel) {
        this.idfModel = idfModel;
    }

    public LogisticRegressionModel getRegressionModel() {
        return regressionModel;
    }

    public void setRegressionModel(LogisticRegressionModel regressionModel) {
        this.regressionModel = regressionModel;
    }

    /**
     * Predict the result of the text.
     * @param words
     * @return Integer
     */
    public Integer predict(List<String> words) {
        // Uses the default feature count of HashingTF, so the IDF vector size and num_features of
        // the regression data must match it for transform and predict to line up.
        HashingTF hashingTF = new HashingTF();
        //Term Frequency, sparse
        Vector tfVector = hashingTF.transform(words);
        //Term Frequency Inverse Document Frequency,  idf, sparse
        Vector tfidfVector = idfModel.transform(tfVector);
        //Predict
        return new Double(regressionModel.predict(tfidfVector)).intValue();
    }

}
