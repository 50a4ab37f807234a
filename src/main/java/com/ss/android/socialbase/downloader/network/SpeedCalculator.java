package com.ss.android.socialbase.downloader.network;

/** An exponential moving average of speed samples; -1 until the first sample. */
public class SpeedCalculator {
    private final double decay;
    private double value = -1;
    private int count;

    public SpeedCalculator(double decay) {
        this.decay = decay;
    }

    public void addMeasurement(double measurement) {
        double keep = 1 - decay;
        if (count > 20) {
            value = Math.exp(keep * Math.log(value) + decay * Math.log(measurement));
        } else if (count > 0) {
            double weight = keep * count / (count + 1.0);
            value = Math.exp(weight * Math.log(value) + (1 - weight) * Math.log(measurement));
        } else {
            value = measurement;
        }
        count++;
    }

    public double getSpeed() {
        return value;
    }

    public void reset() {
        value = -1;
        count = 0;
    }
}
