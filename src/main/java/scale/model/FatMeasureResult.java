/*
 * Raw reading decoded from the scale: fat percentage, weight, impedance, timestamp parts, unit and
 * status flags. MeasureResultAnalyzer reads weight, fat, resistance, the time fields and isKg; it
 * does not read suspectedData, recordValid or cannotMeasure.
 */
package scale.model;

/**
 * 体脂秤的数据结构
 */
public class FatMeasureResult {

    /**身体脂肪率*/
    public float fat;

    public int year;
    /**疑似错误数据的标志*/
    public boolean suspectedData = false;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public float weight;
    /**阻抗值*/
    public int resistance;
    /**当前的测量数据是磅还是千克*/
    public boolean isKg;
    /** History record flagged valid by the scale. */
    public boolean recordValid;
    /** The scale could not measure fat this time. */
    public boolean cannotMeasure;

    public float getWeight() {
        return weight;
    }

    /**
     * Returns resistance under another name; the class holds only one impedance value.
     */
    public int getImpedance1() {
        return resistance;
    }




    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder().append("fat measure test result.").append("test time:");

        sb.append(this.year).append("-").append(this.month).append("-").append(this.day).append(" ")
                .append(this.hour).append(":").append(this.minute).append(":").append(this.second);

        sb.append(", fat:").append(this.fat);
        sb.append(", weight:").append(this.weight);

        // false prints LB, the same label the analyzer stores as weightUnit.
        sb.append(", unit:").append(this.isKg ? "KG" : "LB");

        sb.append(",resistance:").append(this.resistance);

        sb.append(",is suspectedData:").append(this.suspectedData);


        return sb.toString();
    }
}
