/*
 * Holds the profile of the user currently measuring on the scale: height, sex, age, activity,
 * weight and impedance, shared through one lazily created static instance. MeasureResultAnalyzer
 * reads sex, age, height, activity, btId and mac from it to compute and label body composition
 * results.
 */
package scale.data;

/**
 * 秤的用户信息，单例
 */
public class ScaleUser {

    public String mac; //mac地址

    public int uid = -1; //用户id，默认是-1
    public float weight = 0; //用户的体重
    public int height; //身高

    public float impedance; //阻抗
    /**
     * -1 marks an unset sex. The analyzer feeds the calculator 1 - sex, so 0 becomes 1, 1 becomes
     * 0 and -1 becomes 2.
     */
    public int sex = -1; //性别
    public int age; //年龄
    public int activity; //运动量
    public String btId; //用户id，用于标识用

    /**
     * Public and assignable, so code can replace the shared user directly as well as through
     * getInstance.
     */
    public static ScaleUser instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ScaleUser getInstance(){
        if (instance == null) {
            instance = new ScaleUser();
        }
        return instance;
    }

    @Override
    public String toString() {
        // Fields this class does not hold, such as birthday, icon and target, are printed as fixed
        // null or 0.0 values.
        StringBuilder stringBuilder = new StringBuilder("ScaleUser{mac='").append(mac).append('\'')
                .append(", uid=").append(uid)
                .append(", age=").append(age)
                .append(", birthday='").append((String) null).append('\'')
                .append(", height=").append(height)
                .append(", weight=").append(weight)
                .append(", sex=").append(sex)
                .append(", icon=").append((Object) null)
                .append(", targetTime='").append((String) null).append('\'')
                .append(", target=").append(0.0f)
                .append(", registTime='").append((String) null).append('\'')
                .append(", impedance=").append(impedance)
                .append(", huId='").append((String) null).append('\'')
                .append(", btId='").append(btId).append('\'')
                .append(", imgUrl='").append((String) null).append('\'')
                .append(", nike='").append((String) null).append('\'')
                .append('}');
        return stringBuilder.toString();
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setImpedance(float impedance) {
        this.impedance = impedance;
    }
}
