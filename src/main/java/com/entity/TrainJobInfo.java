/*
 * Holds a list and one public instance of the empty private TrainJob type.
 */
package com.entity;

import java.util.List;

public class TrainJobInfo extends BaseJsonBean {
    private List<TrainJob> mJobs;
    public TrainJob mTrainJob;
    private class TrainJob {
    }
}
