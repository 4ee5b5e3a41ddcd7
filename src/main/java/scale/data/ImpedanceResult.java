package scale.data;

/**
 * Body composition worked out from one fat measurement; -1 marks a figure that could not be
 * computed.
 */
public class ImpedanceResult {

    public String btId;
    public int sex;
    public int age;
    public String mac;
    public float weight;
    public float fat;
    public String measureTime;
    public float waterRate;
    public float bmr;
    public float visceralFat;
    public float muscleVolume;
    public float boneVolume;
    public float protein;
    public float score;
    public float bmi;
    public float resistance;
    public String weightUnit;
    public String fatUnit;

    /**
     * Only weight, fat, muscle, BMI and time are printed. btId, mac, sex and age are left out of
     * the text.
     */
    @Override
    public String toString() {
        return "ImpedanceResult{weight=" + weight + ", fat=" + fat + ", muscleVolume=" + muscleVolume
                + ", bmi=" + bmi + ", measureTime='" + measureTime + "'}";
    }
}
