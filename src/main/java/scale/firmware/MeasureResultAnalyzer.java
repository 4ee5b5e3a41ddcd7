/*
 * Turns a raw scale reading plus the current user's profile into a full body composition result.
 * analyze copies height, weight, clamped age, inverted sex, impedance and activity into one shared
 * BodyFatCalculator. When the scale reported a fat value, it reads water, BMR, visceral fat,
 * muscle, bone, protein and score from the calculator. It then fills the given result object with
 * those values, BMI, a padded timestamp and the unit label. The two analyse methods differ only in
 * which result subclass they create and hand to analyze.
 */
package scale.firmware;

import android.util.Log;

import bodyfat.algorithm.core.BodyFatCalculator;
import scale.data.ImpedanceResult;
import scale.data.OfflineMeasureResult;
import scale.data.ScaleUser;
import scale.model.FatMeasureResult;

/**
 * 测量数据计算处理，单例
 */
public class MeasureResultAnalyzer {
    /**
     * Eagerly created shared instance, also returned by getInstance. The field is public and not
     * final.
     */
    public static MeasureResultAnalyzer INSTANCE = new MeasureResultAnalyzer();

    //体脂计算器
    public BodyFatCalculator calculator = new BodyFatCalculator();


    /**
     * 根据体脂秤的测量数据和用户信息计算人体成分，结果写入fatResult
     * @param fatMeasureResult 从体脂秤获取字段
     * @param scaleUser 从当前选择用户内获取
     */
    public final void analyze(FatMeasureResult fatMeasureResult, ScaleUser scaleUser, ImpedanceResult fatResult){
        // resistance is an int on the measurement and widens to float here.
        float weight = fatMeasureResult.weight;
        float fat = fatMeasureResult.fat;
        float r = fatMeasureResult.resistance;
        int sex = scaleUser.sex;
        int age = scaleUser.age;
        float height = scaleUser.height;

        //年龄限制在18到80之间
        if (age < 18) {
            // For example, age 15 is computed as 18. The result still stores scaleUser.age, so 15
            // is what gets reported.
            age = 18;
        }

        if (age > 80) {
            // For example, age 90 is computed as 80, while the stored result keeps 90.
            age = 80;
        }
        //计算器使用的性别与app记录的性别相反
        int calcSex = 1 - sex;
        // Any exception from the calculator or later steps is logged and swallowed, leaving
        // fatResult partly or wholly unfilled.
        try{
            BodyFatCalculator calculatorHelper = calculator;
            calculatorHelper.height = height;
            calculatorHelper.weight = weight;
            calculatorHelper.sex = (byte) calcSex;
            calculatorHelper.age = age;
            calculatorHelper.resistance = r;
            calculatorHelper.activity = 0;
            Log.i("MeasureResultAnalyzer", "用户  分析测量结果 要计算的信息" +
                    "----身高--"+height +
                    "---体重--"+weight +
                    "----脂肪---"+fat +
                    "----阻抗---"+r +
                    "----目标体重---"+0.0f +
                    "----性别----="+sex +
                    "---取反后的性别--="+calcSex);

            // Overwrites the 0 set above before any getter runs, so the calculator always works
            // with the user's activity value.
            calculator.activity = scaleUser.activity;

            // -1 marks a value that was not computed. These stay -1, and ba stays 0, when the
            // scale reported no fat.
            float waterRate = -1;
            float bmr = -1;
            float visceralFat = -1;
            float muscleVolume = -1;
            float boneVolume = -1;
            float protein = -1;
            int ba = 0;
            float score = -1;

            // age is already clamped to at least 18 here, so only fat > 0 decides whether
            // composition is computed.
            if (fat > 0.0f && age >= 18) {
                waterRate = calculator.getWaterRate();
                bmr = calculator.getBmr();
                visceralFat = calculator.getVisceralFat();
                score = calculator.getScore();
                muscleVolume = calculator.getMuscleVolume();
                boneVolume = calculator.getBoneVolume();
                ba = (int) calculator.getBodyAge();
                // The raw protein is later divided by weight. For example, 10.5 with weight 70
                // gives round(150.0) / 10 = 15.0, capped at 100.
                protein = calculator.getProtein();
                Log.i("MeasureResultAnalyzer", "----analyzeMeasureResult-----nike = " + null +
                        ", wr =" + waterRate +
                        ", bmr =" + bmr +
                        ", vf =" + visceralFat +
                        ", mv =" + score +
                        ", bv =" + boneVolume +
                        ", fatResult = " + fat +
                        ", weightResult = " + weight +
                        ", ba = " + ba +
                        ", protein = " + protein +
                        ", score = " + calculator.getHealthScore());
                //蛋白质换算为百分比，保留一位小数，最大为100
                protein = Math.min((float) Math.round(protein / weight * 100.0f * 10) / 10, 100);

                Log.i("MeasureResultAnalyzer", "-----analyzeMeasureResult------BMI-------" + (0 / 10f));
            }


            // BMI is weight divided by height in metres squared, rounded to one decimal. For
            // example, 70 at 175 cm gives 70 / 3.0625 = 22.857, stored as 22.9. It is computed
            // even when fat is 0.
            float bmi = (float) Math.round((weight / (height * height / 10000)) * 10) / 10;
            // The year is used as is; only the five parts below are padded.
            String yearStr= "" + fatMeasureResult.year;
            String monthStr = "" + fatMeasureResult.month;
            String dayStr = "" + fatMeasureResult.day;
            String hourStr = "" + fatMeasureResult.hour;
            String minuteStr = "" + fatMeasureResult.minute;
            String secondStr = "" + fatMeasureResult.second;

            // Pads single-digit parts to two digits, so the time reads as year-MM-dd HH:mm:ss; for
            // example, month 3 becomes 03.
            monthStr = this.padZero(monthStr);
            dayStr = this.padZero(dayStr);
            hourStr = this.padZero(hourStr);
            minuteStr = this.padZero(minuteStr);
            secondStr = this.padZero(secondStr);

            String toUpload = new StringBuffer()
                    .append(yearStr).append("-")
                    .append(monthStr).append("-")
                    .append(dayStr).append(" ")
                    .append(hourStr).append(":")
                    .append(minuteStr).append(":")
                    .append(secondStr).toString();
            // Writes into the caller's object. age and sex are the user's raw values, not the
            // clamped or inverted ones given to the calculator.
            ImpedanceResult mResult = fatResult;
            mResult.btId = scaleUser.btId;
            mResult.sex = scaleUser.sex;
            mResult.age = scaleUser.age;
            mResult.mac = scaleUser.mac;
            mResult.weight = weight;
            mResult.fat = fat;
            mResult.measureTime = toUpload;
            mResult.waterRate = waterRate; //体水分
            mResult.bmr = bmr; //基础代谢
            mResult.visceralFat = visceralFat; //内脏脂肪
            mResult.muscleVolume = muscleVolume; //人体的肌肉量
            mResult.boneVolume = boneVolume; //人体的骨质量
            mResult.protein = protein; //人体的蛋白质率
            mResult.score = score;
            mResult.bmi = bmi; //人体的BMI数值
            mResult.resistance = r;
            // Only the label changes; weight keeps whatever unit the scale reported it in.
            mResult.weightUnit = fatMeasureResult.isKg ? "kg" : "LB";
            Log.i("MeasureResultAnalyzer", "最终发给展示的数据mResult----" + mResult.toString());
        }catch(Exception ex){
            Log.e("MeasureResultAnalyzer", new StringBuilder("-------getResult--------e.getMessage()= ").append( ex.getMessage()).toString());

        }

    }


    /**
     * Adds one leading zero only to strings shorter than two characters, so 7 becomes 07 and 12
     * stays 12.
     */
    public final String padZero(String value){
        if (value.length() < 2){
            value = "0" + value;
        }

        return value;
    }

    public static MeasureResultAnalyzer getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a fresh result on each call. Because analyze swallows exceptions, the object is
     * returned even if filling stopped partway.
     */
    public ImpedanceResult analyseImpedanceData(FatMeasureResult fatMeasureResult, ScaleUser scaleUser) {
        ImpedanceResult result = new ImpedanceResult();
        analyze(fatMeasureResult, scaleUser, result);
        return result;
    }

    /**
     * Same path as analyseImpedanceData, but returns the offline subtype. Its suspectedData is not
     * copied from the measurement and stays false.
     */
    public OfflineMeasureResult analyseHistoryFatData(FatMeasureResult fatMeasureResult, ScaleUser scaleUser) {
        OfflineMeasureResult result = new OfflineMeasureResult();
        analyze(fatMeasureResult, scaleUser, result);
        return result;
    }
}
