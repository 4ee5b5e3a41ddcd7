/*
 * Result type for measurements read back from the scale's stored history. It adds a suspected-data
 * flag to the inherited impedance result fields and appends its own field dump to the parent's
 * toString output.
 */
package scale.data;

/**
 * 离线存储的离线数据
 */
public class OfflineMeasureResult extends ImpedanceResult{

    /**
     * Starts false. MeasureResultAnalyzer.analyze never sets it, so it stays false unless other
     * code assigns it.
     */
    public boolean suspectedData = false;

    public OfflineMeasureResult() {

    }

    @Override
    public String toString() {
        // The text begins with the parent's toString output, so the inherited fields listed after
        // it appear a second time.
        return super.toString() + "OfflineMeasureResult{" +
                "isSuspectedData=" + suspectedData +
                "btId='" + btId + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", fat=" + fat +
                ", weight=" + weight +
                ", mac='" + mac + '\'' +
                ", measureTime='" + measureTime + '\'' +
                ", waterRate=" + waterRate +
                ", bmr=" + bmr +
                ", visceralFat=" + visceralFat +
                ", muscleVolume=" + muscleVolume +
                ", boneVolume=" + boneVolume +
                ", bmi=" + bmi +
                ", protein=" + protein +
                ", weightUnit='" + weightUnit + '\'' +
                ", fatUnit='" + fatUnit + '\'' +
                '}';
    }
}
