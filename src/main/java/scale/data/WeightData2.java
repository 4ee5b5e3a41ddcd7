/*
 * Plain record of one weight reading, with its timestamp split into separate year-to-second
 * integers and printable as a single line.
 */
package scale.data;

/**
 * 体重数据
 */
public class WeightData2 {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public float weight;

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder().append("weight  data.").append("test time:");

        // Parts are printed without zero padding, so month 3 and minute 7 show as 3 and 7, not 03
        // and 07 as in the string MeasureResultAnalyzer builds.
        sb.append(this.year).append("-").append(this.month).append("-").append(this.day).append(" ")
                .append(this.hour).append(":").append(this.minute).append(":").append(this.second);

        sb.append(", weight:").append(this.weight);


        return sb.toString();
    }
}
