/*
 * Holds one category's total count with its per-source breakdown. fillMissingSource pads the
 * breakdown so that each expected source appears, at zero if absent.
 */
package com.renririx.library.dom.analytic.model.graph;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategorySourceSplit {

    public static class SourceSplit {

        public String source;
        public Long count;

        public SourceSplit() {
        }

        public SourceSplit(String source, Long count) {
            this.source = source;
            this.count = count;
        }

    }

    private String category;
    private Long count;
    /**
     * Starts null. addNewSourceSplit creates the list on first use, and fillMissingSource throws
     * NullPointerException if it is still null.
     */
    private List<SourceSplit> sourceSplits;

    public CategorySourceSplit() {
    }

    public CategorySourceSplit(String category, Long count) {
        this.category = category;
        this.count = count;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<SourceSplit> getSourceSplits() {
        return sourceSplits;
    }

    public void setSourceSplits(List<SourceSplit> sourceSplits) {
        this.sourceSplits = sourceSplits;
    }

    public void addNewSourceSplit(CategorySourceSplit.SourceSplit sourceSplit) {
        if (this.sourceSplits == null) {
            this.sourceSplits = new ArrayList<>();
        }
        this.sourceSplits.add(sourceSplit);
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    /**
     * Copies the argument so the caller's set stays unchanged, then removes sources already
     * present by exact, case-sensitive match. It appends a zero-count split for each remaining
     * source, in HashSet order. For example, splits a and b with filling set b and c add only c
     * with count 0. The category count is left as it was.
     */
    public void fillMissingSource(Set<String> fillingSource) {

        Set<String> cloneFillingSource = new HashSet<>(fillingSource);
        Set<String> currentSource = sourceSplits.stream()
                .map(s -> s.source)
                .collect(Collectors.toSet());

        cloneFillingSource.removeAll(currentSource);
        sourceSplits.addAll(cloneFillingSource.stream()
                .map(source -> new SourceSplit(source, 0L))
                .collect(Collectors.toList()));
    }

}
